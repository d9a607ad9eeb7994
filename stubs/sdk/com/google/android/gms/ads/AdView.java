// Stand-in for Play services' com.google.android.gms.ads.AdView: like the real one a view group,
// which stays empty (the layouts give it a blank 50dp strip). No ad is ever served, so loading
// one only logs that there is none.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private static final String TAG = "AdView";

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        Log.d(TAG, "No ad to show");
    }
}
