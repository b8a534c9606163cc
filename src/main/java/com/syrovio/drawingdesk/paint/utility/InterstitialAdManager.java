/*
 * Keeps one shared interstitial ad holder, created on the first getInstance call. loadInterstitial
 * builds a new ad from the string resource id, starts loading it, and reloads it each time it is
 * dismissed so another ad is ready.
 */
package com.syrovio.drawingdesk.paint.utility;

import android.content.Context;

import com.syrovio.drawingdesk.paint.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public final class InterstitialAdManager {
    private static InterstitialAdManager instance = null;
    public InterstitialAd interstitialAd;

    public static InterstitialAdManager getInstance() {
        if (instance == null)
            instance = new InterstitialAdManager();
        return instance;
    }

    public final void loadInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.facebook_intersial_id));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reads the field, so after a later loadInterstitial call this reloads the newest
                // ad rather than the one just dismissed.
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }
}
