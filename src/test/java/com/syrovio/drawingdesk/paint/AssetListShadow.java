/*
 * Replaces AssetManager's native listing under Robolectric so that listing a folder returns only
 * its direct entries.
 */
package com.syrovio.drawingdesk.paint;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.Arrays;

/**
 * The host's part, not the app's: Robolectric 4.18.1 lists a folder of the resource package with
 * every file below it ("circles/red.png"), where Android lists its entries ("circles"). This
 * shadow, named in robolectric.properties, keeps the first part of each name, as Android does.
 */
@Implements(AssetManager.class)
public class AssetListShadow extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] names = ShadowArscAssetManager10.nativeList(ptr, path);
        // Keeps the text before the first "/" and drops repeats; for example, "circles/red.png",
        // "circles/blue.png" and "squares/a.png" become "circles" and "squares". A null list stays
        // null, and a plain file name passes through unchanged.
        return names == null ? null : Arrays.stream(names).map(name -> name.split("/")[0]).distinct().toArray(String[]::new);
    }
}
