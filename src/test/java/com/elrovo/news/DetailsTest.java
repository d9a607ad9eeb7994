/*
 * Robolectric tests that drive the news, Telugu news and interview detail screens against a local
 * Backend server started from a temporary JSON file. setUp writes the feed, starts the backend,
 * registers two users over HTTP and logs in the second one, so every screen acts as her. Each test
 * seeds likes and comments through the same HTTP pages another phone would call, opens a screen
 * with an "id" extra, then polls the shown texts in order with waitShown. Every test gets a fresh
 * backend, which tearDown closes.
 */
package com.elrovo.news;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.elrovo.news.main.InterviewDetailsActivity;
import com.elrovo.news.main.Main2Activity;
import com.elrovo.news.main.NewsDetailsActivity;
import com.elrovo.news.main.TeluguNewsDetailsActivity;
import com.elrovo.news.utils.Constants;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import maapp.Backend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** News, Telugu news and interview details: load, like, comment, reply and share. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /**
     * The text is written with single quotes, and replace(char, char) turns every one of them into
     * a double quote, so no headline or text here may contain an apostrophe. Items 11 and 13 are
     * news, 12 is an interview, and 21 sits in the separate tnews list that the Telugu news screen
     * reads.
     */
    private static final String DATA = ("{'feed': ["
            + "{'id': '11', 'lang': 'tal', 'flag': 'news', 'headline': 'Rains in Hyderabad', 'description': 'Heavy rain all day.', 'img': 'rain', 'date': '2026-01-02'},"
            + "{'id': '12', 'lang': 'tal', 'flag': 'interview', 'headline': 'Talk with a director', 'details': 'On his next film.', 'img': 'director', 'date': '2026-01-01'},"
            + "{'id': '13', 'lang': 'tal', 'flag': 'news', 'headline': 'Traffic eased', 'description': 'Roads are open.', 'img': 'roads', 'date': '2026-01-03'}],"
            + "'tnews': [{'id': '21', 'headline': 'Market rises', 'description': 'Shares went up.', 'img': 'market', 'date': '2026-01-03'}]}")
            .replace('\'', '"');

    /**
     * Created in each setUp and closed in tearDown, so no likes or comments carry over between
     * tests.
     */
    private Backend backend;
    /** Registered users: Ravi, on another phone, and Sita, logged in on this one. */
    private String ravi, sita;

    @Before
    public void setUp() throws Exception {
        Path data = Files.createTempFile("details", ".json");
        Files.write(data, DATA.getBytes(StandardCharsets.UTF_8));
        // The backend serves the feed from this file; its likes, comments and failing collections
        // are read and changed by the tests below.
        backend = Phone.backend(data);
        // The register answer is JSON whose "id" becomes the userid value in later like and
        // comment calls.
        ravi = new JSONObject(call("register.php?name=Ravi&email=ravi@example.com")).getString("id");
        JSONObject user = new JSONObject(call("register.php?name=Sita&email=sita@example.com"));
        sita = user.getString("id");
        // From here on the screens act as the second user, while the first one stays a user on
        // another phone.
        Phone.login(sita, "Sita", "sita@example.com");
        // LoginImage is an instance field, so a Constants object is built just to get the key;
        // storing the registered picture lets her new comments show it, which the comment test
        // waits for.
        Phone.prefs().edit().putString(new Constants(RuntimeEnvironment.getApplication()).LoginImage, user.getString("img")).commit();
    }

    @After
    public void tearDown() {
        Phone.close(backend);
    }

    @Test
    public void eachScreenLoadsItsItemLikesAndCommentsWithReplies() throws Exception {
        seed("n", "11");
        seed("tn", "21");
        seed("i", "12");
        assertLoaded(open(NewsDetailsActivity.class, "11"), R.id.imageView_news_details, "Rains in Hyderabad", "Heavy rain all day.");
        assertLoaded(open(TeluguNewsDetailsActivity.class, "21"), R.id.imageView_news_details, "Market rises", "Shares went up.");
        assertLoaded(open(InterviewDetailsActivity.class, "12"), R.id.imageView_interview_details, "Talk with a director", "On his next film.");
    }

    @Test
    public void detailsAnsweredWithAServerErrorLeaveTheScreenWithItsComments() throws Exception {
        seed("n", "11");
        seed("tn", "21");
        seed("i", "12");
        // Only the detail pages answer with an error; the comment pages still answer, so the
        // screens must still list the seeded comments and must not close.
        backend.failing.addAll(Arrays.asList("news.php", "tnewsdetails.php", "interview.php"));
        // All three screens are opened before the pause so their requests are in flight together.
        Activity[] screens = {open(NewsDetailsActivity.class, "11"), open(TeluguNewsDetailsActivity.class, "21"), open(InterviewDetailsActivity.class, "12")};
        // Time for the error answers to come back.
        Thread.sleep(500);
        for (Activity screen : screens) {
            // Comments come newest first, and the reply follows its parent comment.
            waitShown(screen, "Ravi", "New one", "Ravi", "Old one", "Sita", "Agreed");
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void likeCountsUpShowsLikedAndIsKeptForTheReopenedScreen() throws Exception {
        // A like by the other user first, so the count starts at 1 and the tap must bring it to 2.
        call("addnlikes.php?nid=11&userid=" + ravi);
        Activity news = open(NewsDetailsActivity.class, "11");
        waitShown(news, "1", "Rains in Hyderabad", "1 Likes");

        news.findViewById(R.id.layout_likes).performClick();
        waitShown(news, "2", "Rains in Hyderabad", "2 Likes");
        assertTrue(liked(news));
        // Waits until the backend stores the logged-in user's id under the item's key, so the
        // reopened screen can only get the liked state from the server.
        Phone.waitFor(() -> backend.likes.get("news:11").contains(sita));

        Activity again = open(NewsDetailsActivity.class, "11");
        waitShown(again, "2", "Rains in Hyderabad", "2 Likes");
        assertTrue(liked(again));
    }

    @Test
    public void commentShowsOnTopWithTheUsersNameAndPictureAndIsStored() throws Exception {
        // A zero rid and cid post a top-level comment; seed's reply passes the replying user's id
        // as rid and the parent comment's id as cid.
        call("addtncomments.php?tnid=21&userid=" + ravi + "&comment=Old+one&rid=0&cid=0");
        Activity tnews = open(TeluguNewsDetailsActivity.class, "21");
        waitShown(tnews, "Ravi", "Old one");

        ((EditText) tnews.findViewById(R.id.edittext_post_news_comments)).setText("Good news");
        tnews.findViewById(R.id.imageView_news_send_comments).performClick();
        // The new comment is listed above the older one, under the logged-in user's name.
        waitShown(tnews, "Sita", "Good news", "Ravi", "Old one");
        // Row 0 is the newest comment, the one just posted.
        ImageView picture = ((RecyclerView) tnews.findViewById(R.id.recycler_view_news_comments)).getChildAt(0).findViewById(R.id.imageview_comments_user);
        Phone.waitFor(() -> {
            // Glide fades a new picture in over the placeholder.
            Drawable shown = picture.getDrawable();
            // During the fade, layer 1 of the TransitionDrawable is the incoming picture, so
            // either form counts once Glide has loaded it.
            return (shown instanceof TransitionDrawable ? ((TransitionDrawable) shown).getDrawable(1) : shown) instanceof GlideDrawable;
        });

        // A fresh screen must read the comment back from the server.
        waitShown(open(TeluguNewsDetailsActivity.class, "21"), "Sita", "Good news", "Ravi", "Old one");
    }

    @Test
    public void replyFromTheTappedCommentsMenuShowsAndIsStoredUnderThatComment() throws Exception {
        // Posted oldest first, so the screen lists them New, Middle, Old.
        for (String comment : new String[]{"Old+one", "Middle+one", "New+one"}) {
            call("addicomments.php?iid=12&userid=" + ravi + "&comment=" + comment + "&rid=0&cid=0");
        }
        Activity interview = open(InterviewDetailsActivity.class, "12");
        waitShown(interview, "New one", "Middle one", "Old one");

        ((RecyclerView) interview.findViewById(R.id.recycler_view_interview_comments)).getChildAt(1)
                .findViewById(R.id.activity_movie_layout_comments_main).performClick();
        // The tap on row 1 ("Middle one") opens a framework AlertDialog list whose first entry is
        // a MenuItem titled "Reply".
        android.app.AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Reply", ((MenuItem) menu.getListView().getAdapter().getItem(0)).getTitle().toString());
        shadowOf(menu).clickOnItem(0);
        // Lets queued work run so the reply dialog is shown before it is looked up.
        Phone.waitFor(() -> true);
        // The reply dialog is the support library's AlertDialog, unlike the menu above.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog quotes the tapped comment, which shows that the reply targets row 1.
        assertEquals("Middle one", ((TextView) dialog.findViewById(R.id.dialog_textview_comments_user_message)).getText().toString());
        ((EditText) dialog.findViewById(R.id.dialog_editext_comments_user_message_reply)).setText("Agreed");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The reply sits right under its parent, before "Old one".
        waitShown(interview, "New one", "Middle one", "Sita", "Agreed", "Old one");

        waitShown(open(InterviewDetailsActivity.class, "12"), "New one", "Middle one", "Sita", "Agreed", "Old one");
    }

    @Test
    public void shareSendsTitleAndPictureWithALinkThatOpensTheItemAgain() throws Exception {
        // With both storage permissions granted the share goes ahead; the permission tests below
        // leave them out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity tnews = open(TeluguNewsDetailsActivity.class, "21");
        waitShown(tnews, "Market rises");
        // The share attaches the picture as EXTRA_STREAM, so the test waits until it has loaded.
        Phone.waitFor(() -> pictureLoaded(tnews, R.id.imageView_news_details));

        tnews.findViewById(R.id.layout_share).performClick();
        Intent chooser = shadowOf(tnews).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Market rises", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The text holds the title on its first line and a link on its second.
        List<String> text = Arrays.asList(send.getStringExtra(Intent.EXTRA_TEXT).split("\n"));
        assertEquals("Market rises", text.get(0));

        // The shared link leads to the store page whose tail the app reads when it opens again.
        Uri deepLink = Uri.parse(Uri.parse(text.get(1)).getQueryParameter("link"));
        // Home gets the deep link as its data and must start the Telugu news screen for item 21.
        Activity main = Phone.open(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class).setData(deepLink));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TeluguNewsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("21", opened.getStringExtra("id"));
    }

    @Test
    public void shareWithoutStoragePermissionIsDenied() throws Exception {
        Activity news = open(NewsDetailsActivity.class, "11");
        waitShown(news, "Rains in Hyderabad");

        news.findViewById(R.id.layout_share).performClick();
        assertEquals("Read/Write permission denied", ShadowToast.getTextOfLatestToast());
        // Drains every started activity; none of them may be a chooser.
        for (Intent started; (started = shadowOf(news).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CHOOSER, started.getAction());
        }
    }

    @Test
    public void shareAfterAnInterruptedPermissionRequestIsDenied() throws Exception {
        NewsDetailsActivity news = (NewsDetailsActivity) open(NewsDetailsActivity.class, "11");
        waitShown(news, "Rains in Hyderabad");

        // An interrupted request answers with no results.
        news.onRequestPermissionsResult(NewsDetailsActivity.REQUEST_PERMISSION, new String[0], new int[0]);
        // Even after an empty permission answer the share must refuse, and say so in a toast.
        news.findViewById(R.id.layout_share).performClick();
        assertEquals("Read/Write permission denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCommentSendsNothing() throws Exception {
        Activity interview = open(InterviewDetailsActivity.class, "12");
        waitShown(interview, "Talk with a director");

        // The comment box is still empty.
        interview.findViewById(R.id.imageView_interview_send_comments).performClick();
        assertEquals("Write comment to post here", ShadowToast.getTextOfLatestToast());
        // Time for a request, had one been sent, to reach the stand-in and come back.
        Thread.sleep(500);
        // Lets anything the tap queued run before the backend and list are checked.
        Phone.waitFor(() -> true);
        // No comment list was ever stored for this item.
        assertNull(backend.comments.get("interview:12"));
        // The comment list has no rows.
        assertEquals(0, ((RecyclerView) interview.findViewById(R.id.recycler_view_interview_comments)).getChildCount());
    }

    @Test
    public void likedStateComesFromTheStandInForTheUserWhoLiked() throws Exception {
        // Both likes come from the logged-in user, so the liked state can only come from the
        // server's data.
        call("addtnlikes.php?tnid=21&userid=" + sita);
        call("addilikes.php?iid=12&userid=" + sita);
        Activity tnews = open(TeluguNewsDetailsActivity.class, "21");
        Activity interview = open(InterviewDetailsActivity.class, "12");
        waitShown(tnews, "1", "Market rises");
        waitShown(interview, "1", "Talk with a director");
        assertTrue(liked(tnews));
        assertTrue(liked(interview));
    }

    /** Ravi likes the item and comments on it twice; Sita replies to his first comment. */
    private void seed(String kind, String item) throws Exception {
        // Builds the page name from kind, for example "tn" and "21" give
        // "addtncomments.php?tnid=21&userid=".
        String add = "add" + kind + "comments.php?" + kind + "id=" + item + "&userid=";
        call("add" + kind + "likes.php?" + kind + "id=" + item + "&userid=" + ravi);
        // The first comment's id is kept as the cid of the reply.
        String first = new JSONObject(call(add + ravi + "&comment=Old+one&rid=0&cid=0")).getString("id");
        call(add + ravi + "&comment=New+one&rid=0&cid=0");
        // The reply passes the replying user's id as rid and the parent comment's id as cid.
        call(add + sita + "&comment=Agreed&rid=" + sita + "&cid=" + first);
    }

    private void assertLoaded(Activity screen, int picture, String headline, String text) {
        // Expected order: like count, headline, text, then comments newest first with the reply
        // right after its parent.
        waitShown(screen, "1", headline, text, "Ravi", "New one", "Ravi", "Old one", "Sita", "Agreed");
        // The seeded like is the other user's, so the screen must not show it as the logged-in
        // user's.
        assertFalse(liked(screen));
        Phone.waitFor(() -> pictureLoaded(screen, picture));
    }

    /** A GET to the stand-in, as another phone would send it. */
    private String call(String page) throws Exception {
        // The page is appended straight to the backend URL; try-with-resources closes the stream
        // even when reading fails.
        try (InputStream in = new URL(backend.url() + page).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Activity open(Class<? extends Activity> screen, String id) {
        // Each detail screen reads its item from the "id" extra.
        return Phone.open(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id));
    }

    /** Runs the phone until the screen shows the texts in this order (others may come between). */
    private static void waitShown(Activity screen, String... texts) {
        try {
            Phone.waitFor(() -> {
                // found counts how many expected texts have been matched so far; a text counts
                // only after all before it. Shown [Ravi, New one, Ravi, Old one] against [Ravi,
                // Old one] matches Ravi first, skips New one and the second Ravi, then matches Old
                // one, so found is 2.
                int found = 0;
                for (String shown : Phone.texts(screen)) {
                    if (found < texts.length && shown.equals(texts[found])) {
                        found++;
                    }
                }
                return found == texts.length;
            });
        } catch (AssertionError e) {
            // Replaces waitFor's AssertionError with one that lists what the screen actually
            // showed.
            fail("expected " + Arrays.toString(texts) + " in order, shown: " + Phone.texts(screen));
        }
    }

    /** The like panel shows this user's like: the selected icon, and no more tapping. */
    private static boolean liked(Activity screen) {
        ImageView icon = screen.findViewById(R.id.imageView_likes);
        // Checks which resource the icon's drawable was made from, and that the like layout was
        // disabled after the like.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.icon_panel_likes_selected
                && !screen.findViewById(R.id.layout_likes).isEnabled();
    }

    /** The item's picture came from the stand-in (its PNGs are 64 px wide; the placeholder is 48). */
    private static boolean pictureLoaded(Activity screen, int picture) {
        // Compares bitmap widths: the backend's pictures are 64 px wide and the placeholder 48, so
        // a width of 64 means the loaded picture is shown.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(picture)).getDrawable()).getBitmap().getWidth() == 64;
    }
}
