package com.ol.ad;

/**
 * Receiver type for ad events. It declares no methods.
 */
public interface AdCallback {
}
