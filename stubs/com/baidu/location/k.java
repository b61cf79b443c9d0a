package com.baidu.location;

/**
 * Stand-in for the outside location SDK's location mode: high accuracy asks both GPS and network.
 */
public enum k {
    Hight_Accuracy
}
