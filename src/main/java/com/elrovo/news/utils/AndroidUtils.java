package com.elrovo.news.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

public class AndroidUtils {

    /**
     * True only when there is an active network and it is connected; no active network counts as
     * offline.
     */
    public static boolean hasConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Slides a view that slideToBottom hid back up into place. A view hidden with GONE stays
     * hidden, and a shown one is left alone, so repeated touches do not restart the slide.
     */
    public static void slideToTop(View view) {
        if (view.getVisibility() != View.INVISIBLE)
            return;
        // The slide starts one full height below and ends at rest. VISIBLE is set at once, and the
        // animation draws the view moving in.
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        // Both slides take 300 ms; change them together so hiding and showing match.
        animate.setDuration(300);
        view.startAnimation(animate);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Slides a shown view down by its own height and leaves it INVISIBLE, keeping its space so
     * the content above does not jump.
     */
    public static void slideToBottom(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Moves the view down by its own height. INVISIBLE is set at once, but the parent keeps
        // drawing the view while its animation runs.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(300);
        view.startAnimation(animate);
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
