/*
 * Drives the start-up screens under Robolectric against a Backend built from a small temporary
 * JSON file: the launch screen's timed hand-off, the login form's registration, and the language
 * picker's saving to shared preferences. Each test gets a fresh Backend in setUp, which tearDown
 * closes. Assertions read three places: the screens and services started (through Robolectric's
 * shadows), the users the Backend recorded, and the preferences under the keys that Constants
 * holds.
 */
package com.elrovo.news;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elrovo.news.gcm.HeartBeatService;
import com.elrovo.news.main.LoginActivity;
import com.elrovo.news.main.Main2Activity;
import com.elrovo.news.main.SelectLanguageActivity;
import com.elrovo.news.main.SplashActivity;
import com.elrovo.news.utils.Constants;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import maapp.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start's jobs: launch, login and choosing languages, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Replaced in every setUp; its users map is read directly to check what the app sent to
     * register.php, lang.php and updategcmid.php.
     */
    private Backend backend;
    private SharedPreferences prefs;
    /**
     * Constants is built with the application context and its key names are read on the instance,
     * e.g. keys.UserId.
     */
    private Constants keys;

    @Before
    public void setUp() throws IOException {
        Path data = Files.createTempFile("start", ".json");
        // Item 1 is tagged tal and item 2 hin; slider.php serves both for any request, so only the
        // app's own choice can keep item 2 off the Telugu home screen in the language test below.
        // newsfeed.php returns only feed items whose lang equals the code asked for, so "Telugu
        // film" shows only if the app asks with tal.
        Files.write(data, ("{\"slider\":[{\"fid\":\"1\",\"flag\":\"newsdetail\",\"language\":\"tal\",\"sliderimg\":\"s1\"},"
                + "{\"fid\":\"2\",\"flag\":\"tnews\",\"language\":\"hin\",\"sliderimg\":\"s2\"}],"
                + "\"feed\":[{\"id\":\"3\",\"lang\":\"tal\",\"flag\":\"movies\",\"name\":\"Telugu film\",\"img\":\"m3\",\"date\":\"2026-12-01\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        backend = Phone.backend(data);
        prefs = Phone.prefs();
        keys = new Constants(RuntimeEnvironment.getApplication());
        // These lists are static, so they are emptied before each test; otherwise slider or feed
        // items added by an earlier test would still be on the home screen.
        Constants.slidingArrayList.clear();
        Constants.mainTaluguContentArrayList.clear();
    }

    @After
    public void tearDown() {
        Phone.close(backend);
    }

    @Test
    public void launchWithoutLoginStartsHeartbeatAndOpensLogin() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A launch with no stored login starts the heartbeat service before anything else is
        // checked.
        assertEquals(HeartBeatService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // With nothing stored, the launch itself has written Telugu under lang_0.
        assertEquals("Telugu", prefs.getString("lang_0", ""));
        // The hand-off is timed: nothing has started after 4 idle seconds, and the login screen
        // has after one more, which pins the delay between 4 and 5 seconds.
        Phone.idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).getNextStartedActivity());
        Phone.idleFor(Duration.ofSeconds(1));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchLoggedInSendsTokenAndLanguageThenOpensHome() {
        Phone.login("7", "Ravi", "ravi@example.com");
        // The launch is expected to send this token to updategcmid.php, which the Backend records
        // as the user's gcmid.
        prefs.edit().putString("GCM_TOKEN", "token-7").commit();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Backend answers on its own HttpServer thread, so the test waits until the recorded gcmid
        // matches instead of checking at once.
        Phone.waitFor(() -> "token-7".equals(backend.user("7").get("gcmid")));
        Phone.idleFor(Duration.ofSeconds(5));
        Intent next = Phone.started(splash);
        // lang.php stores the lang parameter unchanged, so this is exactly the value the app sent.
        assertEquals("1", backend.user("7").get("lang"));
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void launchLoggedInOpensHomeWhenTheLanguageCallFails() {
        Phone.login("7", "Ravi", "ravi@example.com");
        // With lang.php answering 500, the launch must still reach the home screen within the same
        // 5 seconds.
        backend.failing.add("lang.php");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Phone.idleFor(Duration.ofSeconds(5));
        assertEquals(Main2Activity.class.getName(), Phone.started(splash).getComponent().getClassName());
    }

    @Test
    public void launchOfflineToastsAndCloses() {
        // With no connection the launch toasts, finishes and starts no screen, even after the 5
        // seconds that otherwise open the next one.
        Phone.offline();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Phone.idleFor(Duration.ofSeconds(5));
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loginRegistersStoresTheUserAndOpensLanguages() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edittext_login_name)).setText("Sita");
        ((EditText) login.findViewById(R.id.edittext_login_email)).setText("sita@example.com");
        // register.php gives a new email the id users.size() + 1 and an image path under
        // /maapp/img/; an email already registered keeps its old id.
        login.findViewById(R.id.button_login).performClick();
        assertEquals(SelectLanguageActivity.class.getName(), Phone.started(login).getComponent().getClassName());
        // The id is read back from preferences rather than written in, since it comes from the
        // Backend's count of users.
        String id = prefs.getString(keys.UserId, "");
        assertEquals("sita@example.com", backend.user(id).get("email"));
        assertEquals(id, prefs.getString(keys.LoginId, ""));
        assertTrue(prefs.getBoolean(keys.LoginStatus, false));
        assertEquals("Sita", prefs.getString(keys.LoginName, ""));
        assertEquals("sita@example.com", prefs.getString(keys.LoginEmail, ""));
        assertEquals(backend.user(id).get("img"), prefs.getString(keys.LoginImage, ""));
    }

    @Test
    public void loginWithAnEmptyFieldSendsNothing() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty name is refused before the email is looked at, so the first toast asks for the
        // name.
        login.findViewById(R.id.button_login).performClick();
        assertEquals("Enter your name", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.edittext_login_name)).setText("Sita");
        login.findViewById(R.id.button_login).performClick();
        assertEquals("Enter your email", ShadowToast.getTextOfLatestToast());
        // Gives any request the clicks might have made a chance to reach the Backend; had one gone
        // out, register.php would have added a user.
        Phone.waitFor(() -> true);
        assertTrue(backend.users.isEmpty());
        assertFalse(prefs.getBoolean(keys.LoginStatus, false));
    }

    @Test
    public void languagesAreSavedInTheOrderCheckedThenHomeShowsTheTeluguSliderAndFeed() {
        Phone.login("7", "Ravi", "ravi@example.com");
        Activity languages = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        languages.findViewById(R.id.button_select_lang).performClick();
        assertEquals("Select atleast 1 language", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(languages).getNextStartedActivity());

        ((CheckBox) languages.findViewById(R.id.checkBox_select_lang_2)).setChecked(true);
        ((CheckBox) languages.findViewById(R.id.checkBox_select_lang_1)).setChecked(true);
        // Hindi (box 2) is checked before Telugu (box 1), and the saved order follows the
        // checking, not the boxes: lang_0 Hindi, lang_1 Telugu, lang_size 2.
        languages.findViewById(R.id.button_select_lang).performClick();
        assertEquals(2, prefs.getInt("lang_size", 0));
        assertEquals("Hindi", prefs.getString("lang_0", ""));
        assertEquals("Telugu", prefs.getString("lang_1", ""));

        Intent next = shadowOf(languages).getNextStartedActivity();
        Activity home = Phone.open(next);
        // The feed arrives from newsfeed.php asynchronously, hence the wait before the slider
        // texts are checked.
        Phone.waitFor(() -> Phone.texts(home).contains("Telugu film"));
        assertTrue(Phone.texts(home).contains("News detail"));
        assertFalse(Phone.texts(home).contains("Telugu news"));
    }

    @Test
    public void aPressAgainSavesOnlyTheBoxesCheckedThen() {
        Phone.login("7", "Ravi", "ravi@example.com");
        Activity languages = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        CheckBox telugu = languages.findViewById(R.id.checkBox_select_lang_1);
        CheckBox hindi = languages.findViewById(R.id.checkBox_select_lang_2);
        telugu.setChecked(true);
        // The first press saves only Telugu; the second press rewrites the list from the boxes
        // checked at that moment.
        languages.findViewById(R.id.button_select_lang).performClick();
        hindi.setChecked(true);
        languages.findViewById(R.id.button_select_lang).performClick();
        // Two entries in checking order, with nothing from the first press repeated.
        assertEquals(2, prefs.getInt("lang_size", 0));
        assertEquals("Telugu", prefs.getString("lang_0", ""));
        assertEquals("Hindi", prefs.getString("lang_1", ""));

        // Unchecking both boxes and pressing again is refused with the same toast as an empty
        // first press.
        telugu.setChecked(false);
        hindi.setChecked(false);
        languages.findViewById(R.id.button_select_lang).performClick();
        assertEquals("Select atleast 1 language", ShadowToast.getTextOfLatestToast());
    }
}
