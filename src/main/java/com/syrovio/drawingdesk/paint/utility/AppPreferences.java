/*
 * Reads the app's settings from the default shared preferences. The key is public so other code,
 * such as Screens.setAds, can write the same setting.
 */
package com.syrovio.drawingdesk.paint.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in its default shared preferences.
 */
public final class AppPreferences {
    public static final String adsEnabledKey = "ads_enabled";
    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Ads are on unless the setting turns them off. */
    public boolean isAdsEnabled() {
        return prefs.getBoolean(adsEnabledKey, true);
    }
}
