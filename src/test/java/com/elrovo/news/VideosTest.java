package com.elrovo.news;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrovo.news.main.MyYoutubeVideo3Activity;
import com.elrovo.news.main.SeeMoreYoutubeVideoActivity;
import com.elrovo.news.main.ShowYoutubeVideoActivity;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The videos screen, one video with its player and related videos, and see more videos. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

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
                + "{\"id\":\"5\",\"lang\":\"tal\",\"catname\":\"Songs\",\"name\":\"Song Three\",\"url\":\"yt5\",\"date\":\"2026-01-01\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        backend = Phone.backend(data);
        Phone.prefs().edit().putString("lang_0", "Telugu").putString("lang_1", "Hindi").commit();
    }

    @After
    public void tearDown() {
        Phone.close(backend);
    }

    @Test
    public void videosScreenShowsTheFirstLanguagesCategoriesAndOpensAVideoOrSeeMore() {
        Activity videos = Robolectric.buildActivity(MyYoutubeVideo3Activity.class).setup().get();
        Phone.waitFor(() -> Phone.texts(videos).contains("Trailer One"));
        List<String> texts = Phone.texts(videos);
        assertEquals(Arrays.asList("Telugu", "Songs", "See more", "Song One", "Song Two", "Trailers", "See more", "Trailer One"),
                texts.subList(texts.indexOf("Telugu"), texts.size()));

        RecyclerView.ViewHolder songs = ((RecyclerView) videos.findViewById(R.id.recyclerView_1_activity_youtube_video)).findViewHolderForAdapterPosition(0);
        assertEquals(ContextCompat.getColor(videos, R.color.toolbar_color_1),
                ((TextView) songs.itemView.findViewById(R.id.textView_tag)).getCurrentTextColor());
        ((RecyclerView) songs.itemView.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        assertVideo(shadowOf(videos).getNextStartedActivity(), "2", "Telugu", "Songs", "yt2", "Song Two");

        songs.itemView.findViewById(R.id.textview_see_more).performClick();
        Intent seeMore = shadowOf(videos).getNextStartedActivity();
        assertEquals(SeeMoreYoutubeVideoActivity.class.getName(), seeMore.getComponent().getClassName());
        assertEquals("Telugu", seeMore.getStringExtra("lang"));
        assertEquals("Songs", seeMore.getStringExtra("catname"));
    }

    @Test
    public void sliderHoldsTheFlaggedVideosOfEveryLanguageAndATapOpensOne() {
        Activity videos = Robolectric.buildActivity(MyYoutubeVideo3Activity.class).setup().get();
        ViewPager slider = videos.findViewById(R.id.viewpager_sliding_images_activity_youtube_videos);
        Phone.waitFor(() -> slider.getAdapter() != null);
        assertEquals(2, slider.getAdapter().getCount());
        ((View) slider.getAdapter().instantiateItem(slider, 0)).findViewById(R.id.imageView_sliding).performClick();
        assertVideo(shadowOf(videos).getNextStartedActivity(), "4", "hin", "Songs", "yt4", "Hindi Song");
    }

    @Test
    public void aFailedVideosListIsAskedAgainInTheSameLanguage() throws IOException {
        int port = Integer.parseInt(backend.url().replaceAll(".*:(\\d+)/.*", "$1"));
        backend.stop();
        Activity videos = Robolectric.buildActivity(MyYoutubeVideo3Activity.class).setup().get();
        View spinner = videos.findViewById(R.id.progressbar_activity_youtube_videos);
        Phone.waitFor(() -> spinner.getVisibility() == View.GONE);
        backend = new Backend(data).start(port);
        Phone.waitFor(() -> Phone.texts(videos).contains("Song One"));
    }

    @Test
    public void videoScreenShowsTheVideoItsPlayerAndRelatedVideosAndShares() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity video = Phone.open(new Intent(RuntimeEnvironment.getApplication(), ShowYoutubeVideoActivity.class).putExtra("id", "1"));
        Phone.waitFor(() -> Phone.texts(video).contains("Song Three"));
        assertEquals(Arrays.asList("Loaded YouTube video yt1", "Song One", "Song Two", "Song Three", "Share"), Phone.texts(video));

        video.findViewById(R.id.floatingButton_activity_show_youtube_videos).performClick();
        Intent chooser = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String[] text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).split("\n");
        assertEquals("Song One", text[0]);
        assertTrue(URLDecoder.decode(Uri.parse(text[1]).getQueryParameter("link"), StandardCharsets.UTF_8)
                .endsWith("?*code*{\"id\":\"1\",\"flag\":\"videos\"}"));

        RecyclerView related = video.findViewById(R.id.recyclerView_activity_show_youtube_videos);
        related.getChildAt(1).performClick();
        Intent next = shadowOf(video).getNextStartedActivity();
        assertEquals(ShowYoutubeVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("id"));
        assertTrue(video.isFinishing());
    }

    @Test
    public void shareWithoutStoragePermissionOnlyToasts() {
        Activity video = Phone.open(new Intent(RuntimeEnvironment.getApplication(), ShowYoutubeVideoActivity.class).putExtra("id", "1"));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(video).getNextStartedActivity().getAction());
        Phone.waitFor(() -> Phone.texts(video).contains("Song One"));
        video.findViewById(R.id.floatingButton_activity_show_youtube_videos).performClick();
        assertEquals("Read/Write permission denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(video).getNextStartedActivity());
    }

    @Test
    public void seeMoreListsTheCategorysVideosAndOpensOne() {
        Activity seeMore = Phone.open(new Intent(RuntimeEnvironment.getApplication(), SeeMoreYoutubeVideoActivity.class)
                .putExtra("lang", "Telugu").putExtra("catname", "Songs"));
        Phone.waitFor(() -> Phone.texts(seeMore).contains("Song Three"));
        assertEquals(Arrays.asList("Songs", "Song One", "Song Two", "Song Three"), Phone.texts(seeMore));

        ((RecyclerView) seeMore.findViewById(R.id.list_activity_see_more_youtube)).getChildAt(2).performClick();
        assertVideo(shadowOf(seeMore).getNextStartedActivity(), "5", "tal", "Songs", "yt5", "Song Three");
    }

    private static void assertVideo(Intent intent, String id, String lang, String catname, String youtubeId, String name) {
        assertEquals(ShowYoutubeVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
        assertEquals(lang, intent.getStringExtra("lang"));
        assertEquals(catname, intent.getStringExtra("catname"));
        assertEquals(youtubeId, intent.getStringExtra("youtubeid"));
        assertEquals(name, intent.getStringExtra("name"));
    }
}
