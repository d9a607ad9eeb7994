/*
 * Exercises the video screens under Robolectric against a Backend fed six videos: ids 1, 2, 3 and
 * 5 in tal, 4 in hin, 6 in eng, with 1 and 4 flagged for the slider. Preferences store Telugu and
 * Hindi as lang_0 and lang_1, so screens load the tal videos first; tests that need more languages
 * add lang_2 and lang_3 themselves. Screens are checked through the texts they show, the intents
 * they start and the number of live threads named Timer-. Backend.failing and a stopped server
 * produce server errors and an unreachable server, to check that lists are asked for again after a
 * pause.
 */
package com.elrovo.news;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrovo.news.main.MyYoutubeVideo1Activity;
import com.elrovo.news.main.MyYoutubeVideo2Activity;
import com.elrovo.news.main.MyYoutubeVideo3Activity;
import com.elrovo.news.main.MyYoutubeVideoActivity;
import com.elrovo.news.main.SeeMoreYoutubeVideoActivity;
import com.elrovo.news.main.ShowYoutubeVideoActivity;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import maapp.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The videos screen, one video with its player and related videos, and see more videos. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    /**
     * Kept so a test can start a new Backend on the same content after stopping the first.
     */
    private Path data;
    private Backend backend;

    @Before
    public void setUp() throws IOException {
        data = Files.createTempFile("videos", ".json");
        Files.write(data, ("{\"videos\":["
                + "{\"id\":\"1\",\"lang\":\"tal\",\"catname\":\"Songs\",\"name\":\"Song One\",\"url\":\"yt1\",\"date\":\"2026-03-01\",\"slider\":true},"
                + "{\"id\":\"2\",\"lang\":\"tal\",\"catname\":\"Songs\",\"name\":\"Song Two\",\"url\":\"yt2\",\"date\":\"2026-02-01\"},"
                + "{\"id\":\"3\",\"lang\":\"tal\",\"catname\":\"Trailers\",\"name\":\"Trailer One\",\"url\":\"yt3\",\"date\":\"2026-01-15\"},"
                + "{\"id\":\"4\",\"lang\":\"hin\",\"catname\":\"Songs\",\"name\":\"Hindi Song\",\"url\":\"yt4\",\"date\":\"2026-03-05\",\"slider\":true},"
                + "{\"id\":\"5\",\"lang\":\"tal\",\"catname\":\"Songs\",\"name\":\"Song Three\",\"url\":\"yt5\",\"date\":\"2026-01-01\"},"
                + "{\"id\":\"6\",\"lang\":\"eng\",\"catname\":\"Songs\",\"name\":\"English Song\",\"url\":\"yt6\",\"date\":\"2026-01-02\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        backend = Phone.backend(data);
        // lang_size is not set here; the four-language tests add it or leave it out on purpose.
        Phone.prefs().edit().putString("lang_0", "Telugu").putString("lang_1", "Hindi").commit();
    }

    @After
    public void tearDown() {
        Phone.close(backend);
    }

    @Test
    public void videosScreenShowsTheFirstLanguagesCategoriesAndOpensAVideoOrSeeMore() {
        Activity videos = Robolectric.buildActivity(MyYoutubeVideo3Activity.class).setup().get();
        // Trailer One is the last row expected, so waiting for it waits for the whole first
        // language.
        Phone.waitFor(() -> Phone.texts(videos).contains("Trailer One"));
        List<String> texts = Phone.texts(videos);
        // Texts before the Telugu heading, such as the toolbar's, are cut off. The rest is each
        // category with its See more and its videos, Songs before Trailers, and within Songs Song
        // One before Song Two; Song Three is not among them, though the see more screen lists it.
        assertEquals(Arrays.asList("Telugu", "Songs", "See more", "Song One", "Song Two", "Trailers", "See more", "Trailer One"),
                texts.subList(texts.indexOf("Telugu"), texts.size()));

        // Adapter position 0 is the Songs category, whose tag text must take the toolbar_color_1
        // colour.
        RecyclerView.ViewHolder songs = ((RecyclerView) videos.findViewById(R.id.recyclerView_1_activity_youtube_video)).findViewHolderForAdapterPosition(0);
        assertEquals(ContextCompat.getColor(videos, R.color.toolbar_color_1),
                ((TextView) songs.itemView.findViewById(R.id.textView_tag)).getCurrentTextColor());
        ((RecyclerView) songs.itemView.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        // Child 1 of the category's inner list is Song Two; from this screen lang carries the
        // language name Telugu, not the code tal.
        assertVideo(shadowOf(videos).getNextStartedActivity(), "2", "Telugu", "Songs", "yt2", "Song Two");

        songs.itemView.findViewById(R.id.textview_see_more).performClick();
        Intent seeMore = shadowOf(videos).getNextStartedActivity();
        assertEquals(SeeMoreYoutubeVideoActivity.class.getName(), seeMore.getComponent().getClassName());
        // See more is told the language by name and the category, which is all it gets to load its
        // list.
        assertEquals("Telugu", seeMore.getStringExtra("lang"));
        assertEquals("Songs", seeMore.getStringExtra("catname"));
    }

    @Test
    public void theVideoScreensSliderTimersStopWhilePausedAndStartAgainOnResume() {
        // The three screens are checked in turn, each against the Timer- count taken just before
        // it was built, so threads left by an earlier screen don't skew the numbers.
        for (Class<? extends Activity> screen : Arrays.asList(MyYoutubeVideo1Activity.class, MyYoutubeVideo2Activity.class, MyYoutubeVideo3Activity.class)) {
            int before = timers();
            ActivityController<? extends Activity> videos = Robolectric.buildActivity(screen).setup();
            // After pause, resume, pause, none of this screen's timers may remain, so the timer
            // each resume starts must be stopped by the next pause.
            videos.pause().resume().pause();
            // A cancelled timer's thread ends asynchronously, so the count is awaited rather than
            // read at once.
            Phone.waitFor(() -> timers() == before);
            videos.resume();
            // Exactly one more: a second one would mean the timer from the first resume was not
            // stopped.
            assertEquals(before + 1, timers());
            // Destroying after pause and stop must also leave no timer behind.
            videos.pause().stop().destroy();
            Phone.waitFor(() -> timers() == before);
        }
    }

    @Test
    public void theVideoScreensAskForEachLanguageByItsCodeUpToTheFourth() {
        // Four languages are stored without lang_size, so the screens must reach the third and
        // fourth from the keys alone.
        Phone.prefs().edit().putString("lang_2", "Tamil").putString("lang_3", "English").commit();
        Activity sections = Robolectric.buildActivity(MyYoutubeVideo2Activity.class).setup().get();
        // The wait needs texts from all four languages' answers: Song One (tal), Hindi Song (hin),
        // Tamil and English Song (eng).
        Phone.waitFor(() -> Phone.texts(sections).containsAll(Arrays.asList("Song One", "Hindi Song", "Tamil", "English Song")));

        Activity videos = Robolectric.buildActivity(MyYoutubeVideo1Activity.class).setup().get();
        RecyclerView list = videos.findViewById(R.id.recyclerView_activity_youtube_videos);
        // Four adapter rows, one per stored language; row 3 is scrolled to because a RecyclerView
        // only binds the rows it lays out, so English Song shows only after the scroll.
        Phone.waitFor(() -> Phone.texts(videos).contains("Song One") && list.getAdapter().getItemCount() == 4);
        list.scrollToPosition(3);
        Phone.waitFor(() -> Phone.texts(videos).contains("English Song"));
    }

    @Test
    public void theTitleNamesTheLanguageBeingScrolledAndAScrollBeforeTheListDoesNotCrash() {
        Phone.prefs().edit().putString("lang_2", "Tamil").putString("lang_3", "English").putInt("lang_size", 4).commit();
        AppCompatActivity videos = Robolectric.buildActivity(MyYoutubeVideoActivity.class).setup().get();
        Phone.waitFor(() -> Phone.texts(videos).containsAll(Arrays.asList("Song One", "English Song")));
        Phone.idleFor(Duration.ofMillis(100));
        ScrollView scroll = videos.findViewById(R.id.activity_video_scrollview);
        // At a scroll offset of 10 the first section is still in view, so after the move event the
        // title must name Telugu.
        scroll.scrollTo(0, 10);
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 100, 0));
        assertEquals("Telugu", videos.getSupportActionBar().getTitle());

        // With videoslists.php failing, the list has no sections; a scroll-changed event must then
        // not crash, and the title stays empty.
        backend.failing.add("videoslists.php");
        AppCompatActivity sections = Robolectric.buildActivity(MyYoutubeVideo1Activity.class).setup().get();
        View list = sections.findViewById(R.id.recyclerView_activity_youtube_videos);
        Phone.waitFor(() -> list.getVisibility() == View.VISIBLE);
        // Reaches the scroll-changed listeners directly by reflection, as there is nothing to
        // scroll.
        ReflectionHelpers.callInstanceMethod(list.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertEquals("", sections.getSupportActionBar().getTitle());
    }

    @Test
    public void sliderHoldsTheFlaggedVideosOfEveryLanguageAndATapOpensOne() {
        Activity videos = Robolectric.buildActivity(MyYoutubeVideo3Activity.class).setup().get();
        ViewPager slider = videos.findViewById(R.id.viewpager_sliding_images_activity_youtube_videos);
        Phone.waitFor(() -> slider.getAdapter() != null);
        // Two pages: the slider takes the flagged videos of every language (ids 1 and 4), while
        // the lists below show only the first.
        assertEquals(2, slider.getAdapter().getCount());
        ((View) slider.getAdapter().instantiateItem(slider, 0)).findViewById(R.id.imageView_sliding).performClick();
        // Page 0 is the Hindi song, the newer of the two, and from the slider lang carries the
        // code hin rather than a name.
        assertVideo(shadowOf(videos).getNextStartedActivity(), "4", "hin", "Songs", "yt4", "Hindi Song");
    }

    @Test
    public void aFailedVideosListIsAskedAgainInTheSameLanguage() throws IOException {
        // The port is kept so a new Backend can take the address the app already uses.
        int port = URI.create(backend.url()).getPort();
        backend.stop();
        Activity videos = Robolectric.buildActivity(MyYoutubeVideo3Activity.class).setup().get();
        View spinner = videos.findViewById(R.id.progressbar_activity_youtube_videos);
        // The spinner going away marks the failed request as finished.
        Phone.waitFor(() -> spinner.getVisibility() == View.GONE);
        backend = new Backend(data).start(port);
        // Five idle seconds let the scheduled retry run; it must ask for the same language again,
        // so Song One (tal) appears.
        Phone.idleFor(Duration.ofSeconds(5));
        Phone.waitFor(() -> Phone.texts(videos).contains("Song One"));
    }

    @Test
    public void aVideosListThatTheServerFailsIsAskedAgainAfterAPauseNotAtOnce() throws InterruptedException {
        // Here the server answers 500 instead of being unreachable.
        backend.failing.add("videoslists.php");
        Activity videos = Robolectric.buildActivity(MyYoutubeVideo3Activity.class).setup().get();
        View spinner = videos.findViewById(R.id.progressbar_activity_youtube_videos);
        Phone.waitFor(() -> spinner.getVisibility() == View.GONE);
        backend.failing.clear();
        // About half a second of real time with the looper run each step: the retry must not have
        // happened yet, so Song One is still absent.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            Phone.idleFor(Duration.ZERO);
        }
        assertFalse(Phone.texts(videos).contains("Song One"));
        // After five idle seconds the delayed retry is due and the list loads.
        Phone.idleFor(Duration.ofSeconds(5));
        Phone.waitFor(() -> Phone.texts(videos).contains("Song One"));
    }

    @Test
    public void videoScreenShowsTheVideoItsPlayerAndRelatedVideosAndShares() {
        // Storage permissions are granted up front so the share button can go through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity video = Phone.open(new Intent(RuntimeEnvironment.getApplication(), ShowYoutubeVideoActivity.class).putExtra("id", "1"));
        Phone.waitFor(() -> Phone.texts(video).contains("Song Three"));
        // The whole screen: the player view's text for yt1, the video's name, the related Songs
        // videos Song Two and Song Three (the open video left out), then Share.
        assertEquals(Arrays.asList("Loaded YouTube video yt1", "Song One", "Song Two", "Song Three", "Share"), Phone.texts(video));

        video.findViewById(R.id.floatingButton_activity_show_youtube_videos).performClick();
        Intent chooser = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose text holds the name on its first line and a
        // link on its second.
        String[] text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).split("\n");
        assertEquals("Song One", text[0]);
        // The link's link query parameter, once decoded, ends with ?*code* and JSON naming the
        // video id and the flag videos.
        assertTrue(URLDecoder.decode(Uri.parse(text[1]).getQueryParameter("link"), StandardCharsets.UTF_8)
                .endsWith("?*code*{\"id\":\"1\",\"flag\":\"videos\"}"));

        RecyclerView related = video.findViewById(R.id.recyclerView_activity_show_youtube_videos);
        // Child 1 of the related list is Song Three, id 5; opening it also finishes this screen.
        related.getChildAt(1).performClick();
        Intent next = shadowOf(video).getNextStartedActivity();
        assertEquals(ShowYoutubeVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("id"));
        assertTrue(video.isFinishing());
    }

    @Test
    public void shareWithoutStoragePermissionOnlyToasts() {
        Activity video = Phone.open(new Intent(RuntimeEnvironment.getApplication(), ShowYoutubeVideoActivity.class).putExtra("id", "1"));
        // Without the grant, opening the screen requests the storage permissions; share then only
        // toasts and starts nothing.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(video).getNextStartedActivity().getAction());
        Phone.waitFor(() -> Phone.texts(video).contains("Song One"));
        video.findViewById(R.id.floatingButton_activity_show_youtube_videos).performClick();
        assertEquals("Read/Write permission denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(video).getNextStartedActivity());
    }

    @Test
    public void aCancelledOrRefusedPermissionIsNotAskedAgainAndShareWaitsForTheVideo() {
        // videodetails.php fails, so the video never loads.
        backend.failing.add("videodetails.php");
        ShowYoutubeVideoActivity video = Phone.open(new Intent(RuntimeEnvironment.getApplication(), ShowYoutubeVideoActivity.class).putExtra("id", "1"));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(video).getNextStartedActivity().getAction());
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // An empty result and a refused result both must not raise the permission request again.
        video.onRequestPermissionsResult(2, new String[0], new int[0]);
        video.onRequestPermissionsResult(2, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(video).getNextStartedActivity());

        // Even once granted, share starts nothing while the video hasn't loaded.
        video.onRequestPermissionsResult(2, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        video.findViewById(R.id.floatingButton_activity_show_youtube_videos).performClick();
        assertNull(shadowOf(video).getNextStartedActivity());
    }

    @Test
    public void eachVideoScreenKeepsItsOwnPlayerWhenReturnedToOrTurned() {
        ActivityController<ShowYoutubeVideoActivity> first = Robolectric.buildActivity(ShowYoutubeVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowYoutubeVideoActivity.class).putExtra("id", "1")).setup();
        Phone.waitFor(() -> Phone.texts(first.get()).contains("Loaded YouTube video yt1"));
        // The first screen is paused and stopped while a second one loads yt2; back on the first
        // it must still show yt1, so the two don't share a player.
        first.pause().stop();
        Activity second = Phone.open(new Intent(RuntimeEnvironment.getApplication(), ShowYoutubeVideoActivity.class).putExtra("id", "2"));
        Phone.waitFor(() -> Phone.texts(second).contains("Loaded YouTube video yt2"));
        first.restart().resume();
        assertTrue(Phone.texts(first.get()).contains("Loaded YouTube video yt1"));

        // With videodetails.php failing the recreated screen can't fetch again, yet its player
        // holds exactly one view, still for yt1.
        backend.failing.add("videodetails.php");
        first.recreate();
        ViewGroup player = first.get().findViewById(R.id.youtube_layout);
        assertEquals(1, player.getChildCount());
        assertEquals("Loaded YouTube video yt1", ((TextView) player.getChildAt(0)).getText().toString());
    }

    @Test
    public void seeMoreListsTheCategorysVideosAndOpensOne() {
        Activity seeMore = Phone.open(new Intent(RuntimeEnvironment.getApplication(), SeeMoreYoutubeVideoActivity.class)
                .putExtra("lang", "Telugu").putExtra("catname", "Songs"));
        Phone.waitFor(() -> Phone.texts(seeMore).contains("Song Three"));
        // The category heading, then its tal Songs videos, newest first, including Song Three.
        assertEquals(Arrays.asList("Songs", "Song One", "Song Two", "Song Three"), Phone.texts(seeMore));

        ((RecyclerView) seeMore.findViewById(R.id.list_activity_see_more_youtube)).getChildAt(2).performClick();
        // Child 2 is Song Three, id 5; from see more lang carries the code tal.
        assertVideo(shadowOf(seeMore).getNextStartedActivity(), "5", "tal", "Songs", "yt5", "Song Three");
    }

    /**
     * Counts live threads whose name starts with Timer-, the name java.util.Timer gives its
     * thread.
     */
    private static int timers() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Checks the intent opens ShowYoutubeVideoActivity with all five extras; lang is compared as
     * given, since a name or a code is passed depending on the screen that started it.
     */
    private static void assertVideo(Intent intent, String id, String lang, String catname, String youtubeId, String name) {
        assertEquals(ShowYoutubeVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
        assertEquals(lang, intent.getStringExtra("lang"));
        assertEquals(catname, intent.getStringExtra("catname"));
        assertEquals(youtubeId, intent.getStringExtra("youtubeid"));
        assertEquals(name, intent.getStringExtra("name"));
    }
}
