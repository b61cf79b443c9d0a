package com.batmobi;

/** Stand-in for the batmobi ad SDK's load error (outside code, replaced here): the reason a load gave no ads. */
public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
