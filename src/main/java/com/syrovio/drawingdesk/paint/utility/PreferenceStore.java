/*
 * Writes a float to the app's private Paper_color_studio preferences; commit saves it
 * synchronously before returning.
 */
package com.syrovio.drawingdesk.paint.utility;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {

    public static void saveFloat(Context context, String key, float f) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Paper_color_studio", Context.MODE_PRIVATE).edit();
        editor.putFloat(key, f);
        editor.commit();
    }
}
