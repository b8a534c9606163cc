package com.crashlytics.android.b;

import a.a.a.a.i;

/** Stand-in for one of the crash-report kits that Crashlytics groups; it does no work. */
public final class a_2 extends i {
    @Override
    public String a() {
        return "0";
    }

    @Override
    public String b() {
        return "com.crashlytics.android.b.a_2";
    }

    @Override
    public Object d() {
        return null;
    }
}
