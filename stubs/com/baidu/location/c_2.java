package com.baidu.location;

/**
 * Stand-in for the outside location SDK's listener interface: receives each fix of the client
 * stand-in {@link e}.
 */
public interface c_2 {
    void a(BDLocation location);
}
