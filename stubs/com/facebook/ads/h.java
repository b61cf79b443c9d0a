package com.facebook.ads;

/** Stand-in for the Facebook audience SDK's ad listener type (outside code, replaced here; its obfuscated name kept). */
public interface h {
}
