package com.crashlytics.android.c;

import a.a.a.a.i;

/** Stand-in for one of the crash-report kits that Crashlytics groups; it does no work. */
public final class l extends i {
    @Override
    public String a() {
        return "0";
    }

    @Override
    public String b() {
        return "com.crashlytics.android.c.l";
    }

    @Override
    public Object d() {
        return null;
    }
}
