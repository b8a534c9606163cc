package com.facebook.ads;

/** Stand-in for the ad service's ad type (stubs/ README entry: the ad service). */
public interface Ad {
}
