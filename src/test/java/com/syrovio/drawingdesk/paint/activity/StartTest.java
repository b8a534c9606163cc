/*
 * Checks the app's start-up path and its shared ad under Robolectric, driving the main looper's
 * clock by hand. The splash screen opens home either after a fixed delay with ads off or as soon
 * as the ad stub reports no fill with ads on. Home must open each screen and close with OK, and
 * the privacy screen must load a page that ships in the assets. InterstitialAdManager is a single
 * shared instance; the tests tell a new ad load by the manager holding a new InterstitialAd
 * object.
 */
package com.syrovio.drawingdesk.paint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.facebook.ads.InterstitialAd;
import com.syrovio.drawingdesk.paint.R;
import com.syrovio.drawingdesk.paint.Screens;
import com.syrovio.drawingdesk.paint.utility.InterstitialAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The start, the home screen, the privacy policy and the shared ad. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Only peeks, so the started intent stays queued for Screens.follow; gives null when nothing
     * has been started yet.
     */
    private static String started(Activity from) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void withAdsOffTheSplashOpensHomeAfterThreeSecondsAndClosesWithIt() {
        Screens.setAds(false);
        InterstitialAd before = InterstitialAdManager.getInstance().interstitialAd;
        Activity splash = Screens.launch();
        // Even with ads off, launching the splash gives the manager a new ad object.
        assertNotSame(before, InterstitialAdManager.getInstance().interstitialAd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        // At 2900 ms nothing has started, and 100 ms more starts home, so the delay is exactly
        // 3000 ms.
        assertNull(started(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Home is started for a result with request code 3.
        assertEquals(3, shadowOf(splash).peekNextStartedActivityForResult().requestCode);

        Activity home = Screens.follow(splash);
        assertEquals(MainActivity.class, home.getClass());
        home.onBackPressed();
        // Backing out of home must pass its result to the splash, which then finishes too.
        Screens.back(splash, home);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withAdsOnTheSplashAdHasNoFillAndHomeOpensAtOnce() {
        Activity splash = Screens.launch();
        // No clock is advanced here: the stub's no-fill error alone must send the splash on to
        // home.
        assertEquals(MainActivity.class.getName(), started(splash));
    }

    @Test
    public void homeOpensEachScreenAndLeavingItReturnsOk() {
        Activity home = Screens.home();
        // All three taps use the same home, so opening a screen must not close home.
        assertEquals(DoodleActivity.class, Screens.tapInto(home, R.id.btnDraw).getClass());
        assertEquals(ArtActivity.class, Screens.tapInto(home, R.id.btnArtwork).getClass());
        assertEquals(PrivacyApp.class, Screens.tapInto(home, R.id.btnPrivacy).getClass());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
    }

    @Test
    public void privacyPolicyLoadsTheShippedPage() throws Exception {
        Activity privacy = Screens.tapInto(Screens.home(), R.id.btnPrivacy);
        Toolbar toolbar = privacy.findViewById(R.id.toolbar);
        assertEquals("Privacy Policy", toolbar.getTitle());
        assertNotNull(toolbar.getNavigationIcon());
        String url = shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(privacy.getString(R.string.privacy_app), url);
        // The loaded URL must name an asset file; open throws if the page does not ship with the
        // app.
        privacy.getAssets().open(url.replace("file:///android_asset/", "")).close();
    }

    @Test
    public void screensStartANewAdLoadWhenAdsAreOnAndNoneIsLoaded() {
        Activity home = Screens.home();
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        assertSame(manager, InterstitialAdManager.getInstance());
        // The path names no real file; showing the preview must still start an ad load.
        Intent preview = new Intent(home, PreviewActivity.class).putExtra("path", "none.png");
        InterstitialAd ad = manager.interstitialAd;
        Screens.show(preview);
        assertNotSame(ad, manager.interstitialAd);

        // ArtActivity tries on about half of its launches.
        ad = manager.interstitialAd;
        // Up to 40 launches, stopping at the first one that replaces the ad.
        for (int i = 0; i < 40 && ad == manager.interstitialAd; i++) {
            Screens.tapInto(home, R.id.btnArtwork);
        }
        assertNotSame(ad, manager.interstitialAd);

        Screens.setAds(false);
        ad = manager.interstitialAd;
        Screens.show(preview);
        // With ads off, showing the preview must leave the manager's ad untouched.
        assertSame(ad, manager.interstitialAd);
    }
}
