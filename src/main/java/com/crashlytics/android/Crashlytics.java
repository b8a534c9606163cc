package com.crashlytics.android;

import a.a.a.a.i;
import a.a.a.a.j;

import com.crashlytics.android.a.b;
import com.crashlytics.android.c.l;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Groups three kit instances and exposes them through c().
 */
public final class Crashlytics extends i implements j {
    public final b a;
    public final com.crashlytics.android.b.a_2 b;
    public final l c;
    public final Collection<? extends i> d;

    public Crashlytics() {
        // Each default instance gets fresh kits of its own.
        this(new b(), new com.crashlytics.android.b.a_2(), new l());
    }

    private Crashlytics(b firstKit, com.crashlytics.android.b.a_2 secondKit, l thirdKit) {
        this.a = firstKit;
        this.b = secondKit;
        this.c = thirdKit;
        // Unmodifiable, so callers of c() cannot add or remove kits. The order is first, second,
        // third.
        this.d = Collections.unmodifiableCollection(Arrays.asList(new i[]{firstKit, secondKit, thirdKit}));
    }

    @Override
    public final String a() {
        return "2.9.9.32";
    }

    @Override
    public final String b() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public final Collection<? extends i> c() {
        return this.d;
    }

    @Override
    public final Object d() {
        // Always null.
        return null;
    }
}
