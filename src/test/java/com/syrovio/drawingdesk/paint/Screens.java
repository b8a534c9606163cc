/*
 * Test helpers that drive the app under Robolectric. They show an activity from an intent, follow
 * the intent an activity started, hand a child's result back, and tap, stroke or idle the main
 * looper so queued work runs. Each helper that acts on the UI idles afterwards, so callers can
 * check the screen right away. follow reads the started-intent queue without removing anything,
 * and back removes the intent it answers, so the two stay in step.
 */
package com.syrovio.drawingdesk.paint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import com.syrovio.drawingdesk.paint.utility.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Does the host's part: starts the app, shows the screens it starts, hands back their results. */
public final class Screens {

    /** The launcher's start: the manifest's launcher activity. */
    public static Activity launch() {
        // On Android the public folders (DCIM) lie in external storage; Robolectric keeps them apart.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        // The intent the package manager builds from the manifest's launcher entry.
        Application app = RuntimeEnvironment.getApplication();
        return show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The screen that the app opens after its splash. */
    public static <T extends Activity> T home() {
        Activity splash = launch();
        // Three seconds of looper time let delayed work posted by the first screen run, so it has
        // started its next activity before that intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return follow(splash);
    }

    /** Turns ads on or off as the app's setting does. */
    public static void setAds(boolean on) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(AppPreferences.adsEnabledKey, on).commit();
    }

    public static Activity show(Intent intent) {
        try {
            // The intent must name a component. Its class must be an Activity, or asSubclass
            // throws ClassCastException; a class that cannot be found fails the test as an
            // AssertionError.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume and makes it visible.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Shows the activity that `from` started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        // peek leaves the intent in the queue, so a later back() can still take it with
        // getNextStartedActivity.
        return (T) show(shadowOf(from).peekNextStartedActivity());
    }

    /** Taps a view of `from` and shows the activity that the tap started. */
    public static <T extends Activity> T tapInto(Activity from, int id) {
        tap(from.findViewById(id));
        return follow(from);
    }

    /** Hands the result of `child`, started last by `parent`, back to `parent`. */
    public static void back(Activity parent, Activity child) {
        // This call removes the intent from the queue, so the next follow or back sees the one
        // started after it.
        Intent started = shadowOf(parent).getNextStartedActivity();
        // Passes on the result code and intent exactly as the child set them with setResult.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    public static void tap(View view) {
        // Runs the click listener directly, with no touch events.
        view.performClick();
        idle();
    }

    /** A one-finger stroke through the given points, in the view's coordinates. */
    public static void stroke(View view, float... xy) {
        // All events of the stroke share one time stamp.
        long time = SystemClock.uptimeMillis();
        // Index of the last point's x. With 6 values (3 points), last is 4: i = 0 sends DOWN, 2
        // sends MOVE, 4 sends UP. With a single point only DOWN is sent.
        int last = xy.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, xy[i], xy[i + 1], 0));
        }
        idle();
    }

    public static void idle() {
        // Runs the main-looper tasks that fall due within 50 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Idles the main looper until `done`, for work on other threads (Glide, AsyncTask). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of a 10 ms real sleep plus looper idling, about five seconds, before
        // the check below fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    public static Bitmap pixels(View view) {
        // The view must already be laid out; a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes a 40 x 40 PNG of one colour. */
    public static void image(File file, int color) throws IOException {
        // Every pixel gets the same colour, and PNG keeps it exactly, so tests can compare pixels
        // with equals.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Saves a PNG of the activity's screen. */
    public static void png(Activity activity, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The decor view covers the whole window, including the bars around the content.
            pixels(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
