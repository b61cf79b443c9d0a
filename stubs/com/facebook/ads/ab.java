package com.facebook.ads;

/** Stand-in for the Facebook audience SDK's media cache choice (outside code, replaced here; obfuscated name kept). */
public enum ab {
    /** Cache everything. */
    e
}
