package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

/** Stand-in for one of the crash-report kits that Crashlytics groups; it does no work. */
public final class CrashlyticsCore extends Kit {
    @Override
    public String getVersion() {
        // A fixed "0", where the real kit reports its release.
        return "0";
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics-core";
    }

    @Override
    public Object doInBackground() {
        return null;
    }
}
