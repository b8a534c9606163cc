/*
 * Startup screen that starts crash reporting, begins preloading the shared interstitial and then
 * opens MainActivity with request code 3. With ads on, MainActivity starts once this screen's own
 * interstitial is dismissed or fails to load; with ads off, it starts after splashDelay
 * milliseconds. When MainActivity later returns RESULT_OK, this activity finishes with RESULT_OK
 * too, so it does not stay underneath.
 */
package com.syrovio.drawingdesk.paint.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.syrovio.drawingdesk.paint.R;
import com.syrovio.drawingdesk.paint.utility.AppPreferences;
import com.syrovio.drawingdesk.paint.utility.InterstitialAdManager;
import com.crashlytics.android.Crashlytics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends AppCompatActivity {

    /**
     * Milliseconds to wait before opening MainActivity; used only when ads are disabled.
     */
    private static int splashDelay = 3000;
    Boolean adsEnabled = false;
    AppPreferences prefs;
    InterstitialAd interstitialAd;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 3 is the request code used in every path that starts MainActivity from here.
            if (requestCode == 3) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());

        // API 26 and above get an unspecified orientation; older versions are locked to portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_splash);

        // This preloads the manager's shared ad for later screens, separate from the local
        // interstitialAd created below.
        InterstitialAdManager.getInstance().loadInterstitial(SplashActivity.this);

        prefs = new AppPreferences(getApplicationContext());
        adsEnabled = prefs.isAdsEnabled();

        if (adsEnabled) {
            // This local ad both gates navigation and is shown as soon as it loads; the dismissed
            // and error callbacks start MainActivity.
            interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.facebook_intersial_id));
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Intent oneIntent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivityForResult(oneIntent, 3);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Intent oneIntent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivityForResult(oneIntent, 3);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            interstitialAd.loadAd();
        } else {
            // The Handler is created on the main thread here, so the delayed launch runs on the
            // main thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // This method will be executed once the timer is over
                    Intent oneIntent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivityForResult(oneIntent, 3);
                }
            }, splashDelay);
        }

    }

    @Override
    protected void onDestroy() {
        // interstitialAd stays null when ads are disabled, hence the check.
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }
}
