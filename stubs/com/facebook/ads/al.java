package com.facebook.ads;

/** Stand-in for the Facebook audience SDK's native-ads-manager listener (outside code, replaced here; obfuscated name kept). */
public interface al {
    /** The ads are loaded. */
    void a();

    /** The load gave no ads. */
    void a(g error);
}
