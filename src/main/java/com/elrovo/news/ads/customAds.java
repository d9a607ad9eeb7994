/*
 * Loads one interstitial ad for the given activity and shows it from the load callback, so it
 * appears as soon as it is ready. A failed load is only logged with its error code.
 */
package com.elrovo.news.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Requests an interstitial ad and shows it as soon as it has loaded.
 */
public class customAds {

    private InterstitialAd interstitialAd;

    public void LoadAd(Activity activity) {
        // Each call creates a new ad and overwrites the field that the listener below shows from.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("msg", "Interstitial failed to load : " + errorCode);
            }
        });
        // The listener is attached before the load starts, so the load callbacks reach it.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
