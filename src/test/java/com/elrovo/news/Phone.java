package com.elrovo.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.elrovo.news.utils.Constants;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import maapp.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the start share: the backend stand-in pointed at by maapp.url, the main
 * looper run while replies come in, screens brought up from the intents the app starts, and the
 * texts a screen shows.
 */
public class Phone {

    /**
     * Read relative to the working directory, so the start has to run from the project root.
     */
    public static final Path SAMPLE = Paths.get("stubs/backend/data.json");

    /** Starts the stand-in on the content and points the app at it. */
    public static Backend backend(Path data) throws IOException {
        Backend backend = new Backend(data).start(0);
        System.setProperty("maapp.url", backend.url());
        return backend;
    }

    /**
     * Ends a test: stops the stand-in, runs the replies still on their way (they fail at once now),
     * then takes the test's windows down, so that nothing of this test lands in or lays out in the
     * next one, whose setUp empties the app's shared lists.
     */
    public static void close(Backend backend) {
        backend.stop();
        // Fifteen rounds of 20 ms give about 300 ms of real time. Replies come back on other
        // threads and only land once the main looper is run again.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Windows go only after the looper has run, and removal is immediate, so it is not posted
        // to a looper nobody runs any more.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            WindowManagerGlobal.getInstance().removeView(window, true);
        }
    }

    /** The app's own login preferences, as the screens open them. */
    public static SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        // Also sets the static Constants.loginSharedPreferences, as a side effect. PushTest nulls
        // it right after to start as a fresh process would.
        Constants.loginSharedPreferences = context.getSharedPreferences(new Constants(context).LoginPREFERENCES, Context.MODE_PRIVATE);
        return Constants.loginSharedPreferences;
    }

    /** Stores a logged-in user, as LoginActivity does. */
    public static void login(String id, String name, String email) {
        Constants c = new Constants(RuntimeEnvironment.getApplication());
        // commit writes before it returns, so the next screen built reads the login. LoginId and
        // UserId both get the same id.
        prefs().edit().putBoolean(c.LoginStatus, true).putString(c.LoginId, id).putString(c.UserId, id)
                .putString(c.LoginName, name).putString(c.LoginEmail, email).putString(c.LoginImage, "").commit();
    }

    /** Runs the main looper until the condition holds, giving replies up to 10 s to come. */
    public static void waitFor(BooleanSupplier condition) {
        // Wall-clock time, not the looper's clock: network replies arrive on real threads, and
        // moving the fake clock does not hurry them.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // The looper runs before the first check, so waitFor(() -> true) is a single looper
            // pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Throws AssertionError after 10 s, with no way back to the caller.
        fail("condition not reached");
    }

    /** Moves the clock, running what comes due. */
    public static void idleFor(Duration duration) {
        // Moves only the looper's fake clock: delayed posts run, but no real reply comes sooner.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Brings up the screen that the intent names, as the phone would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // Needs an explicit intent. One with no component throws NullPointerException here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the screen through create, start, resume and visible, as a launch would.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the screen's shown text views, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the shown text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** Waits for the list's rows and taps the one at the position. */
    public static void tap(RecyclerView list, int position) {
        // position is zero-based, so count > position. A position past the final row count fails
        // after 10 s.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Rows off screen have no view holder until scrolled into the layout.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The next screen the activity starts, once it has started one. */
    public static Intent started(Activity activity) {
        // peek leaves the intent queued. getNextStartedActivity then takes it, so the next call
        // sees the one after it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Takes the phone off the network. */
    public static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the app's connectivity check finds none.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void collect(View view, List<String> out) {
        // A hidden view skips its whole subtree, even children marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so empty labels do not shift the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into a PNG (needs native graphics). */
    public static void png(Activity activity, String file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Fixed 480 x 800 px, whatever the configured screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality argument of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
