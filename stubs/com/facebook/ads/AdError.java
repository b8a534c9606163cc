package com.facebook.ads;

/** Stand-in for the ad service's error; no ad server is reachable here, so every load has no fill. */
public final class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    final int code;
    final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
