package com.elrovo.news;

import android.app.Activity;
import android.content.Intent;

import com.elrovo.news.main.SplashActivity;

import java.time.Duration;

import maapp.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the app on Robolectric as its phone, against the backend stand-in with the sample
 * data. It launches the launcher screen, brings up each screen the shown one starts, prints each
 * (class and texts) and saves a PNG of the last one as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Phone.backend(Phone.SAMPLE);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(screen);
        // Each 1 s clock step may reveal a new screen. The counter resets on each new screen, so
        // the start ends after 15 quiet seconds.
        for (int second = 0; second < 15; second++) {
            Phone.idleFor(Duration.ofSeconds(1));
            // Real time for network replies, which moving the clock does not bring.
            Thread.sleep(100);
            // Only the screen now shown is asked, so starts by earlier screens are not followed.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = Phone.open(next);
                print(screen);
                second = 0;
            }
        }
        Phone.png(screen, "target/start.png");
        System.out.println("Saved target/start.png");
        backend.stop();
    }

    private static void print(Activity screen) {
        // One looper pass, so posted work shows in the texts printed.
        Phone.waitFor(() -> true);
        System.out.println("Screen: " + screen.getClass().getName() + " " + Phone.texts(screen));
    }
}
