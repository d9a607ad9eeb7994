/*
 * Drives the movie list, see-more, movie detail, celebrity and photo grid screens under
 * Robolectric, and checks the texts they show and the intents their taps start. The screens call a
 * local backend that serves a JSON file written in setUp. Each test opens screens through start,
 * which turns key and value pairs into intent extras. Phone then runs the main looper until
 * replies arrive, reads visible texts in layout order, taps list rows and returns the next started
 * intent. setUp and tearDown bracket every test, so each one gets a fresh backend and none of the
 * previous test's windows.
 */
package com.elrovo.news;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrovo.news.main.InterviewDetailsActivity;
import com.elrovo.news.main.NewCelebrityActivity;
import com.elrovo.news.main.NewMoviesDetailActivity;
import com.elrovo.news.main.NewsDetailsActivity;
import com.elrovo.news.main.PhotosListActivity;
import com.elrovo.news.main.SeeMoreActivity;
import com.elrovo.news.main.SeeMoreMovieActivity;
import com.elrovo.news.main.VideosActivity;

import java.io.IOException;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Movies, see more, movie and celebrity details, and the photos grid. */
@RunWith(RobolectricTestRunner.class)
public class MoviesTest {

    /**
     * Created for each test in setUp and stopped in tearDown; tests add call names to its failing
     * collection to make those calls fail.
     */
    private Backend backend;

    /**
     * Eleven Telugu movies "Movie A" (id 1, oldest) to "Movie K" (id 11, newest), all with the
     * cast c1, c2; an English one; feed items of two languages; photos of an event, a movie and
     * a celebrity.
     */
    @Before
    public void setUp() throws IOException {
        // Builds the eleven Telugu entries, each ending in a comma, so the English movie appended
        // after them closes the array.
        StringBuilder movies = new StringBuilder();
        for (int i = 1; i <= 11; i++) {
            // For i = 7 this gives Movie G, rating "2.5" (7 % 5 = 2) and a review whose bold tags
            // the detail screen drops, leaving "Review 7"; the day is 10 + i, so a higher id is a
            // newer movie.
            movies.append(String.format("{'id':'%d','lang':'tal','name':'Movie %c','img':'m%d','rating':'%d.5','review':'<b>Review</b> %d',"
                    + "'date':'2026-01-%d','cast':['c1','c2']},", i, (char) ('A' + i - 1), i, i % 5, i, 10 + i));
        }
        // Only movie 11 is also in the feed; photos belong to event 300 (two), event 301 (one),
        // movie 11 (one) or celebrity c1 (three).
        String json = "{'movies':[" + movies + "{'id':'12','lang':'eng','name':'English Movie','img':'m12','date':'2026-02-01','cast':[]}],"
                + "'celebrities':[{'id':'c1','name':'Ravi','dob':'1980-05-01','img':'c1','info':'Plays <i>heroes</i>.','profession':['Actor','Singer']},"
                + "{'id':'c2','name':'Sita','dob':'1990-07-02','img':'c2','info':'Plays leads.','profession':['Actress']}],"
                + "'feed':[{'id':'20','lang':'tal','flag':'news','date':'2026-03-01','headline':'Old news','img':'n20'},"
                + "{'id':'21','lang':'tal','flag':'news','date':'2026-03-05','headline':'Big news','img':'n21'},"
                + "{'id':'22','lang':'hin','flag':'news','date':'2026-03-06','headline':'Hindi news','img':'n22'},"
                + "{'id':'23','lang':'tal','flag':'photos','date':'2026-03-02','eid':'300','eventname':'Launch event','img':'e23'},"
                + "{'id':'24','lang':'tal','flag':'interview','date':'2026-03-03','headline':'Talk','img':'i24'},"
                + "{'id':'11','lang':'tal','flag':'movies','date':'2026-01-21','name':'Movie K','img':'m11'}],"
                + "'photos':[{'eid':'300','img':'p1'},{'eid':'300','img':'p2'},{'eid':'301','img':'p3'},"
                + "{'movie':'11','img':'p4'},{'celebrity':'c1','img':'p5'},{'celebrity':'c1','img':'p6'},{'celebrity':'c1','img':'p7'}]}";
        Path data = Files.createTempFile("movies", ".json");
        // The JSON is written with single quotes and turned into double quotes here, so no value
        // may contain an apostrophe.
        Files.write(data, json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        // Starts a backend on the temp file and publishes its address through maapp.url before any
        // screen opens.
        backend = Phone.backend(data);
        // The first stored language picks which movies the movies screen lists; one test
        // overwrites it with English.
        Phone.prefs().edit().putString("lang_0", "Telugu").commit();
    }

    /**
     * Stops the backend, drains pending replies and removes this test's windows so nothing spills
     * into the next test.
     */
    @After
    public void tearDown() {
        Phone.close(backend);
    }

    @Test
    public void moviesScreenShowsTenLatestTeluguMoviesAndOpensAMovieOrSeeMore() {
        Activity screen = start(VideosActivity.class);
        RecyclerView latest = screen.findViewById(R.id.recycler_view_latest_telugu);
        Phone.waitFor(() -> latest.getChildCount() > 0);
        List<String> texts = Phone.texts(screen);
        // Newest first: Movie K (id 11), then Movie J (id 10), after the heading, the label and
        // the See more link.
        assertEquals(Arrays.asList("Movies", "Latest telugu movies :", "See more", "Movie K", "Movie J"), texts.subList(0, 5));
        // Ten rows although eleven Telugu movies exist, and the English movie is never among them.
        assertEquals(10, latest.getAdapter().getItemCount());

        // Row 1 is Movie J, so the detail screen is started with id "10".
        Phone.tap(latest, 1);
        Intent movie = Phone.started(screen);
        assertEquals(NewMoviesDetailActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("10", movie.getStringExtra("id"));

        // See more passes the stored language as the code "tal" together with the movies flag.
        screen.findViewById(R.id.activity_video_textview_telugu_see_more).performClick();
        Intent seeMore = Phone.started(screen);
        assertEquals(SeeMoreMovieActivity.class.getName(), seeMore.getComponent().getClassName());
        assertEquals("tal", seeMore.getStringExtra("lang"));
        assertEquals("movies", seeMore.getStringExtra("flag"));
    }

    @Test
    public void moviesScreenListsTheMoviesOfTheStoredLanguage() {
        // Overrides the Telugu setting from setUp before the screen opens, so the label and the
        // only row come from the English movie.
        Phone.prefs().edit().putString("lang_0", "English").commit();
        Activity screen = start(VideosActivity.class);
        RecyclerView latest = screen.findViewById(R.id.recycler_view_latest_telugu);
        Phone.waitFor(() -> latest.getChildCount() > 0);
        assertEquals(Arrays.asList("Movies", "Latest english movies :", "See more", "English Movie"), Phone.texts(screen));
    }

    @Test
    public void seeMoreMoviesListsTheLanguagesMoviesByDateAndOpensOne() {
        Activity screen = start(SeeMoreMovieActivity.class, "lang", "tal", "flag", "movies");
        RecyclerView list = screen.findViewById(R.id.list_see_more);
        Phone.waitFor(() -> list.getChildCount() > 0);
        // All eleven Telugu movies, unlike the ten on the movies screen.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Movies", "Movie K", "Movie J", "Movie I"), Phone.texts(screen).subList(0, 4));

        Phone.tap(list, 2);
        Intent movie = Phone.started(screen);
        assertEquals(NewMoviesDetailActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("9", movie.getStringExtra("id"));
    }

    @Test
    public void seeMoreMoviesMenuSortsByNameThenByDateAgain() {
        Activity screen = start(SeeMoreMovieActivity.class, "lang", "tal", "flag", "movies");
        Phone.waitFor(() -> Phone.texts(screen).contains("Movie K"));

        // The first menu item reorders by name, so Movie A, the oldest, comes first; subList(1, 4)
        // skips the heading.
        shadowOf(screen).clickMenuItem(R.id.action_filter);
        Phone.waitFor(() -> Phone.texts(screen).contains("Movie A"));
        assertEquals(Arrays.asList("Movie A", "Movie B", "Movie C"), Phone.texts(screen).subList(1, 4));

        // The second menu item restores newest-first order.
        shadowOf(screen).clickMenuItem(R.id.action_filter_1);
        Phone.waitFor(() -> Phone.texts(screen).contains("Movie K"));
        assertEquals(Arrays.asList("Movie K", "Movie J", "Movie I"), Phone.texts(screen).subList(1, 4));
    }

    @Test
    public void seeMoreListsTheItemsOfLanguageAndFlagAndOpensOne() {
        Activity screen = start(SeeMoreActivity.class, "lang", "tal", "flag", "news");
        RecyclerView list = screen.findViewById(R.id.list_see_more);
        Phone.waitFor(() -> list.getChildCount() > 0);
        // Only feed items 20 and 21 match lang tal and flag news; Hindi item 22 is left out, and
        // the newer Big news comes before Old news.
        assertEquals(Arrays.asList("News", "Big news", "Old news"), Phone.texts(screen));

        // Position 1 is Old news, id "20".
        Phone.tap(list, 1);
        Intent news = Phone.started(screen);
        assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("20", news.getStringExtra("id"));
    }

    @Test
    public void seeMoreScreensWhoseListCallFailsShowAnEmptyList() {
        // Makes the list calls of both see-more screens fail.
        backend.failing.add("seemore.php");
        backend.failing.add("filter.php");
        for (Activity screen : new Activity[]{start(SeeMoreActivity.class, "lang", "tal", "flag", "news"),
                start(SeeMoreMovieActivity.class, "lang", "tal", "flag", "movies")}) {
            Phone.waitFor(() -> screen.findViewById(R.id.progressbar_see_more).getVisibility() == View.GONE);
            // Runs whatever is posted over the next second before checking that the list is still
            // shown.
            Phone.idleFor(Duration.ofSeconds(1));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.list_see_more).getVisibility());
        }
    }

    @Test
    public void seeMoreOpensTheScreenOfItsFlag() {
        // The feed item flagged movies is Movie K, id 11.
        Intent movie = tapFirst("movies", "Movie K");
        assertEquals(NewMoviesDetailActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("11", movie.getStringExtra("id"));
        // The default is true here, so false proves the extra was sent as false.
        assertFalse(movie.getBooleanExtra("relaunch", true));

        Intent interview = tapFirst("interview", "Talk");
        assertEquals(InterviewDetailsActivity.class.getName(), interview.getComponent().getClassName());
        assertEquals("24", interview.getStringExtra("id"));

        // The photos item opens the grid for event 300, which has two photos; p3 belongs to event
        // 301 and is not counted.
        Intent photos = tapFirst("photos", "Launch event");
        assertEquals(PhotosListActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(2, photoCount(photos));
    }

    @Test
    public void movieDetailsShowsTheMovieAndACastTapOpensTheCelebrity() {
        Activity screen = start(NewMoviesDetailActivity.class, "id", "7", "relaunch", false);
        RecyclerView cast = screen.findViewById(R.id.recycler_view_cast);
        Phone.waitFor(() -> cast.getChildCount() > 0);
        // Movie G has id 7, its rating shows as "Likes 2.5", and both cast ids, c1 and c2, show by
        // name.
        assertEquals(Arrays.asList("Movies", "Movie G", "Likes 2.5", "Review 7", "Ravi", "Sita", "Post"), Phone.texts(screen));

        Phone.tap(cast, 0);
        Intent celebrity = Phone.started(screen);
        assertEquals(NewCelebrityActivity.class.getName(), celebrity.getComponent().getClassName());
        assertEquals("c1", celebrity.getStringExtra("id"));
        // The image name c1 arrives as a png path under maapp/img.
        assertTrue(celebrity.getStringExtra("img").endsWith("/maapp/img/c1.png"));
        assertTrue(screen.isFinishing());
        // The celebrity screen joins the two professions with a comma and drops the italic tags
        // from the info.
        Activity shown = Phone.open(celebrity);
        assertEquals(Arrays.asList("Celebrity", "Ravi", "1980-05-01", "Actor, Singer", "Plays heroes."), Phone.texts(shown));
    }

    @Test
    public void celebrityStartedWithOnlyAnIdIsLoaded() {
        // Only the id c2 is passed, so everything else shown has to come from the backend.
        Activity screen = start(NewCelebrityActivity.class, "id", "c2");
        Phone.waitFor(() -> Phone.texts(screen).contains("Sita"));
        assertEquals(Arrays.asList("Celebrity", "Sita", "1990-07-02", "Actress", "Plays leads."), Phone.texts(screen));
    }

    @Test
    public void photosGridShowsThePhotosOfTheEventMovieOrCelebrity() {
        // Event 300 has p1 and p2, movie 11 has p4, and celebrity c1 has p5, p6 and p7.
        assertEquals(2, photoCount(new Intent().putExtra("eid", "300")));
        assertEquals(1, photoCount(new Intent().putExtra("id", "11")));
        assertEquals(3, photoCount(new Intent().putExtra("cid", "c1")));
    }

    /** Opens see more for a Telugu flag, waits for its first item and taps it. */
    private Intent tapFirst(String flag, String firstName) {
        Activity screen = start(SeeMoreActivity.class, "lang", "tal", "flag", flag);
        // Waiting on the first row's text, not just any child, makes sure the list holds this
        // flag's items before the tap.
        Phone.waitFor(() -> Phone.texts(screen).contains(firstName));
        Phone.tap(screen.findViewById(R.id.list_see_more), 0);
        return Phone.started(screen);
    }

    /** The number of photos the grid shows once it has loaded. */
    private static int photoCount(Intent intent) {
        // setClass keeps the caller's eid, id or cid extra and points the intent at the grid.
        Activity screen = Phone.open(intent.setClass(RuntimeEnvironment.getApplication(), PhotosListActivity.class));
        RecyclerView grid = screen.findViewById(R.id.recyclerView_photos_list);
        Phone.waitFor(() -> grid.getChildCount() > 0);
        return grid.getChildCount();
    }

    /**
     * Extras come as alternating keys and values; an odd count runs past the array, and a value
     * that is neither Boolean nor String fails its cast.
     */
    private static <T extends Activity> T start(Class<T> type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            // Booleans use the boolean overload so getBooleanExtra on the screen reads them;
            // everything else is stored as a String.
            if (extras[i + 1] instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return Phone.open(intent);
    }
}
