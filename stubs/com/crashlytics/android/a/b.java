package com.crashlytics.android.a;

import a.a.a.a.i;

/** Stand-in for one of the crash-report kits that Crashlytics groups; it does no work. */
public final class b extends i {
    @Override
    public String a() {
        return "0";
    }

    @Override
    public String b() {
        return "com.crashlytics.android.a.b";
    }

    @Override
    public Object d() {
        return null;
    }
}
