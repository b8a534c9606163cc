/*
 * Checks, under Robolectric with native graphics so that saved pixels are real, what saving a
 * drawing does and what the preview screen offers afterwards. Before each test, drawAndSave draws
 * a stroke, taps save and keeps the preview screen and the saved file's path from its intent. One
 * test reads the file back and saves a second time. One drives the share, rate and messaging
 * buttons against a package manager set up in the test. One relaunches the preview until the home
 * button has both shown and skipped the rate dialog.
 */
package com.syrovio.drawingdesk.paint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovio.drawingdesk.paint.R;
import com.syrovio.drawingdesk.paint.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Saving the drawing, and the preview's share, rate and home buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {
    /**
     * The store page that both the rate button and the rate dialog must open; the two rate tests
     * compare the started intent's data string with it.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.syrovio.drawingdesk.paint";
    DoodleActivity doodle;
    PreviewActivity preview;
    String path;

    @Before
    public void drawAndSave() {
        // Each test starts from a fresh home screen, so the drawing screen holds only the one
        // stroke drawn on the next line.
        doodle = Screens.tapInto(Screens.home(), R.id.btnDraw);
        Screens.stroke(doodle.drawingView, 20, 100, 200, 100);
        preview = Screens.tapInto(doodle, R.id.btnSave);
        // The preview learns which file to show only from this extra, so every later check on path
        // also checks what the drawing screen passed along.
        path = preview.getIntent().getStringExtra("path");
    }

    @Test
    public void eachSaveWritesTheDrawingIntoTheArtworkFolderAndHomeClosesTheDrawingScreen() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/Paint");
        assertEquals(folder, new File(path).getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(path);
        // sameAs compares size, configuration and every pixel, so the file must match the canvas
        // exactly and not just decode.
        assertTrue(saved.sameAs(Screens.pixels(doodle.drawingView)));
        Screens.tapInto(doodle, R.id.btnSave);
        // Exactly two files: the second save must add a file rather than overwrite the first, and
        // nothing else may sit in the folder.
        assertEquals(2, folder.list().length);

        // Hands RESULT_OK back to the drawing screen as the answer to the screen it started, which
        // is what the preview's home button returns; the drawing screen must then close.
        shadowOf(doodle).receiveResult(shadowOf(doodle).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(doodle.isFinishing());
    }

    /**
     * Taps a preview view and takes the intent it started off Robolectric's queue, so each call
     * sees only that tap's intent, or null if the tap started nothing.
     */
    private Intent tap(int id) {
        Screens.tap(preview.findViewById(id));
        return shadowOf(preview).getNextStartedActivity();
    }

    @Test
    public void previewShowsTheImageAndSharesIt() throws Exception {
        assertEquals(path, ((TextView) preview.findViewById(R.id.tvPath)).getText().toString());
        // The preview fills its image asynchronously, so the test polls until a drawable is set
        // instead of checking once.
        Screens.await(() -> ((ImageView) preview.findViewById(R.id.ivPreview)).getDrawable() != null);

        Intent more = tap(R.id.ivMore);
        assertEquals(Intent.ACTION_CHOOSER, more.getAction());
        // The chooser wraps the real send intent, whose stream is the saved file as a file Uri.
        Intent shared = more.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(path)), shared.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(STORE, tap(R.id.ivrateus).getDataString());

        // The system refuses an intent that no installed app takes; WhatsApp is installed.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsApp);
        // The filter has to match the send intent the button builds (ACTION_SEND, default
        // category, an image type); without it the strict start would be refused.
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsApp, send);

        Intent sent = tap(R.id.ivWhatsapp);
        assertEquals("com.whatsapp", sent.getPackage());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared Uri must come from the app's FileProvider, and the read grant lets the
        // receiving app open it.
        assertEquals("com.syrovio.drawingdesk.paint.fileprovider", uri.getAuthority());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            // Reading the Uri through the content resolver must yield exactly as many bytes as the
            // saved file, so the provider serves that file.
            assertEquals(Files.size(new File(path).toPath()), in.readAllBytes().length);
        }

        // No Facebook activity is registered, so the button must fall back to a toast instead of
        // starting anything.
        Screens.tap(preview.findViewById(R.id.ivFacebook));
        assertEquals("Install Facebook Application!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeEndsThePreviewWithOkWithOrWithoutTheRateDialog() {
        // The rate dialog appears on some home taps and not on others, so the loop relaunches the
        // preview, at most 60 times, until both outcomes have been seen.
        boolean sawDialog = false;
        boolean sawNone = false;
        for (int i = 0; i < 60 && !(sawDialog && sawNone); i++) {
            PreviewActivity shown = (PreviewActivity) Screens.show(preview.getIntent());
            Screens.tap(shown.findViewById(R.id.ivHome));
            if (shown.rateDialog != null) {
                sawDialog = true;
                // While the dialog is up the screen stays open; rate must open the store, and no
                // thanks must close the dialog.
                assertFalse(shown.isFinishing());
                TextView title = shown.rateDialog.findViewById(R.id.tvTitle);
                assertEquals("Enjoying Paint?", title.getText().toString());
                Screens.tap(shown.rateDialog.findViewById(R.id.tvRateus));
                assertEquals(STORE, shadowOf(shown).getNextStartedActivity().getDataString());
                Screens.tap(shown.rateDialog.findViewById(R.id.tvnothanks));
                assertFalse(shown.rateDialog.isShowing());
            } else {
                sawNone = true;
            }
            // Both branches must end the same way: the preview finishes and returns RESULT_OK.
            assertTrue(shown.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(shown).getResultCode());
        }
        assertTrue(sawDialog && sawNone);
    }
}
