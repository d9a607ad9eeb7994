/*
 * Robolectric tests for the home screen (Main2Activity) against a local Backend server, each
 * starting from a JSON file built in setUp. The data holds nine Telugu slides, one per flag, plus
 * a Hindi one; a Telugu feed of seven films, a news item, two interviews and a photo event; one
 * Tamil and one English item; and two Telugu news items. setUp also logs in user "7" and clears
 * the static lists in Constants and the static counters of the tab fragments, which outlive each
 * test in the same JVM. The tests build the home screen, wait for the slider or lists to fill,
 * then tap or scroll and check the Intent that was started.
 */
package com.elrovo.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovo.news.fragments.MainFragment;
import com.elrovo.news.fragments.TabFourFragment;
import com.elrovo.news.fragments.TabOneFragment;
import com.elrovo.news.fragments.TabThreeFragment;
import com.elrovo.news.main.InterviewDetailsActivity;
import com.elrovo.news.main.LatestInterviewActivity;
import com.elrovo.news.main.LatestNewsActivity;
import com.elrovo.news.main.Main2Activity;
import com.elrovo.news.main.MyYoutubeVideo3Activity;
import com.elrovo.news.main.NewMoviesDetailActivity;
import com.elrovo.news.main.NewsDetailsActivity;
import com.elrovo.news.main.PhotosListActivity;
import com.elrovo.news.main.ReferEarnActivity;
import com.elrovo.news.main.SeeMoreActivity;
import com.elrovo.news.main.SeeMoreMovieActivity;
import com.elrovo.news.main.ShowYoutubeVideoActivity;
import com.elrovo.news.main.TeluguNewsDetailsActivity;
import com.elrovo.news.main.VideosActivity;
import com.elrovo.news.utils.Constants;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home (Main2Activity): slider, feed tabs, drawer, invitation links, latest interviews and Telugu news. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The share text the drawer's share and refer screens are expected to send, and the base of
     * the invitation links.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.elrovo.news";
    /**
     * The slide at index i gets fid i + 1, so "moviesdetail" is fid 1 and "celebrities" fid 9.
     */
    private static final String[] SLIDES = {"moviesdetail", "movies", "videosdetail", "newsdetail", "interviewdetail",
            "photosdetail", "tnewsdetail", "tnews", "celebrities"};

    private Backend backend;

    @Before
    public void setUp() throws IOException {
        StringBuilder json = new StringBuilder("{\"slider\":[");
        for (int i = 0; i < SLIDES.length; i++) {
            json.append(slide(String.valueOf(i + 1), SLIDES[i], "tal")).append(",");
        }
        // A tenth slide in another language; the label test expects only the nine Telugu labels.
        json.append(slide("10", "newsdetail", "hin")).append("],\"feed\":[");
        // The last digit of each film's day is 9 − i, so film 1 is the newest film and film 7 the
        // oldest, and all of them are older than the news, interview and photos items but newer
        // than the second interview. That gives 11 Telugu items for the paging test.
        for (int i = 1; i <= 7; i++) {
            json.append("{\"id\":\"").append(i).append("\",\"lang\":\"tal\",\"flag\":\"movies\",\"name\":\"Telugu film ")
                    .append(i).append("\",\"img\":\"m").append(i).append("\",\"date\":\"2026-12-1").append(9 - i).append("\"},");
        }
        // The photos item's eid "123" differs from its id 23, so the tap test can tell that eid is
        // the one passed on.
        json.append("{\"id\":\"21\",\"lang\":\"tal\",\"flag\":\"news\",\"headline\":\"Telugu headline\",\"description\":\"Telugu story\",\"img\":\"n21\",\"imgthumb\":\"n21\",\"date\":\"2026-12-30\"},"
                + "{\"id\":\"22\",\"lang\":\"tal\",\"flag\":\"interview\",\"headline\":\"Telugu talk\",\"details\":\"Questions\",\"img\":\"i22\",\"yurl\":\"yt22\",\"date\":\"2026-12-29\"},"
                + "{\"id\":\"23\",\"lang\":\"tal\",\"flag\":\"photos\",\"eid\":\"123\",\"eventname\":\"Telugu event\",\"eventheadline\":\"Stills\",\"img\":\"e23\",\"date\":\"2026-12-28\"},"
                + "{\"id\":\"24\",\"lang\":\"tal\",\"flag\":\"interview\",\"headline\":\"Older Telugu talk\",\"details\":\"Q\",\"img\":\"i24\",\"date\":\"2026-11-01\"},"
                + "{\"id\":\"31\",\"lang\":\"tam\",\"flag\":\"interview\",\"headline\":\"Tamil talk\",\"details\":\"Q\",\"img\":\"i31\",\"date\":\"2026-12-31\"},"
                + "{\"id\":\"41\",\"lang\":\"eng\",\"flag\":\"news\",\"headline\":\"English headline\",\"description\":\"D\",\"img\":\"n41\",\"imgthumb\":\"n41\",\"date\":\"2026-12-01\"}],"
                + "\"tnews\":[{\"id\":\"51\",\"headline\":\"Old Telugu news\",\"img\":\"t51\",\"date\":\"2026-11-01\"},"
                + "{\"id\":\"52\",\"headline\":\"New Telugu news\",\"img\":\"t52\",\"date\":\"2026-11-02\"}]}");
        Path data = Files.createTempFile("home", ".json");
        Files.write(data, json.toString().getBytes(StandardCharsets.UTF_8));
        backend = Phone.backend(data);
        // Id "7" is the referrer the refer test expects, and the name and email are what the
        // drawer header must show.
        Phone.login("7", "Ravi", "ravi@example.com");
        // The feed lists and tab counters are static, so without clearing them the last test's
        // items and counts would leak into this one.
        Constants.slidingArrayList.clear();
        Constants.mainTaluguContentArrayList.clear();
        Constants.mainTelInTelContentArrayList.clear();
        Constants.mainTamilContentArrayList.clear();
        Constants.mainEnglishContentArrayList.clear();
        TabOneFragment.totalCount = TabOneFragment.currentCount = 0;
        TabThreeFragment.totalCount = TabThreeFragment.currentCount = 0;
        TabFourFragment.totalCount = TabFourFragment.currentCount = 0;
    }

    /**
     * Each slide's picture name is "s" plus its fid.
     */
    private static String slide(String fid, String flag, String language) {
        return "{\"fid\":\"" + fid + "\",\"flag\":\"" + flag + "\",\"language\":\"" + language + "\",\"sliderimg\":\"s" + fid + "\"}";
    }

    @After
    public void tearDown() {
        Phone.close(backend);
    }

    private static Main2Activity home() {
        return home(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
    }

    private static Main2Activity home(Intent intent) {
        // setup() takes the activity through create, start, resume and visible before the test
        // uses it.
        return Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
    }

    /** The slider of a shown home screen, once its slides have come. */
    private static ViewPager slider(Main2Activity home) {
        ViewPager slider = home.findViewById(R.id.viewpager_sliding_images);
        // The adapter is set only once the slides arrive, and can be set with no pages yet.
        Phone.waitFor(() -> slider.getAdapter() != null && slider.getAdapter().getCount() > 0);
        return slider;
    }

    /** The page the slider shows at the position, as a swipe to it brings it up. */
    private static View slideAt(ViewPager slider, int position) {
        // instantiateItem builds the page view for that position, so a tap on it works without
        // swiping the pager.
        return (View) slider.getAdapter().instantiateItem(slider, position);
    }

    /** Picks a drawer item as a tap on it does. */
    private static void drawer(Main2Activity home, int item) {
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // performIdentifierAction runs the item's selection just as a tap in the drawer does.
        drawer.getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void homeShowsTheTeluguSlidesLabelledAdvancingByThemselvesAndTheUserInTheDrawer() {
        // The picture address is stored without its scheme, in the same form as the image extra
        // the feed tap passes.
        Phone.prefs().edit().putString(new Constants(RuntimeEnvironment.getApplication()).LoginImage,
                backend.url().substring("http://".length()) + "img/user7.png").commit();
        Main2Activity home = home();
        ViewPager slider = slider(home);
        List<String> labels = new ArrayList<>();
        // Reads the label of every page; the Hindi slide must not be one of them.
        for (int i = 0; i < slider.getAdapter().getCount(); i++) {
            labels.add(((TextView) slideAt(slider, i).findViewById(R.id.textView_pager_item)).getText().toString());
        }
        assertEquals(Arrays.asList("Movie detail", "movies", "Video detail", "News detail", "Interview detail", "Gallery",
                "Telugu news detail", "Telugu news", "celebrities"), labels);

        // Each four-second idle must move exactly one page, and the step after the last page wraps
        // back to page 0.
        for (int i = 1; i < SLIDES.length; i++) {
            Phone.idleFor(Duration.ofSeconds(4));
            assertEquals(i, slider.getCurrentItem());
        }
        Phone.idleFor(Duration.ofSeconds(4));
        assertEquals(0, slider.getCurrentItem());

        NavigationView drawer = home.findViewById(R.id.nav_view);
        // The header view comes after the activity is set up, so the test waits for it.
        Phone.waitFor(() -> drawer.getHeaderCount() == 1);
        View header = drawer.getHeaderView(0);
        assertEquals("Ravi", ((TextView) header.findViewById(R.id.textView_name_nav_header)).getText().toString());
        assertEquals("ravi@example.com", ((TextView) header.findViewById(R.id.textView_email_nav_header)).getText().toString());
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) header.findViewById(R.id.imageView_nav_header)).getDrawable();
        // The stand-in's pictures are 64 px wide, the layout's default one 48.
        assertEquals(64, picture.getBitmap().getWidth());
    }

    @Test
    public void aSlideTapOpensTheScreenItsFlagNames() {
        Main2Activity home = home();
        ViewPager slider = slider(home);
        // Per slide: the screen, and an extra it gets with its value (SeeMore* get lang too).
        String[][] routes = {{NewMoviesDetailActivity.class.getName(), "id", "1"}, {SeeMoreMovieActivity.class.getName(), "flag", "movies"},
                {ShowYoutubeVideoActivity.class.getName(), "id", "3"}, {NewsDetailsActivity.class.getName(), "id", "4"},
                {InterviewDetailsActivity.class.getName(), "id", "5"}, {PhotosListActivity.class.getName(), "eid", "6"},
                {TeluguNewsDetailsActivity.class.getName(), "id", "7"}, {LatestNewsActivity.class.getName(), "id", null},
                {SeeMoreActivity.class.getName(), "flag", "celebrities"}};
        for (int i = 0; i < SLIDES.length; i++) {
            slideAt(slider, i).findViewById(R.id.imageView_sliding).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            // SLIDES[i] names the slide in any failure message.
            assertEquals(SLIDES[i], routes[i][0], next.getComponent().getClassName());
            // The Telugu news slide passes no "id", so the expected value there is null.
            assertEquals(SLIDES[i], routes[i][2], next.getStringExtra(routes[i][1]));
            if (routes[i][1].equals("flag")) {
                assertEquals("tal", next.getStringExtra("lang"));
            }
        }
    }

    @Test
    public void theTabsShowTheTeluguFeedTeluguNewsAndTheTamilAndEnglishFeeds() {
        Main2Activity home = home();
        RecyclerView telugu = home.findViewById(R.id.list);
        RecyclerView teluguNews = home.findViewById(R.id.list_tab_two);
        Phone.waitFor(() -> Phone.texts(telugu).contains("Telugu headline") && Phone.texts(teluguNews).contains("New Telugu news"));
        ViewPager tabs = home.findViewById(R.id.viewpager_main);
        // Tab 2's list exists only once that tab is shown, so it is looked up after switching; tab
        // 1 holds the Telugu news list.
        tabs.setCurrentItem(2);
        RecyclerView tamil = home.findViewById(R.id.list_tab_three);
        Phone.waitFor(() -> Phone.texts(tamil).contains("Tamil talk"));
        tabs.setCurrentItem(3);
        RecyclerView english = home.findViewById(R.id.list_tab_four);
        Phone.waitFor(() -> Phone.texts(english).contains("English headline"));
        // Exactly one item each, so no other language leaks into the Tamil and English tabs.
        assertEquals(1, tamil.getAdapter().getItemCount());
        assertEquals(1, english.getAdapter().getItemCount());
        assertFalse(Phone.texts(telugu).contains("Tamil talk"));
    }

    @Test
    public void aServerErrorOnTheFirstFeedPageTakesEachFeedTabsSpinnerDown() {
        // Only the feed page fails; each feed tab must still hide its spinner instead of spinning
        // forever.
        backend.failing.add("newsfeed.php");
        Main2Activity home = home();
        ViewPager tabs = home.findViewById(R.id.viewpager_main);
        int[][] spinners = {{0, R.id.progressbar_tab_one}, {2, R.id.progressbar_tab_three}, {3, R.id.progressbar_tab_four}};
        for (int[] tab : spinners) {
            tabs.setCurrentItem(tab[0]);
            // The null check covers the time before the tab's view is made.
            Phone.waitFor(() -> home.findViewById(tab[1]) != null && home.findViewById(tab[1]).getVisibility() == View.GONE);
        }
    }

    @Test
    public void scrollingToTheEndOfTheTeluguFeedLoadsTheNextPageUntilTheTotal() {
        Main2Activity home = home();
        RecyclerView telugu = home.findViewById(R.id.list);
        // The first page holds 5 items.
        Phone.waitFor(() -> telugu.getAdapter() != null && telugu.getAdapter().getItemCount() == 5);
        // Each scroll to the end asks for the next page: 5 becomes 10, then 11, and the third
        // scroll stays at 11 because the total is reached.
        for (int total : new int[]{10, 11, 11}) {
            telugu.scrollBy(0, 100000);
            // isLoading is static, so it is read on the fragment class.
            Phone.waitFor(() -> !TabOneFragment.isLoading && telugu.getAdapter().getItemCount() == total);
            for (int i = 0; i < telugu.getChildCount(); i++) {
                List<String> row = Phone.texts(telugu.getChildAt(i));
                // "Stills" may appear only in a row that also shows "Telugu event", so a reused
                // row must not keep a photo headline without its event name.
                assertTrue(row.toString(), row.contains("Telugu event") || !row.contains("Stills"));
            }
        }
        // An extra second must bring no more items after the total is reached.
        Phone.idleFor(Duration.ofSeconds(1));
        assertEquals(11, telugu.getAdapter().getItemCount());
        // No null entry may stay behind in the static list once paging ends.
        assertFalse(Constants.mainTaluguContentArrayList.contains(null));
        // The oldest interview is the last of the 11 items.
        assertTrue(Phone.texts(telugu).contains("Older Telugu talk"));
    }

    @Test
    public void aFeedPageLostToTheNetworkIsAskedForAgainOnTheNextScroll() throws IOException {
        // The third tab's fragment on the Telugu feed, which has more than one page.
        TabThreeFragment tab = TabThreeFragment.newInstance(1);
        // Setting lang to Telugu makes this tab page the 11-item Telugu feed instead of its usual
        // single Tamil item.
        tab.getArguments().putString("lang", "Telugu");
        Main2Activity home = home();
        // commitNow puts the fragment in place at once, so its view can be read on the next line.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, tab).commitNow();
        RecyclerView list = tab.getView().findViewById(R.id.list_tab_three);
        Phone.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        // The port is kept so the backend can restart at the address the app already uses.
        int port = URI.create(backend.url()).getPort();
        backend.stop();
        list.scrollBy(0, 100000);
        // With the backend down the page fails; the count stays at 5 and the loading flag must
        // clear.
        Phone.waitFor(() -> !TabThreeFragment.isLoading && list.getAdapter().getItemCount() == 5);
        backend.start(port);
        // Scrolls up a little and back down so the end of the list is reached again and asks for
        // the lost page once more.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        Phone.waitFor(() -> !TabThreeFragment.isLoading && list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aFeedTapOpensTheScreenTheItemsFlagNames() {
        Main2Activity home = home();
        RecyclerView telugu = home.findViewById(R.id.list);
        Phone.tap(telugu, 0);
        Intent news = Phone.started(home);
        assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("21", news.getStringExtra("id"));
        // The image extra is the backend's host and path without the scheme.
        assertEquals(backend.url().substring("http://".length()) + "img/n21.png", news.getStringExtra("image"));
        Phone.tap(telugu, 1);
        Intent interview = Phone.started(home);
        assertEquals(InterviewDetailsActivity.class.getName(), interview.getComponent().getClassName());
        assertEquals("22", interview.getStringExtra("id"));
        // The interview passes its details as "desc" and its yurl as "vurl".
        assertEquals("Questions", interview.getStringExtra("desc"));
        assertEquals("yt22", interview.getStringExtra("vurl"));
        Phone.tap(telugu, 2);
        Intent photos = Phone.started(home);
        assertEquals(PhotosListActivity.class.getName(), photos.getComponent().getClassName());
        // The photos screen gets the event id under "eid".
        assertEquals("123", photos.getStringExtra("eid"));
        Phone.tap(telugu, 3);
        // Row 3 is film 1, the newest film.
        Intent movie = Phone.started(home);
        assertEquals(NewMoviesDetailActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("1", movie.getStringExtra("id"));
        // The default true makes a missing extra fail this check.
        assertFalse(movie.getBooleanExtra("relaunch", true));
    }

    @Test
    public void theDrawerOpensHomeMoviesVideosRateUsAndShare() {
        Main2Activity home = home();
        // The first fragment is kept so the wait below can see it replaced by a new MainFragment.
        Fragment first = home.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        drawer(home, R.id.nav_home);
        Phone.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.layout_content) != first);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.layout_content) instanceof MainFragment);
        Phone.waitFor(() -> Phone.texts(home.findViewById(R.id.list)).contains("Telugu headline"));

        drawer(home, R.id.nav_movies);
        assertEquals(VideosActivity.class.getName(), Phone.started(home).getComponent().getClassName());
        drawer(home, R.id.nav_videos);
        assertEquals(MyYoutubeVideo3Activity.class.getName(), Phone.started(home).getComponent().getClassName());
        drawer(home, R.id.nav_rate_us);
        // Rate us opens the store page through a market: URI.
        assertEquals(Uri.parse("market://details?id=com.elrovo.news"), Phone.started(home).getData());
        drawer(home, R.id.nav_share);
        Intent chooser = Phone.started(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(STORE, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void offlineTheHomeLoadsNothingAndRateUsAndShareSayCheckInternetConnection() {
        // Offline before the home screen is built, so its first loads already find no network.
        Phone.offline();
        Main2Activity home = home();
        Phone.idleFor(Duration.ofSeconds(1));
        assertEquals("Check internet connection", ShadowToast.getTextOfLatestToast());
        // No slider adapter means no slides were loaded.
        assertNull(((ViewPager) home.findViewById(R.id.viewpager_sliding_images)).getAdapter());
        // The Telugu feed list stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.list).getVisibility());
        for (int item : new int[]{R.id.nav_rate_us, R.id.nav_share}) {
            // Reset so each drawer item must raise its own toast.
            ShadowToast.reset();
            drawer(home, item);
            assertEquals("Check internet connection", ShadowToast.getTextOfLatestToast());
            // Neither item may start any activity while offline.
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void interviewsInTheDrawerListTheLatestTeluguInterviewsAndATapOpensOne() {
        Main2Activity home = home();
        drawer(home, R.id.nav_interviews);
        Intent opened = Phone.started(home);
        assertEquals(LatestInterviewActivity.class.getName(), opened.getComponent().getClassName());
        Activity interviews = Phone.open(opened);
        RecyclerView list = interviews.findViewById(R.id.list_latest_interview);
        Phone.waitFor(() -> list.getAdapter() != null);
        // Only the two Telugu interviews, newest first; the Tamil one is left out.
        assertEquals(Arrays.asList("Telugu talk", "Older Telugu talk"), Phone.texts(list));
        // Row 1 is the older interview, id 24.
        Phone.tap(list, 1);
        Intent next = Phone.started(interviews);
        assertEquals(InterviewDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("24", next.getStringExtra("id"));
    }

    @Test
    public void theTeluguNewsSlideListsTheTeluguNewsAndATapOpensOne() {
        Main2Activity home = home();
        // Page 7 is the "tnews" slide.
        slideAt(slider(home), 7).findViewById(R.id.imageView_sliding).performClick();
        Intent opened = Phone.started(home);
        assertEquals(LatestNewsActivity.class.getName(), opened.getComponent().getClassName());
        Activity news = Phone.open(opened);
        RecyclerView list = news.findViewById(R.id.list_latest_news);
        Phone.waitFor(() -> list.getAdapter() != null);
        // Newest first, each row showing its headline and then its date.
        assertEquals(Arrays.asList("New Telugu news", "2026-11-02", "Old Telugu news", "2026-11-01"), Phone.texts(list));
        // Row 1 is the older Telugu news item, id 51.
        Phone.tap(list, 1);
        Intent next = Phone.started(news);
        assertEquals(TeluguNewsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("51", next.getStringExtra("id"));
    }

    @Test
    public void referAndEarnSendsTheStoreLinkWithTheUsersId() {
        Main2Activity home = home();
        drawer(home, R.id.nav_refer_earn);
        Intent opened = Phone.started(home);
        assertEquals(ReferEarnActivity.class.getName(), opened.getComponent().getClassName());
        Activity refer = Phone.open(opened);
        refer.findViewById(R.id.button_refer_earn).performClick();
        Intent chooser = Phone.started(refer);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The referrer is the logged-in user's id.
        assertEquals(STORE + "&referrer=7", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The link a detail screen's share builds, as the invitation hands it to the app. */
    private static Intent invitation(String tail) {
        // The link arrives as ACTION_VIEW data for Main2Activity, and the tail is appended after
        // the store address and a language parameter.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(STORE + "&hl=en" + tail), RuntimeEnvironment.getApplication(), Main2Activity.class);
    }

    @Test
    public void anInvitationLinkOpensTheScreenItsFlagNamesWithItsId() throws IOException {
        String[][] routes = {{"movies", NewMoviesDetailActivity.class.getName(), "id"}, {"news", NewsDetailsActivity.class.getName(), "id"},
                {"interview", InterviewDetailsActivity.class.getName(), "id"}, {"tnews", TeluguNewsDetailsActivity.class.getName(), "id"},
                {"ephotos", PhotosListActivity.class.getName(), "eid"}, {"mphotos", PhotosListActivity.class.getName(), "id"},
                {"cphotos", PhotosListActivity.class.getName(), "cid"}, {"videos", ShowYoutubeVideoActivity.class.getName(), "id"}};
        for (String[] route : routes) {
            // The tail is "?*code*" followed by JSON, URL-encoded; the flag picks the screen, and
            // id "9" must arrive under the extra named in route[2], which is "eid", "id" or "cid"
            // for the three photos flags.
            String code = URLEncoder.encode("?*code*{\"id\":\"9\",\"flag\":\"" + route[0] + "\"}", "UTF-8");
            // A new home screen is built for each link.
            Intent next = shadowOf(home(invitation(code))).getNextStartedActivity();
            assertEquals(route[0], route[1], next.getComponent().getClassName());
            assertEquals(route[0], "9", next.getStringExtra(route[2]));
        }
    }

    @Test
    public void anInvitationLinkWhoseTailIsNotThatJsonOpensNothing() {
        // A tail that is not the expected JSON must start nothing, and building the home screen
        // must not fail.
        assertNull(shadowOf(home(invitation("?*code*news-9"))).getNextStartedActivity());
    }
}
