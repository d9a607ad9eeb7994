/*
 * Shows one news item with its image, text, like, comment and share panel, and a list of comments
 * that the user can post to and reply under. When the launching intent carries an "id" extra,
 * apiCall starts two independent asynchronous requests, one for the item details and one for its
 * comments. Without an id, the headline, description and image come straight from the extras, and
 * the comment list and bottom panel are hidden. The item fields (id, headLine, desc, img, likes,
 * status) are written by the loading code and then read by setData and the click handlers.
 * newsCommentsArrayList is one list shared by every adapter, the posting code and the reply code.
 * selectedPosition carries the clicked comment from the adapter click, through the context menu,
 * to the reply dialog.
 */
package com.elrovo.news.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.elrovo.news.R;
import com.elrovo.news.adapters.MyNewsCommentsRecyclerViewAdapter;
import com.elrovo.news.apis.ApiServices;
import com.elrovo.news.models.Comment;
import com.elrovo.news.models.CommentsResponse;
import com.elrovo.news.models.Replycomment;
import com.elrovo.news.share.share;
import com.elrovo.news.utils.AndroidUtils;
import com.elrovo.news.utils.Constants;
import com.elrovo.news.utils.MyLinks;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NewsDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code handed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_PERMISSION = 1;

    /**
     * Set to this as the first step of onCreate, so that listeners and callbacks, where this would
     * mean the anonymous class, can use it as the Context.
     */
    AppCompatActivity activity;

    /**
     * Created in findViews from a Retrofit instance over myLinks.DEFAULT_URL; every network
     * request here goes through it.
     */
    ApiServices apiServices;
    Retrofit retrofit;

    MyLinks myLinks;
    Constants constants;

    Toolbar toolbar;

    private ImageView imageViewLikes, imageViewComments, imageViewShare, imageViewNewsSendComments;
    ImageView imageViewNewsDetails;
    private LinearLayout layoutLikes, layoutComments, layoutShare;

    ScrollView activityNewsScrollview;
    private TextView textViewLikes, textViewComments;
    private Button actiivityNewsButtonLike, actiivityNewsButtonShare;

    /**
     * Fields of the item being shown, empty until filled from the extras or the details response.
     * setData checks whether id is empty to pick the extras-only layout. headLine and desc hold
     * Base64 text and are decoded only when shown or shared. status "1" marks an item the user has
     * already liked.
     */
    String id = "", headLine = "", desc = "", img = "", date = "", likes = "", status = "";
    TextView textViewHeadline, textViewDesc;

    EditText edittextPostNewsComments;


    private RecyclerView recyclerViewNewsComments;
    private LinearLayoutManager linearLayoutManagerNewsComments;
    private MyNewsCommentsRecyclerViewAdapter myNewsCommentsRecyclerViewAdapter;
    /**
     * One list object is handed to each adapter built here, and comments are added to it in place.
     * Adapters therefore see changes once they are notified.
     */
    private ArrayList<Comment> newsCommentsArrayList = new ArrayList<>();
    /**
     * Index of the last comment clicked. The adapter click sets it, and the reply dialog and its
     * callback read it, because the context-menu callbacks carry no position.
     */
    private int selectedPosition = 0;

    private LinearLayout linearLayoutNews, activityLayoutBottomPanel;
    LinearLayout layout_comment_text;

    private ContentLoadingProgressBar contentLoadingProgressBar;

    View view_line;

    private GoogleApiClient googleApiClient;

    /**
     * Set by apiCall to the details URL, which the share action passes to buildDeepLink. It stays
     * empty if apiCall never runs.
     */
    private String GlobalUrl = "";
    /**
     * Last image loaded by setData. It stays null until a load succeeds, and is handed to the
     * share code, so sharing before the image arrives passes null.
     */
    private Bitmap globalBitmap = null;
    /**
     * This is set only by requestStoragePermission and onRequestPermissionsResult, and is read
     * when sharing.
     */
    private boolean isPermitted = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews does all the view lookup and starts the content loading. The touch and ad
        // setup that follows depends on the fields it fills, such as activityNewsScrollview, which
        // setupUI reads.
        super.onCreate(savedInstanceState);
        activity = this;

        setContentView(R.layout.activity_news_details);

        findViews();

        // The first touch that no child takes walks the whole view tree and attaches the
        // keyboard-hiding listeners, the decor view's own included, so this runs once. Returning
        // false keeps normal touch handling.
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setupUI(v);
                return false;
            }
        });

        // The banner request is built and loaded on each create. addTestDevice marks one device to
        // receive test ads rather than live ones.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("F80C5EA9DADB6A40CF2DD3C186E05C89")
                .build();

        mAdView.loadAd(adRequest);

    }

    /**
     * Besides binding views, this builds the HTTP client, reads the intent, starts either the
     * network load or the extras-only display, attaches listeners and asks for storage permission.
     * The adapter is attached before apiCall, and views are found before the extras branch,
     * because the callbacks and setData write into them.
     */
    private void findViews() {

        myLinks = new MyLinks(activity);
        constants = new Constants(activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar_news_details);
        setSupportActionBar(toolbar);

        // Each request gets 30 seconds to connect, 30 to read and 30 to write before it fails into
        // onFailure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(myLinks.DEFAULT_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        apiServices = retrofit.create(ApiServices.class);

        // getSupportActionBar is non-null here only because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // setTitle("") clears the activity title, and the action bar title is then set to "News".
        setTitle("");
        getSupportActionBar().setTitle("News");
        toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.white));

        // The toolbar's up arrow simply finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        activityNewsScrollview = (ScrollView) findViewById(R.id.activity_news_scrollview);

        layout_comment_text = (LinearLayout) findViewById(R.id.layout_comment_text);
        view_line = (View) findViewById(R.id.view_line);

        activityLayoutBottomPanel = (LinearLayout) findViewById(R.id.activity_layout_bottom_panel);

        imageViewNewsSendComments = (ImageView) findViewById(R.id.imageView_news_send_comments);
        layoutLikes = (LinearLayout) findViewById(R.id.layout_likes);
        layoutComments = (LinearLayout) findViewById(R.id.layout_comments);
        layoutShare = (LinearLayout) findViewById(R.id.layout_share);

        imageViewLikes = (ImageView) findViewById(R.id.imageView_likes);
        imageViewComments = (ImageView) findViewById(R.id.imageView_comments);
        imageViewShare = (ImageView) findViewById(R.id.imageView_share);
        textViewLikes = (TextView) findViewById(R.id.textView_likes);
        textViewComments = (TextView) findViewById(R.id.textView_comments);

        imageViewNewsDetails = (ImageView) findViewById(R.id.imageView_news_details);
        textViewHeadline = (TextView) findViewById(R.id.textView_newsHeadline);
        textViewDesc = (TextView) findViewById(R.id.textView_newsContent);


        edittextPostNewsComments = (EditText) findViewById(R.id.edittext_post_news_comments);

        actiivityNewsButtonLike = (Button) findViewById(R.id.actiivity_news_button_like);
        actiivityNewsButtonShare = (Button) findViewById(R.id.actiivity_news_button_share);

        contentLoadingProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progressbar_activity_news);
        linearLayoutNews = (LinearLayout) findViewById(R.id.layout_activity_news);

        // The progress bar shows and the content is hidden until the details answer arrives.
        // INVISIBLE keeps its layout space. The no-id branch below undoes this at once.
        contentLoadingProgressBar.setVisibility(View.VISIBLE);
        contentLoadingProgressBar.show();
        linearLayoutNews.setVisibility(View.INVISIBLE);

        recyclerViewNewsComments = (RecyclerView) findViewById(R.id.recycler_view_news_comments);
        linearLayoutManagerNewsComments = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        linearLayoutManagerNewsComments.setSmoothScrollbarEnabled(true);

        recyclerViewNewsComments.setLayoutManager(linearLayoutManagerNewsComments);
        // An adapter over the still-empty list is attached now so the RecyclerView has one before
        // data arrives; setCommentData later replaces it.
        myNewsCommentsRecyclerViewAdapter = new MyNewsCommentsRecyclerViewAdapter(activity, newsCommentsArrayList);
        recyclerViewNewsComments.setAdapter(myNewsCommentsRecyclerViewAdapter);

        Bundle bundle = getIntent().getExtras();

        // With no extras at all, neither branch runs and the progress bar stays on screen.
        if (bundle != null) {

            if (bundle.containsKey("id")) {

                // Reads from the same extras bundle as above.
                id = getIntent().getExtras().getString("id");

                apiCall();

            } else {

                // Extras-only path: the content appears at once, and the comment box, comment list
                // and divider are removed from the layout.
                contentLoadingProgressBar.hide();
                linearLayoutNews.setVisibility(View.VISIBLE);
                layout_comment_text.setVisibility(View.GONE);
                recyclerViewNewsComments.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);

                // These values are expected to be Base64, the same as the server fields, since
                // setData decodes them the same way.
                headLine = bundle.getString("headline");
                desc = bundle.getString("desc");
                img = bundle.getString("img");

                setData();

            }

        }

        // The panel layouts (likes, comments, share) get their click listeners in setData, and
        // only on the id path.
        actiivityNewsButtonLike.setOnClickListener(this);
        actiivityNewsButtonShare.setOnClickListener(this);
        imageViewNewsSendComments.setOnClickListener(this);

        // A press, release or cancel calls AndroidUtils.slideToTop on the bottom panel, and a move
        // or scroll calls slideToBottom. Returning false lets the scroll view still scroll.
        // setupUI skips this view so that this listener is not replaced.
        activityNewsScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_DOWN:

                        AndroidUtils.slideToTop(activityLayoutBottomPanel);

                        break;

                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_SCROLL:

                        AndroidUtils.slideToBottom(activityLayoutBottomPanel);

                        break;
                }
                return false;
            }
        });

        // Registering lets openContextMenu on the list show the menu built in onCreateContextMenu.
        registerForContextMenu(recyclerViewNewsComments);

        // Asked on every create; the outcome ends up in isPermitted, which the share panel checks.
        requestStoragePermission();
    }

    /**
     * A request is made only when both write and read are missing. If either is already granted,
     * isPermitted is set to true at once with no prompt.
     */
    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION);

        } else {

            isPermitted = true;

        }
    }

    /**
     * Starts two asynchronous calls whose answers can arrive in either order. Retrofit delivers
     * the callbacks on the main thread, so they update views directly. Without a connection, only
     * a toast shows, and the progress bar set up in findViews stays visible.
     */
    private void apiCall() {

        if (AndroidUtils.hasConnection(activity)) {

            // Built from the same id and stored user id as the request; an unset user id becomes
            // an empty string.
            GlobalUrl = myLinks.DEFAULT_URL + "news.php?id="+ id +"&userid=" + Constants.loginSharedPreferences.getString(constants.UserId, "");
            Log.d("msg", "GlobalUrl : "+ GlobalUrl );

            Call<ResponseBody> call = apiServices.newsDetailsCall(id, Constants.loginSharedPreferences.getString(constants.UserId, ""));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // The progress bar is hidden and the content shown as soon as any answer
                    // arrives. If parsing below fails, the layout stays visible but empty.
                    contentLoadingProgressBar.hide();
                    contentLoadingProgressBar.setVisibility(View.GONE);
                    linearLayoutNews.setVisibility(View.VISIBLE);

                    try {

                        // body() is null for non-success HTTP answers, so string() throws and the
                        // outer catch takes it.
                        String result = response.body().string();
                        Log.d("msg", "Lang Result : " + result);


                        if (result != null) {

                            try {

                                if (result.length() > 0) {

                                    JSONObject jsonObject = new JSONObject(result);

                                    if (jsonObject != null) {

                                        if (jsonObject.length() > 0) {

                                            // Expects an object of the form {"response":[{...}]}.
                                            // A missing key or field makes getJSONArray or
                                            // getString throw JSONException, which the inner catch
                                            // logs, and setData is then not called.
                                            JSONArray jsonArray = jsonObject.getJSONArray("response");

                                            if (jsonArray != null) {

                                                if (jsonArray.length() > 0) {

                                                    // Each element overwrites the same fields, so with
                                                    // several elements the last one wins. For example,
                                                    // with two elements the second one's headline is
                                                    // shown. setData runs once, after the loop.
                                                    for (int i = 0; i < jsonArray.length(); i++) {

                                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                                        headLine = jsonObject1.getString("headline");
                                                        desc = jsonObject1.getString("description");
                                                        img = jsonObject1.getString("img");
                                                        date = jsonObject1.getString("date");
                                                        status = jsonObject1.getString("status");
                                                        likes = jsonObject1.getString("likes");

                                                    }

                                                    setData();

                                                }


                                            }

                                        }

                                    }

                                }

                            } catch (Exception e) {
                                e.getStackTrace();
                                Log.d("msg", "" + e.getMessage());
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("msg", "lang "+e.getMessage());
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    Log.d("msg", "lang "+t.getMessage());
                }
            });

            // The comments request runs alongside the details request. A null body makes
            // getComment throw inside the try, which leaves the list unchanged.
            Call<CommentsResponse> call1 = apiServices.nCommentsListCall(id);
            call1.enqueue(new Callback<CommentsResponse>() {
                @Override
                public void onResponse(Call<CommentsResponse> call, Response<CommentsResponse> response) {

                    try {

                        // Appended to the shared list, which the first adapter already holds;
                        // setCommentData then rebuilds the adapter and its click handler.
                        newsCommentsArrayList.addAll(response.body().getComment());
                        Log.d("msg", "List Size : "+ newsCommentsArrayList.size());

                        setCommentData();

                    } catch (Exception e) {
                        e.getStackTrace();
                        Log.d("msg", "" + e.getMessage());
                    }

                }

                @Override
                public void onFailure(Call<CommentsResponse> call, Throwable t) {
                    t.getStackTrace();
                    Log.d("msg", "" + t.getMessage());
                }
            });

        } else {
            Toast.makeText(activity, "Check internet connection", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // Only the first result is read, which corresponds to WRITE_EXTERNAL_STORAGE in
                // the request array. An interrupted request has no results and counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermitted = true;
                } else {
                    isPermitted = false;
                }
                break;
        }
    }

    /**
     * Both branches decode the headline and description from Base64 as UTF-8 and render the result
     * as HTML, so a field holding "PGI+SGk8L2I+" shows a bold "Hi". LinkMovementMethod makes links
     * in the description tappable. The extras-only branch hides the bottom panel, while the id
     * branch applies the like state and wires the panel. The image load that follows runs in both
     * cases.
     */
    private void setData() {

        if (id.equals("")) {

            try {
                textViewHeadline.setText(Html.fromHtml(new String(Base64.decode(headLine, Base64.DEFAULT), "UTF-8")));
                textViewDesc.setText(Html.fromHtml(new String(Base64.decode(desc, Base64.DEFAULT), "UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            textViewDesc.setMovementMethod(LinkMovementMethod.getInstance());

            activityLayoutBottomPanel.setVisibility(View.GONE);

        } else {

            try {
                textViewHeadline.setText(Html.fromHtml(new String(Base64.decode(headLine, Base64.DEFAULT), "UTF-8")));
                textViewDesc.setText(Html.fromHtml(new String(Base64.decode(desc, Base64.DEFAULT), "UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            textViewDesc.setMovementMethod(LinkMovementMethod.getInstance());

            // A status of "1" from the server means the item is already liked, so the like panel
            // is disabled and drawn in its selected colour.
            if (status.equals("1")) {
                layoutLikes.setEnabled(false);
                layoutLikes.setClickable(false);
                imageViewLikes.setImageResource(R.drawable.icon_panel_likes_selected);
                textViewLikes.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            }
            textViewLikes.setText(likes);
            // Panel listeners are attached here only, so on the extras-only path the panel,
            // already hidden, has none.
            layoutLikes.setOnClickListener(this);
            layoutComments.setOnClickListener(this);
            layoutShare.setOnClickListener(this);

            // The button text repeats the count, for example "12 Likes".
            actiivityNewsButtonLike.setText(likes + " Likes");
            if (status.equals("1")) {
                actiivityNewsButtonLike.setEnabled(false);
                actiivityNewsButtonLike.setClickable(false);
            }

        }


        try {
            if (img.length() > 0) {

                // Glide's get() blocks, so the fetch runs in the AsyncTask background and
                // onPostExecute hands the result back on the main thread.
                new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Void... params) {
                        Bitmap bitmap = null;

                        try {
                            // Loads a bitmap sized for a 512 by 512 target and waits at most 30
                            // seconds. A timeout or load error is logged and leaves bitmap null.
                            bitmap = Glide.with(activity).load("http://" + img).asBitmap().priority(Priority.IMMEDIATE).into(512, 512).get(30, TimeUnit.SECONDS);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("msg", "" + e.getMessage());
                        }

                        return bitmap;
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        super.onPostExecute(bitmap);

                        // A failed load leaves both the view and globalBitmap as they were.
                        if (bitmap != null) {
                            globalBitmap = bitmap;

                            imageViewNewsDetails.setImageBitmap(bitmap);
                        }
                    }
                }.execute();

            }
        } catch (Exception e) {
            e.getStackTrace();
            Log.d("msg", "" + e.getMessage());
        }


    }

    /**
     * Builds a new adapter over the same shared list and a fresh click listener each time. It is
     * called after the comments load, and again when the first comment goes into a list that was
     * empty.
     */
    private void setCommentData() {

        myNewsCommentsRecyclerViewAdapter = new MyNewsCommentsRecyclerViewAdapter(activity, newsCommentsArrayList);
        recyclerViewNewsComments.setAdapter(myNewsCommentsRecyclerViewAdapter);

        myNewsCommentsRecyclerViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Kept in a field because the context-menu callbacks that follow receive no
                // position.
                selectedPosition = position;

                // Works because the RecyclerView was registered for context menus in findViews,
                // and shows the menu from onCreateContextMenu.
                openContextMenu(recyclerViewNewsComments);

            }
        });

    }

    @Override
    public void onClick(View view) {

        // Handles the views registered with this: the two buttons and the send icon from
        // findViews, and the three panel layouts from setData.
        switch (view.getId()) {

            case R.id.actiivity_news_button_share:

                // This path sends a fixed subject and body through the system chooser, with
                // nothing taken from the item.
                String shareBody = "Here is the share content body";
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share action"));

                break;

            case R.id.imageView_news_send_comments:

                // The text is checked as it is sent, trimmed, so whitespace-only input posts
                // nothing.
                if (TextUtils.isEmpty(edittextPostNewsComments.getText().toString().trim())) {
                    Toast.makeText(activity, "Write comment to post here", Toast.LENGTH_LONG).show();
                } else {

                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edittextPostNewsComments.getWindowToken(), 0);
                    }

                    // The final trimmed copy is used by the callbacks, both for the local comment
                    // and to put the text back on failure.
                    final String commentText = edittextPostNewsComments.getText().toString().trim();

                    if (AndroidUtils.hasConnection(activity)) {

                        // The input is cleared as the request is sent, and put back if it fails.
                        edittextPostNewsComments.setText("");

                        // The reply path passes the user id and the parent comment id in the last
                        // two places; here both are "0", and the local comment's rid below is "0"
                        // as well.
                        Call<ResponseBody> call = apiServices.addNCommentCall(id, Constants.loginSharedPreferences.getString(constants.UserId, ""), commentText, "0", "0");
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                try {

                                    // An error answer has no body, so this throws before the
                                    // comment is shown as posted.
                                    String result = response.body().string();

                                    // The local comment is built from what was sent plus the
                                    // stored profile name and image. Its id stays empty because
                                    // the server's answer is only logged, not parsed.
                                    Comment comment = new Comment();
                                    comment.setId("");
                                    comment.setRid("0");
                                    comment.setComment(commentText);
                                    comment.setMid(id);
                                    comment.setUserid(Constants.loginSharedPreferences.getString(constants.UserId, ""));
                                    comment.setName(Constants.loginSharedPreferences.getString(constants.LoginName, ""));
                                    comment.setImg(Constants.loginSharedPreferences.getString(constants.LoginImage, ""));

                                    // Inserted at index 0 so the newest comment shows first.
                                    newsCommentsArrayList.add(0, comment);

                                    // A size of 1 means the list was empty before, so
                                    // setCommentData builds the adapter and click handler.
                                    // Otherwise the existing adapter redraws; for example, 3
                                    // comments become 4 and notifyDataSetChanged runs.
                                    if (newsCommentsArrayList.size() == 1) {
                                        setCommentData();
                                    } else {
                                        myNewsCommentsRecyclerViewAdapter.notifyDataSetChanged();
                                    }

                                    Toast.makeText(activity, "Your comment posted successfully", Toast.LENGTH_LONG).show();

                                    Log.d("msg", "Comments response : " + result);

                                } catch (Exception e) {
                                    e.getStackTrace();
                                    Log.d("msg", "Comments response : " + e.getMessage());
                                    edittextPostNewsComments.setText(commentText);
                                    Toast.makeText(activity, "Problem in Internet connection, try again", Toast.LENGTH_LONG).show();
                                }

                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                t.getStackTrace();
                                Log.d("msg", "Comments Error : " + t.getMessage());
                                edittextPostNewsComments.setText(commentText);
                                Toast.makeText(activity, "Problem in Internet connection, try again", Toast.LENGTH_LONG).show();
                            }
                        });

                    } else {
                        Toast.makeText(activity, "Check internet connection", Toast.LENGTH_LONG).show();
                    }
                }


                break;

            // The like is applied on screen before the request is sent: the count, status and
            // colours change first. The response or failure is only logged, so the screen keeps
            // the new count either way.
            case R.id.layout_likes:

                if (AndroidUtils.hasConnection(activity)) {

                    // likes holds the count as digits, for example "12" becomes "13". Text that is
                    // not a number would make Integer.valueOf throw NumberFormatException.
                    likes = String.valueOf(Integer.valueOf(likes) + 1);
                    textViewLikes.setText(likes);
                    layoutLikes.setEnabled(false);
                    layoutLikes.setClickable(false);
                    status = "1";

                    textViewLikes.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                    imageViewLikes.setImageResource(R.drawable.icon_panel_likes_selected);

                    actiivityNewsButtonLike.setText(likes + " Likes");
                    // status was set to "1" just above, so the button is disabled here too.
                    if (status.equals("1")) {
                        actiivityNewsButtonLike.setEnabled(false);
                        actiivityNewsButtonLike.setClickable(false);
                    }

                    Call<ResponseBody> call = apiServices.addNewsLikeCall(id, Constants.loginSharedPreferences.getString(constants.UserId, ""));
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                            try {
                                String result = response.body().string();
                                Log.d("msg", "Like Result : " + result);
                            } catch (Exception e) {
                                e.getStackTrace();
                                Log.d("msg", "" + e.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            t.getStackTrace();
                            Log.d("msg", "" + t.getMessage());
                        }
                    });
                } else {
                    Toast.makeText(activity, "Check internet connection", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.layout_comments:

                // Focuses the comment box and asks for the keyboard with SHOW_IMPLICIT, which the
                // system may decline.
                edittextPostNewsComments.setFocusable(true);
                edittextPostNewsComments.requestFocus();
                edittextPostNewsComments.setSelected(true);

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(edittextPostNewsComments, InputMethodManager.SHOW_IMPLICIT);

                break;

            case R.id.layout_share:

                // Sharing goes ahead only with storage permission. It passes the built link, the
                // loaded bitmap (possibly null), the raw img path, the headline decoded to plain
                // text and the label "News" to share.share.
                if (isPermitted) {
                    try {
                        share.share(activity, buildDeepLink(Uri.parse(GlobalUrl), 0, false).toString(), globalBitmap, img, Html.fromHtml(new String(Base64.decode(headLine, Base64.DEFAULT), "UTF-8")).toString(), "News");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(activity, "Read/Write permission denied", Toast.LENGTH_LONG).show();
                }

                break;

        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Adds a single "Reply" item whose item id is the id of the registered view, here the
        // comments RecyclerView.
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.add(Menu.NONE, v.getId(), Menu.NONE, "Reply");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        if (item.getTitle() == "Reply") {

            // Shows the chosen index, for example "Reply : 2", before opening the dialog.
            Toast.makeText(activity, "Reply : " + selectedPosition, Toast.LENGTH_LONG).show();

            showReplyDialog();

        }

        return super.onContextItemSelected(item);
    }

    /**
     * Builds a dialog for the comment at selectedPosition, showing that comment's author, text and
     * image beside the current user's name and image. The reply is sent through the same comment
     * request as a new post, but with the parent comment's id. On success it is added to that
     * comment's replies, and only its row is redrawn.
     */
    private void showReplyDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(Html.fromHtml("<h5>Reply to</h5>"));
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_layout_reply_comment, null);

        final ImageView dialogImageviewCommentsUser = (ImageView) dialogView.findViewById(R.id.dialog_imageview_comments_user);
        final ImageView dialogImageviewCommentsUserReply = (ImageView) dialogView.findViewById(R.id.dialog_imageview_comments_user_reply);

        final TextView dialogTextviewCommentsUserName = (TextView) dialogView.findViewById(R.id.dialog_textview_comments_user_name);
        final TextView dialogTextviewCommentsUserNameReply = (TextView) dialogView.findViewById(R.id.dialog_textview_comments_user_name_reply);
        final TextView dialogTextviewCommentsUserNameComment = (TextView) dialogView.findViewById(R.id.dialog_textview_comments_user_message);
        final EditText dialogEditTextCommentsUserNameReplyComment = (EditText) dialogView.findViewById(R.id.dialog_editext_comments_user_message_reply);

        builder.setView(dialogView);

        // selectedPosition must be a valid index into the shared list; it was set by the adapter
        // click just before the menu opened.
        dialogTextviewCommentsUserName.setText(newsCommentsArrayList.get(selectedPosition).getName());
        dialogTextviewCommentsUserNameReply.setText(Constants.loginSharedPreferences.getString(constants.LoginName, ""));
        dialogTextviewCommentsUserNameComment.setText(newsCommentsArrayList.get(selectedPosition).getComment());

        try {
            Glide.with(activity).load("http://" + newsCommentsArrayList.get(selectedPosition).getImg()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(dialogImageviewCommentsUser);
            Glide.with(activity).load("http://" + Constants.loginSharedPreferences.getString(constants.LoginImage, "")).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(dialogImageviewCommentsUserReply);
        } catch (Exception e) {
            e.getStackTrace();
            Log.d("msg", "" + e.getMessage());
        }

        // The buttons get null listeners here because the dialog's own handling would close it
        // before the reply text is checked; the real handlers are attached in onShow.
        builder.setPositiveButton("Reply", null);
        builder.setNegativeButton("Cancel", null);

        final AlertDialog alertDialog = builder.create();

        // Back and outside taps do not close it, so only the two buttons end it.
        alertDialog.setCancelable(false);

        // getButton returns the buttons only once the dialog is showing, which is why they are
        // wired in this listener.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                Button replyButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                replyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (TextUtils.isEmpty(dialogEditTextCommentsUserNameReplyComment.getText().toString().trim())) {
                            Toast.makeText(activity, "Reply message body empty", Toast.LENGTH_LONG).show();
                            return;
                        } else {

                            if (v != null) {
                                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(dialogEditTextCommentsUserNameReplyComment.getWindowToken(), 0);
                            }

                            if (AndroidUtils.hasConnection(activity)) {

                                // The text is captured, then cleared from the box before the
                                // request goes out.
                                final String replyMessage = dialogEditTextCommentsUserNameReplyComment.getText().toString().trim();
                                dialogEditTextCommentsUserNameReplyComment.setText("");

                                // The last two arguments carry the current user id and the parent
                                // comment's id, in the places where a top-level post sends "0" and
                                // "0".
                                Call<ResponseBody> call = apiServices.addNCommentCall(id, Constants.loginSharedPreferences.getString(constants.UserId, ""), replyMessage, Constants.loginSharedPreferences.getString(constants.UserId, ""), newsCommentsArrayList.get(selectedPosition).getId());
                                call.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                        try {

                                            // An error answer has no body, so this throws before
                                            // the reply is shown as posted.
                                            String result = response.body().string();
                                            Replycomment replycomment = new Replycomment();
                                            replycomment.setMid(id);
                                            replycomment.setUserid(Constants.loginSharedPreferences.getString(constants.UserId, ""));
                                            replycomment.setComment(replyMessage);
                                            replycomment.setRid(Constants.loginSharedPreferences.getString(constants.UserId, ""));
                                            replycomment.setReplyuserimg(Constants.loginSharedPreferences.getString(constants.LoginImage, ""));
                                            replycomment.setReplyusername(Constants.loginSharedPreferences.getString(constants.LoginName, ""));

                                            // Appended to the parent's reply list, and
                                            // notifyItemChanged redraws just that row rather than
                                            // the whole list.
                                            newsCommentsArrayList.get(selectedPosition).getReplycomments().add(replycomment);

                                            myNewsCommentsRecyclerViewAdapter.notifyItemChanged(selectedPosition);

                                            Log.d("msg", "Reply Response : " + result);
                                            Toast.makeText(activity, "Reply posted successfully", Toast.LENGTH_LONG).show();

                                        } catch (Exception e) {
                                            e.getStackTrace();
                                            Log.d("msg", "Reply Catch " + e.getMessage());
                                            Toast.makeText(activity, "Problem in Internet connection, try again", Toast.LENGTH_LONG).show();
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        t.getStackTrace();
                                        Log.d("msg", "Reply Error " + t.getMessage());
                                        Toast.makeText(activity, "Problem in Internet connection, try again", Toast.LENGTH_LONG).show();
                                    }
                                });


                            } else {
                                Toast.makeText(activity, "Check internet connection", Toast.LENGTH_LONG).show();
                            }
                        }

                        // The dialog closes after a press with a reply text, sent or not; an
                        // empty one returns above and keeps it open.
                        alertDialog.dismiss();
                    }
                });

                Button cancelButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Hides the keyboard before closing so it does not stay on screen after
                        // the dialog goes away.
                        if (v != null) {
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(dialogEditTextCommentsUserNameReplyComment.getWindowToken(), 0);
                        }

                        alertDialog.dismiss();
                    }
                });

            }
        });

        // The soft-input mode is applied after show, once the dialog window exists, so the
        // keyboard opens for the reply box.
        alertDialog.show();
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private Uri buildDeepLink(@NonNull Uri deepLink, int minVersion, boolean isAd) {
        String appCode = getString(R.string.app_code);    // Get custom app code prefaced to default firebase dynamic link domain.
        String packageName = getApplicationContext().getPackageName();  // Get package name to use as Android package name.

        String jsonData = "";
        try {
            jsonData = makeJsonData();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // jsonData is already URL-encoded, so it is appended as-is after "&hl=en". For id "7", the
        // object {"id":"7","flag":"news"} gets the "?*code*" prefix and encodes to
        // "%3F*code*%7B%22id%22%3A%227%22%2C%22flag%22%3A%22news%22%7D". If URL-encoding
        // fails, the plain store link is used.
        Uri myDeepLink = !TextUtils.isEmpty(jsonData) ? Uri.parse("https://play.google.com/store/apps/details?id=" + packageName + "&hl=en" + jsonData) : Uri.parse("https://play.google.com/store/apps/details?id=" + packageName + "&hl=en");

        // Start building deep link.
        Uri.Builder builder = new Uri.Builder().scheme("https").authority(appCode + ".app.goo.gl").path("/").appendQueryParameter("link", myDeepLink.toString()).appendQueryParameter("apn", packageName);

        // With isAd true, ad=1 is added to the query.
        if (isAd) builder.appendQueryParameter("ad", "1");

        // amv is added only for a positive minVersion; for example, 5 adds amv=5.
        if (minVersion > 0) builder.appendQueryParameter("amv", Integer.toString(minVersion));

        // Return full deep link.
        return builder.build();
    }

    /**
     * Shares the link as plain text, with the app name as title and subject. The image is attached
     * as a stream only when one has been loaded.
     */
    private void shareDeepLink(String deepLink) {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        share.putExtra(android.content.Intent.EXTRA_TITLE, getResources().getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

        if (globalBitmap != null) {
            share.putExtra(Intent.EXTRA_STREAM, getImageUri(activity, globalBitmap));
        }

        share.putExtra(Intent.EXTRA_TEXT, deepLink);
        startActivity(Intent.createChooser(share, "Share..."));
    }

    /**
     * insertImage saves the bitmap in the shared image store under the title "Title" and returns
     * its content URI as a string, which is parsed back into a Uri here.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Builds {"id":<id>,"flag":"news"}, puts "?*code*" in front and URL-encodes the whole string
     * as UTF-8. put only throws for a null name or a non-finite number, so with these constant
     * keys the catch is not reached.
     */
    private String makeJsonData() throws UnsupportedEncodingException {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("flag", "news");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Encoding the whole string turns "?" and every JSON quote and brace into percent escapes,
        // so buildDeepLink can append it as one piece.
        return URLEncoder.encode("?*code*" + jsonObject.toString(), "UTF-8");
    }


    //setup all Views for this activity to hide soft keyboard
    public void setupUI(View view) {

        //Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText) && view != activityNewsScrollview) {

            // This replaces any touch listener the view already had, so the scroll view, whose
            // listener slides the bottom panel, is passed over. Returning false lets clicks and
            // scrolling continue after the keyboard is hidden.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // AndroidUtils.hideSoftKeyboard is handed this activity, so any tap outside a
                    // text box hides the keyboard before the touch carries on.
                    AndroidUtils.hideSoftKeyboard(activity);
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            // Walks depth-first through every child, so containers as well as leaf views get the
            // listener. The EditText check at the top stops text boxes from hiding the keyboard on
            // their own taps.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);

            }
        }

    }



}
