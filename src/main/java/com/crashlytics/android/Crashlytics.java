/*
 * Bundles three kits, Answers, Beta and CrashlyticsCore, into one group kit whose getKits() hands
 * them out as a read-only collection in that order. The public constructor creates new kits and
 * passes them to the private one, which stores the same objects both in the fields and in the
 * collection. The group reports a fixed version and identifier and does no background work of its
 * own.
 */
package com.crashlytics.android;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.beta.Beta;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.KitGroup;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Groups three kit instances and exposes them through getKits().
 */
public final class Crashlytics extends Kit implements KitGroup {
    public final Answers answers;
    public final Beta beta;
    public final CrashlyticsCore core;
    /**
     * Holds the same three objects as the fields above, so getKits() and the fields never
     * disagree.
     */
    public final Collection<? extends Kit> kits;

    public Crashlytics() {
        // Each default instance gets fresh kits of its own.
        this(new Answers(), new Beta(), new CrashlyticsCore());
    }

    private Crashlytics(Answers firstKit, Beta secondKit, CrashlyticsCore thirdKit) {
        this.answers = firstKit;
        this.beta = secondKit;
        this.core = thirdKit;
        // Unmodifiable, so callers of getKits() cannot add or remove kits. The order is first,
        // second, third.
        this.kits = Collections.unmodifiableCollection(Arrays.asList(new Kit[]{firstKit, secondKit, thirdKit}));
    }

    @Override
    public final String getVersion() {
        return "2.9.9.32";
    }

    @Override
    public final String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public final Collection<? extends Kit> getKits() {
        return this.kits;
    }

    @Override
    public final Object doInBackground() {
        // Always null.
        return null;
    }
}
