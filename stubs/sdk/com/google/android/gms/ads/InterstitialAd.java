// Stand-in for Play services' com.google.android.gms.ads.InterstitialAd: no ad is ever served,
// so every load reports no fill to the listener and there is never anything to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private final Context context;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // The listener hears before loadAd returns, unlike Play services, which reports later.
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public void show() {
        Log.d(TAG, "No interstitial loaded for " + context.getClass().getSimpleName());
    }
}
