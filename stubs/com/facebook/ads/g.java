package com.facebook.ads;

/** Stand-in for the Facebook audience SDK's ad error (outside code, replaced here; obfuscated name kept). */
public class g {
    private final String message;

    public g(String message) {
        this.message = message;
    }

    /** The error message. */
    public String b() {
        return message;
    }
}
