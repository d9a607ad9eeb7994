/*
 * Delivers push messages to the messaging service on a worker thread, reads the posted
 * notification from the NotificationManager shadow, and taps its content intent. The tap opens the
 * home screen, and the tests check which screen it starts next. setUp starts a backend with one
 * slider entry, clears the app's shared static lists, stores logged-in user 7 and builds the
 * messaging service. Other tests check that a token refresh stores the token and sends it to the
 * backend for user 7, and that the heartbeat service sends its two broadcasts.
 */
package com.elrovo.news;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.elrovo.news.gcm.HeartBeatService;
import com.elrovo.news.gcm.MyFirebaseInstanceIDService;
import com.elrovo.news.gcm.MyFirebaseMessagingService;
import com.elrovo.news.main.InterviewDetailsActivity;
import com.elrovo.news.main.Main2Activity;
import com.elrovo.news.main.NewCelebrityActivity;
import com.elrovo.news.main.NewMoviesDetailActivity;
import com.elrovo.news.main.NewsDetailsActivity;
import com.elrovo.news.main.ShowYoutubeVideoActivity;
import com.elrovo.news.main.TeluguNewsDetailsActivity;
import com.elrovo.news.utils.Constants;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import maapp.Backend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Push messages and their routes, the push token, and the heartbeat service. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Created for each test and stopped through Phone.close in tearDown.
     */
    private Backend backend;
    private Application app;
    /**
     * Reused by every deliver call within one test.
     */
    private MyFirebaseMessagingService messaging;

    @Before
    public void setUp() throws IOException {
        Path data = Files.createTempFile("push", ".json");
        // One slider entry, flagged movies, with fid 12.
        Files.write(data, "{\"slider\":[{\"fid\":\"12\",\"flag\":\"movies\",\"language\":\"tal\",\"sliderimg\":\"s1\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        backend = Phone.backend(data);
        app = RuntimeEnvironment.getApplication();
        // These static lists outlive a single test in the same process, so they are emptied before
        // each one.
        Constants.slidingArrayList.clear();
        Constants.mainTaluguContentArrayList.clear();
        // User id 7 is what the token test later looks for among the backend's users.
        Phone.login("7", "Ravi", "ravi@example.com");
        // A push wakes the services in a fresh process, where no screen has opened the preferences.
        Constants.loginSharedPreferences = null;
        messaging = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    @After
    public void tearDown() {
        Phone.close(backend);
    }

    @Test
    public void messageWithPictureShowsItAndItsTapOpensTheFlagsScreen() throws Exception {
        // The backend address without its scheme, plus img/poster.png, which the test expects to
        // load as the picture.
        String img = backend.url().substring("http://".length()) + "img/poster.png";
        Notification notification = deliver(message("Big release today", img, "movies", "12"));
        // The title is the app name and the text is the message field.
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Big release today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertNotNull(picture);

        // The movies flag with id 12 leads to the movie detail screen with that id.
        Intent next = tap(notification);
        assertEquals(NewMoviesDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("id"));
    }

    @Test
    public void messageWithoutPictureShowsTheTextOnly() throws Exception {
        // An empty img gives a notification with text only.
        Notification notification = deliver(message("Quiet day", "", "news", "5"));
        assertEquals("Quiet day", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(notification.extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void messageWhosePictureFailsToLoadShowsTheTextOnly() throws Exception {
        // Same host, but poster.png sits outside img/; the test expects this load to fail and
        // leave no picture.
        String img = backend.url().substring("http://".length()) + "poster.png";
        Notification notification = deliver(message("Trailer out", img, "movies", "9"));
        assertEquals("Trailer out", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(notification.extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void eachFlagOpensItsScreenWithTheId() throws Exception {
        Object[][] routes = {
                {"celebrities", NewCelebrityActivity.class}, {"movies", NewMoviesDetailActivity.class},
                {"news", NewsDetailsActivity.class}, {"tnews", TeluguNewsDetailsActivity.class},
                {"interview", InterviewDetailsActivity.class}, {"videos", ShowYoutubeVideoActivity.class}};
        // Each route increments id first, so the six routes get ids 21 to 26 and the videos route
        // ends on 26.
        int id = 20;
        Intent next = null;
        for (Object[] route : routes) {
            // Every message carries lang, catname, url and videoname, though only the videos route
            // is checked for them.
            JSONObject message = message("New " + route[0], "", (String) route[0], String.valueOf(++id))
                    .put("lang", "tal").put("catname", "Songs").put("url", "yt" + id).put("videoname", "Song " + id);
            next = tap(deliver(message));
            assertEquals(((Class<?>) route[1]).getName(), next.getComponent().getClassName());
            assertEquals(String.valueOf(id), next.getStringExtra("id"));
        }
        // The last, videos, also forwards the video's fields under the names they were read by.
        assertEquals("yt26", next.getStringExtra("youtubeid"));
        assertEquals("Song 26", next.getStringExtra("name"));
        assertEquals("Songs", next.getStringExtra("catname"));
    }

    @Test
    public void messageWithoutIdOrFlagOpensTheHomeScreenOnly() throws Exception {
        // With no id, optInt in deliver gives 0, so the notification is looked up under id 0.
        Notification notification = deliver(new JSONObject().put("message", "Hello all"));
        assertEquals("Hello all", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tap still opens the home screen, which then starts nothing.
        assertNull(tap(notification));

        // A launch marked as a push but carrying no flag opens the home screen and routes nowhere.
        Intent push = new Intent(app, Main2Activity.class).putExtra("gcm", true).putExtra("id", "5");
        Main2Activity home = Phone.open(push);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void tokenRefreshStoresTheTokenAndSendsItForTheUser() {
        MyFirebaseInstanceIDService service = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
        service.onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token is stored under GCM_TOKEN in the login preferences.
        assertEquals(token, Phone.prefs().getString("GCM_TOKEN", ""));
        // Sending is asynchronous, so this waits until the backend records the token as the gcmid
        // of user 7.
        Phone.waitFor(() -> backend.users.containsKey("7") && token.equals(backend.users.get("7").get("gcmid")));
    }

    @Test
    public void heartbeatServiceBroadcastsOnceStarted() {
        ServiceController<HeartBeatService> controller = Robolectric.buildService(HeartBeatService.class).create();
        // Waits for at least two broadcasts; the check below then requires exactly these two
        // actions, in this order.
        Phone.waitFor(() -> shadowOf(app).getBroadcastIntents().size() >= 2);
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        assertEquals(Arrays.asList("com.google.android.intent.action.GTALK_HEARTBEAT",
                "com.google.android.intent.action.MCS_HEARTBEAT"), actions);
        // Ends the service's life cycle before tearDown runs.
        controller.destroy();
    }

    /**
     * Builds a payload whose message, img, flag and id fields are all strings.
     */
    private static JSONObject message(String text, String img, String flag, String id) throws Exception {
        return new JSONObject().put("message", text).put("img", img).put("flag", flag).put("id", id);
    }

    /** Hands the message to the service off the main thread, as Firebase does, and gives the notification. */
    private Notification deliver(JSONObject message) throws InterruptedException {
        // The whole payload travels as one JSON string under the single data key message.
        Map<String, String> data = Collections.singletonMap("message", message.toString());
        // A separate thread lets waitFor keep running the main looper while the service works.
        Thread worker = new Thread(() -> messaging.onMessageReceived(new RemoteMessage(data)));
        worker.start();
        Phone.waitFor(() -> !worker.isAlive());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is stored under the message id read as an int, so "12" is found at 12.
        Notification notification = shadowOf(manager).getNotification(message.optInt("id"));
        assertNotNull(notification);
        return notification;
    }

    /** Taps the notification and gives the screen that the opened Main2Activity starts. */
    private Intent tap(Notification notification) throws Exception {
        // Sending the content intent records the started home screen on the application shadow.
        notification.contentIntent.send();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), home.getComponent().getClassName());
        // Opening the recorded home screen lets it start its target; a null result means it
        // started nothing.
        Main2Activity screen = Phone.open(home);
        return shadowOf(screen).getNextStartedActivity();
    }
}
