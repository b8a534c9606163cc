/*
 * Drives the artwork screen through the home screen's button. It checks that the empty text shows
 * while the artwork folder is missing or empty, that each saved image gets a grid cell once files
 * exist, and that Clear All removes the folder only after the positive button in its dialog. A
 * second test calls deleteRecursive directly on a nested tree in the cache directory.
 */
package com.syrovio.drawingdesk.paint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.syrovio.drawingdesk.paint.R;
import com.syrovio.drawingdesk.paint.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The saved artwork, its empty text, and Clear All. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArtTest {

    private static boolean showsEmpty(ArtActivity art) {
        // The empty state needs both: the text visible and the grid GONE, not just hidden.
        return art.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE
                && art.findViewById(R.id.listArtWork).getVisibility() == View.GONE;
    }

    private static void clearAll(ArtActivity art, int button) {
        // The menu item opens a confirmation dialog, and the button tapped in it decides.
        shadowOf(art).clickMenuItem(R.id.clear);
        Screens.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    @Test
    public void listsEachSavedImageShowsEmptyOtherwiseAndClearsAllWhenAsked() throws Exception {
        Activity home = Screens.home();
        // The folder where the test expects artwork; DoodleActivity.save() writes to DCIM/Camera/
        // followed by the app name.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/Paint");
        // Checked first with no folder and then with an empty one; both must show the empty text.
        assertTrue(showsEmpty(Screens.tapInto(home, R.id.btnArtwork)));
        // mkdirs returns true only when it creates the folder, so this also proves the folder was
        // not there before.
        assertTrue(folder.mkdirs());
        assertTrue(showsEmpty(Screens.tapInto(home, R.id.btnArtwork)));

        Screens.image(new File(folder, "one.png"), Color.RED);
        Screens.image(new File(folder, "two.png"), Color.BLUE);
        // Each tapInto starts a new ArtActivity, so the folder is read again.
        ArtActivity art = Screens.tapInto(home, R.id.btnArtwork);
        assertFalse(showsEmpty(art));
        RecyclerView grid = art.findViewById(R.id.listArtWork);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getChildCount());
        // Thumbnails load off the main thread, so the test waits until both cells have a drawable.
        Screens.await(() -> ((ImageView) grid.getChildAt(0)).getDrawable() != null
                && ((ImageView) grid.getChildAt(1)).getDrawable() != null);

        // The negative button keeps both files and the list.
        clearAll(art, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, folder.list().length);
        assertFalse(showsEmpty(art));

        clearAll(art, AlertDialog.BUTTON_POSITIVE);
        // The deletion can finish after the tap, so the test waits for the empty state.
        Screens.await(() -> showsEmpty(art));
        assertFalse(folder.exists());
        // Finds the broadcast whose data is the folder's file URI and checks that it asks the
        // media scanner to scan that folder.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(sent -> Uri.fromFile(folder).equals(sent.getData())).findFirst().get();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    }

    @Test
    public void deleteRecursiveRemovesNestedFoldersAndTheirFiles() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "art");
        File nested = new File(root, "a/b");
        assertTrue(nested.mkdirs());
        Screens.image(new File(root, "top.png"), Color.RED);
        Screens.image(new File(nested, "deep.png"), Color.RED);
        // Must return true and remove the root folder, including a file two folders down.
        assertTrue(ArtActivity.deleteRecursive(root));
        assertFalse(root.exists());
    }
}
