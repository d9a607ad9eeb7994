/*
 * Shows one Telugu news item, chosen by the "id" intent extra, together with its comments, and
 * lets the user like it, comment on it, reply to a comment and share it. findViews builds the
 * Retrofit service and wires the views, then apiCall sends the details request and the
 * comment-list request side by side. Their callbacks fill shared fields and then call setData or
 * setCommentData. Click handlers read those fields later, so the like, comment and share panel
 * works only after setData attaches its listener, and a reply uses the list index saved by an item
 * click.
 */
package com.elrovo.news.main;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.elrovo.news.R;
import com.elrovo.news.adapters.MyTeluguNewsCommentsRecyclerViewAdapter;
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

/**
 * Handles clicks for the send-comment image, which findViews attaches, and for the like, comment
 * and share panels, which only setData attaches. State lives in fields shared between the Retrofit
 * callbacks and these handlers, and all of them run on the main thread.
 */
public class TeluguNewsDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this at the start of onCreate, before findViews runs, and used as the Context inside
     * the anonymous listeners and callbacks.
     */
    AppCompatActivity activity;
    String id = "", headLine = "", desc = "", img = "", date = "", likes = "", status = "";
    ImageView imageViewNewsDetails;
    TextView textViewHeadline, textViewDesc;
    EditText edittextPostNewsComments;
    private LinearLayoutManager linearLayoutManagerNewsComments;
    ScrollView activityNewsScrollview;
    private RecyclerView recyclerViewNewsComments;
    /**
     * The comments adapter is built over this same list, so later adds only need a notify call.
     * The user's own new comments go in at index 0, and selectedPosition indexes into this list.
     */
    private ArrayList<Comment> newsCommentsArrayList = new ArrayList<Comment>();
    private MyTeluguNewsCommentsRecyclerViewAdapter myNewsCommentsRecyclerViewAdapter;
    private ImageView imageViewNewsSendComments;
    /**
     * Adapter position of the last tapped comment, saved before the context menu opens.
     * showReplyDialog and its reply callback read it, and it stays 0 until a comment is tapped.
     */
    private int selectedPosition = 0;
    private LinearLayout layoutLikes, layoutComments, layoutShare;
    private ImageView imageViewLikes, imageViewComments, imageViewShare;
    private TextView textViewLikes, textViewComments;
    private LinearLayout activityLayoutBottomPanel;
    LinearLayout layout_comment_text;
    View view_line;

    /**
     * Both are built once in findViews, and every request in this class goes through apiServices.
     */
    Retrofit retrofit;
    ApiServices apiServices;
    Constants constants;
    MyLinks myLinks;
    Toolbar toolbar;
    private ContentLoadingProgressBar contentLoadingProgressBar;
    private LinearLayout linearLayoutNews;
    //deep link
    private String GlobalUrl = "";
    private GoogleApiClient googleApiClient;
    /**
     * Set only when the image download in setData returns a bitmap. It stays null if the download
     * fails or has not finished, and share.share then receives null.
     */
    private Bitmap globalBitmap = null;
    /**
     * Decides whether the share panel does anything. requestStoragePermission and
     * onRequestPermissionsResult set it, and it is false until one of them does.
     */
    private boolean isPermitted=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The layout must be set before findViews, because findViews looks up every view by id.
        setContentView(R.layout.activity_telugu_news_details);
        findViews();
        // The first touch that no child takes walks the whole view tree and installs the
        // keyboard-hiding listeners, this decor view's own included, so it runs once. Returning
        // false lets the touch go on to the normal handlers.
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setupUI(v);
                return false;
            }
        });
        // Builds an ad request that names one test device and loads it into the banner from the
        // layout.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("F80C5EA9DADB6A40CF2DD3C186E05C89")
                .build();
        mAdView.loadAd(adRequest);
    }

    private void findViews() {
        // Constants supplies the key names UserId, LoginName and LoginImage, which are used with
        // the static Constants.loginSharedPreferences throughout. A missing key reads as an empty
        // string.
        myLinks = new MyLinks(activity);
        constants = new Constants(activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar_news_details);
        setSupportActionBar(toolbar);
        // Connect, read and write each give up after 30 seconds, and a timeout reaches the
        // callbacks as onFailure.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS).build();

        // GsonConverterFactory lets the comment-list call return a parsed CommentsResponse. The
        // other calls take the raw ResponseBody, and this class parses or logs it by hand.
        retrofit = new Retrofit.Builder().baseUrl(myLinks.DEFAULT_URL).client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiServices = retrofit.create(ApiServices.class);
        // Shows the up arrow. Its tap goes to the navigation listener below, which just finishes
        // this activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("");
        getSupportActionBar().setTitle("Telugu News");
        toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //For clearing the focus and instance the other panel buttons
        activityLayoutBottomPanel = (LinearLayout) findViewById(R.id.activity_layout_bottom_panel);
        layoutLikes = (LinearLayout) findViewById(R.id.layout_likes);
        layoutComments = (LinearLayout) findViewById(R.id.layout_comments);
        layoutShare = (LinearLayout) findViewById(R.id.layout_share);
        imageViewLikes = (ImageView) findViewById(R.id.imageView_likes);
        imageViewComments = (ImageView) findViewById(R.id.imageView_comments);
        imageViewShare = (ImageView) findViewById(R.id.imageView_share);
        textViewLikes = (TextView) findViewById(R.id.textView_likes);
        textViewComments = (TextView) findViewById(R.id.textView_comments);
        activityNewsScrollview = (ScrollView) findViewById(R.id.activity_news_scrollview);
        // Taking focus before its children lets a touch on the scroll view pull focus off the
        // comment box.
        activityNewsScrollview.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        activityNewsScrollview.setFocusable(true);
        activityNewsScrollview.setFocusableInTouchMode(true);
        activityNewsScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                edittextPostNewsComments.setFocusable(false);
                edittextPostNewsComments.clearFocus();
                edittextPostNewsComments.setSelected(false);
                return false;
            }
        });
        layout_comment_text = (LinearLayout) findViewById(R.id.layout_comment_text);
        view_line = findViewById(R.id.view_line);
        imageViewNewsSendComments = (ImageView) findViewById(R.id.imageView_news_send_comments);
        imageViewNewsDetails = (ImageView) findViewById(R.id.imageView_news_details);
        textViewHeadline = (TextView) findViewById(R.id.textView_newsHeadline);
        textViewDesc = (TextView) findViewById(R.id.textView_newsContent);
        edittextPostNewsComments = (EditText) findViewById(R.id.edittext_post_news_comments);
        //Progressbar
        contentLoadingProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progressbar_activity_news);
        linearLayoutNews = (LinearLayout) findViewById(R.id.layout_activity_news);
        contentLoadingProgressBar.setVisibility(View.VISIBLE);
        contentLoadingProgressBar.show();
        linearLayoutNews.setVisibility(View.INVISIBLE);
        recyclerViewNewsComments = (RecyclerView) findViewById(R.id.recycler_view_news_comments);
        // Vertical and not reversed, so index 0 of the comment list is drawn at the top, where a
        // newly posted comment appears.
        linearLayoutManagerNewsComments = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        linearLayoutManagerNewsComments.setSmoothScrollbarEnabled(true);
        recyclerViewNewsComments.setLayoutManager(linearLayoutManagerNewsComments);
        Bundle data = getIntent().getExtras();
        // The spinner is hidden and the content shown here, before any request finishes. The
        // details callback hides the spinner again on any response.
        contentLoadingProgressBar.hide();
        linearLayoutNews.setVisibility(View.VISIBLE);
        // The extras may be absent. In that case id stays "" and apiCall still sends both requests
        // with it.
        if (data!=null){
            id = data.getString("id");
        }
        // This is the only call to apiCall, so the comment list starts empty and is filled by it
        // once.
        apiCall();
        imageViewNewsSendComments.setOnClickListener(this);
        // Down, up and cancel slide the bottom panel back into view, and move slides it away, so
        // the panel hides while a finger drags. Returning false leaves the scrolling itself to the
        // scroll view.
        activityNewsScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_CANCEL:
                        //Mean up state, so fill the bottom view again
                        AndroidUtils.slideToTop(activityLayoutBottomPanel);
                        break;
                    case MotionEvent.ACTION_SCROLL:
                    case MotionEvent.ACTION_MOVE:
                        //Mean move state, so minimize the bottom view again
                        AndroidUtils.slideToBottom(activityLayoutBottomPanel);
                        break;
                }
                return false;
            }
        });
        // Registering the list lets openContextMenu in the item-click handler show the menu built
        // in onCreateContextMenu.
        registerForContextMenu(recyclerViewNewsComments);
        // Asked at startup so that isPermitted is settled before the share panel can be tapped.
        requestStoragePermission();
    }

    private void requestStoragePermission() {
        // The request goes out only when neither permission is held. If at least one is already
        // granted, isPermitted is set to true at once.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION);
        } else {
           isPermitted=true;
        }
    }

    /**
     * Request code that ties the permission request to onRequestPermissionsResult.
     */
    public static final int REQUEST_PERMISSION = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes, and an empty result as when the request is interrupted, leave
        // isPermitted as it was. Only grantResults[0] is read, which belongs to the write
        // permission, the first in the requested array.
        if (requestCode == REQUEST_PERMISSION)
            if (grantResults != null && grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermitted = true;
                } else {
                    isPermitted = false;
                }
            }
    }

    /**
     * With no connection, only a toast is shown and the content area stays visible but empty.
     * Otherwise the two calls run independently, and either may finish first.
     */
    private void apiCall() {
        if (AndroidUtils.hasConnection(activity)) {
            Log.d("msg", "URl : " + myLinks.DEFAULT_URL + "tnewsdetails.php?id=" + id + "&userid=" + Constants.loginSharedPreferences.getString(constants.UserId, ""));
            // The user id comes from the login preferences and is sent as "" when no user is
            // stored.
            Call<ResponseBody> call = apiServices.tNewsDetailsCall(id, Constants.loginSharedPreferences.getString(constants.UserId, ""));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Runs on any HTTP answer, error codes included, so the spinner goes away even
                    // when nothing is shown.
                    contentLoadingProgressBar.hide();
                    contentLoadingProgressBar.setVisibility(View.GONE);
                    linearLayoutNews.setVisibility(View.VISIBLE);
                    try {
                        // Retrofit leaves body() null for an unsuccessful status. An error answer
                        // therefore throws here and lands in the outer catch with no field set.
                        String result = response.body().string();
                        Log.d("msg", "Lang Result : " + result);
                        if (result != null) {
                            try {
                                if (result.length() > 0) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject != null && jsonObject.length() > 0) {
                                        // Expects an object holding a "tnews" array. A missing
                                        // array, or a missing field other than likes, throws and
                                        // skips setData. Each element overwrites the same fields,
                                        // so with two elements the second one is shown.
                                        JSONArray jsonArray = jsonObject.getJSONArray("tnews");
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jObject = jsonArray.getJSONObject(i);
                                                img = jObject.getString("img");
                                                headLine = jObject.getString("headline");
                                                desc = jObject.getString("description");
                                                date = jObject.getString("date");
                                                status = jObject.getString("status");
                                                // A missing likes count defaults to "0", so the like
                                                // handler can still parse and increment it.
                                                likes = jObject.has("likes")?jObject.getString("likes"):"0";
                                            }
                                            // Called only when the array has at least one element.
                                            // An empty array leaves the screen without text, image
                                            // or panel listeners.
                                            setData();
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
                        Log.d("msg", "lang " + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network error or timeout is only logged, and the screen keeps the empty
                    // content that findViews made visible.
                    t.printStackTrace();
                    Log.d("msg", "lang " + t.getMessage());
                }
            });
            Log.d("msg", "URl : "+myLinks.DEFAULT_URL + "tncommentslist.php?id=" + id);
            Call<CommentsResponse> call1 = apiServices.tnCommentslistCall(id);
            call1.enqueue(new Callback<CommentsResponse>() {
                @Override
                public void onResponse(Call<CommentsResponse> call, Response<CommentsResponse> response) {
                    try {
                        // addAll throws if the body or its comment list is null, and the catch
                        // then leaves the list unchanged.
                        newsCommentsArrayList.addAll(response.body().getComment());
                        Log.d("msg", "List Size : " + newsCommentsArrayList.size());
                        // With no comments, no adapter is made. The first comment the user posts
                        // later creates it through the size check in onClick.
                        if (newsCommentsArrayList.size() > 0)
                            setCommentData();
                    } catch (Exception e) {
                        e.getStackTrace();
                        Log.d("msg", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<CommentsResponse> call, Throwable t) {
                    // A failed comment load is only logged, leaving the list empty and without an
                    // adapter.
                    t.getStackTrace();
                    Log.d("msg", "" + t.getMessage());
                }
            });
        } else
            Toast.makeText(activity, "Check internet connection", Toast.LENGTH_LONG).show();
    }

    /**
     * Fills the headline and description, starts the image download, applies the liked state and
     * attaches the panel listeners. It runs inside apiCall's try, so an exception before the end
     * leaves the panel listeners unset. Invalid Base64, which raises IllegalArgumentException, is
     * one such case.
     */
    private void setData() {
        try {
            // Each text is Base64 of UTF-8 bytes holding HTML. It is decoded to a string and then
            // rendered by Html.fromHtml.
            textViewHeadline.setText(Html.fromHtml(new String(Base64.decode(headLine, Base64.DEFAULT), "UTF-8")));
            textViewDesc.setText(Html.fromHtml(new String(Base64.decode(desc, Base64.DEFAULT), "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Makes links in the rendered description respond to taps.
        textViewDesc.setMovementMethod(LinkMovementMethod.getInstance());
        try {
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    Bitmap bitmap = null;
                    try {
                        // Glide's blocking get runs on the AsyncTask's worker thread, asks for a
                        // 512 by 512 bitmap and waits at most 30 seconds. Any failure returns
                        // null.
                        bitmap = Glide.with(activity).load("http://" + img).asBitmap().into(512, 512).get(30, TimeUnit.SECONDS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("msg", ""+e.getMessage());
                    }
                    return bitmap;
                }
                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // Runs on the main thread. A null result leaves both the image view and
                    // globalBitmap unchanged.
                    super.onPostExecute(bitmap);
                    if (bitmap!=null) {
                        globalBitmap = bitmap;
                        imageViewNewsDetails.setImageBitmap(bitmap);
                    }
                }
            }.execute();
        } catch (Exception e) {
            e.getStackTrace();
            Log.d("msg", ""+e.getMessage());
        }
        // A status of "1" from the server disables and highlights the like panel, the same state
        // the like handler sets after a tap.
        if (status.equals("1")){
            layoutLikes.setEnabled(false);
            layoutLikes.setClickable(false);
            imageViewLikes.setImageResource(R.drawable.icon_panel_likes_selected);
            textViewLikes.setTextColor(ContextCompat.getColor(activity,R.color.colorPrimary));
        }
        textViewLikes.setText(likes);
        // The panel listeners are attached only here, so this activity does not handle taps on the
        // panel before the details arrive.
        layoutLikes.setOnClickListener(this);
        layoutComments.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
    }

    /**
     * Makes a new adapter every time it is called, over the same shared list, and replaces the
     * previous adapter on the list view.
     */
    private void setCommentData() {
        myNewsCommentsRecyclerViewAdapter = new MyTeluguNewsCommentsRecyclerViewAdapter(activity, newsCommentsArrayList);
        recyclerViewNewsComments.setAdapter(myNewsCommentsRecyclerViewAdapter);
        myNewsCommentsRecyclerViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored first because the context menu and the reply dialog read
                // it from this field rather than receiving it.
                selectedPosition = position;
                openContextMenu(recyclerViewNewsComments);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actiivity_news_button_share:
                String shareBody = "Here is the share content body";
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share action"));
                break;
            case R.id.imageView_news_send_comments:
                // The text is checked trimmed, as it is posted, so a whitespace-only comment is
                // not sent.
                if (TextUtils.isEmpty(edittextPostNewsComments.getText().toString().trim())) {
                    Toast.makeText(activity, "Write comment to post here", Toast.LENGTH_LONG).show();
                } else {
                    if (TextUtils.isEmpty(edittextPostNewsComments.getText().toString()))
                        Toast.makeText(activity, "Write comment to post here", Toast.LENGTH_LONG).show();
                    else {
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(edittextPostNewsComments.getWindowToken(), 0);
                        }
                        // The box is cleared as the request is sent, so the text survives in
                        // commentText, and is put back if the request fails.
                        final String commentText = edittextPostNewsComments.getText().toString().trim();
                        if (AndroidUtils.hasConnection(activity)) {
                            edittextPostNewsComments.setText("");
                            // The last two arguments are "0" for a top-level comment. The reply
                            // dialog passes the user id and the parent comment's id in those
                            // places.
                            Call<ResponseBody> call = apiServices.addtnCommentsCall(id, Constants.loginSharedPreferences.getString(constants.UserId, ""), commentText, "0", "0");
                            call.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    try {
                                        // An error answer has no body, so this throws before the
                                        // comment is shown as posted.
                                        String result = response.body().string();
                                        // The posted comment is shown from local data. Its id
                                        // stays "" because the response is not parsed, and its
                                        // name and avatar come from the login preferences.
                                        Comment comment = new Comment();
                                        comment.setId("");
                                        comment.setRid("0");
                                        comment.setComment(commentText);
                                        comment.setMid(id);
                                        comment.setUserid(Constants.loginSharedPreferences.getString(constants.UserId, ""));
                                        comment.setName(Constants.loginSharedPreferences.getString(constants.LoginName, ""));
                                        comment.setImg(Constants.loginSharedPreferences.getString(constants.LoginImage, ""));
                                        // Index 0 puts the new comment first in the list.
                                        newsCommentsArrayList.add(0, comment);
                                        // A size of 1 means the list was empty, so no adapter
                                        // exists yet and one is made. Otherwise the existing
                                        // adapter is told to redraw.
                                        if (newsCommentsArrayList.size() == 1)
                                            setCommentData();
                                        else
                                            myNewsCommentsRecyclerViewAdapter.notifyDataSetChanged();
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
                }
                break;
            case R.id.layout_likes:
                if (AndroidUtils.hasConnection(activity)) {
                    // The count is raised locally before the request is sent, so "12" becomes
                    // "13", and the panel is disabled. The callbacks only log, so this local state
                    // stays whatever the server answers.
                    likes = String.valueOf(Integer.valueOf(likes) + 1);
                    textViewLikes.setText(likes);
                    layoutLikes.setEnabled(false);
                    layoutLikes.setClickable(false);
                    // Mirrors the server state locally.
                    status = "1";
                    textViewLikes.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                    imageViewLikes.setImageResource(R.drawable.icon_panel_likes_selected);
                    Log.d("msg","Like Url : "+myLinks.DEFAULT_URL + "addtnlikes.php?tnid=" + id + "&userid=" + Constants.loginSharedPreferences.getString(constants.UserId, ""));
                    Call<ResponseBody> call = apiServices.addTNLikesCall(id, Constants.loginSharedPreferences.getString(constants.UserId, ""));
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

                } else
                    Toast.makeText(activity, "Check internet connection", Toast.LENGTH_LONG).show();
                break;
            case R.id.layout_comments:
                // Makes the comment box focusable, focuses it and asks for the keyboard, so
                // tapping the comments panel leads straight to typing.
                edittextPostNewsComments.setFocusable(true);
                edittextPostNewsComments.requestFocus();
                edittextPostNewsComments.setSelected(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(edittextPostNewsComments, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.layout_share:
                // Without the storage permission, only a toast is shown.
                if(isPermitted) {
                    try {
                        // The link comes from buildDeepLink with no minimum version and no ad
                        // flag. The bitmap may be null, the raw img path is passed as well, and
                        // the headline is decoded again from Base64 and HTML to plain text.
                        share.share(activity,buildDeepLink(Uri.parse(GlobalUrl), 0, false).toString(), globalBitmap,img,Html.fromHtml(new String(Base64.decode(headLine, Base64.DEFAULT), "UTF-8")).toString(),"Telugu");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }else{
                    Toast.makeText(activity,"Read/Write permission denied",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds a single Reply item whose item id is the list view's id.
        menu.add(Menu.NONE, v.getId(), Menu.NONE, "Reply");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Reply is the only item added in onCreateContextMenu. Choosing it opens the dialog for
        // the comment saved in selectedPosition.
        if (item.getTitle() == "Reply") {
            showReplyDialog();
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Builds a dialog that shows the tapped comment's author, text and avatar next to the current
     * user's name and avatar, with a box for the reply. The buttons get their working handlers in
     * the show listener.
     */
    private void showReplyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(Html.fromHtml("<h5>Reply to</h5>"));
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_layout_reply_comment, null);
        ImageView dialogImageviewCommentsUser = (ImageView) dialogView.findViewById(R.id.dialog_imageview_comments_user);
        ImageView dialogImageviewCommentsUserReply = (ImageView) dialogView.findViewById(R.id.dialog_imageview_comments_user_reply);
        final TextView dialogTextviewCommentsUserName = (TextView) dialogView.findViewById(R.id.dialog_textview_comments_user_name);
        final TextView dialogTextviewCommentsUserNameReply = (TextView) dialogView.findViewById(R.id.dialog_textview_comments_user_name_reply);
        final TextView dialogTextviewCommentsUserNameComment = (TextView) dialogView.findViewById(R.id.dialog_textview_comments_user_message);
        final EditText dialogEditTextCommentsUserNameReplyComment = (EditText) dialogView.findViewById(R.id.dialog_editext_comments_user_message_reply);
        builder.setView(dialogView);
        dialogTextviewCommentsUserName.setText(newsCommentsArrayList.get(selectedPosition).getName());
        dialogTextviewCommentsUserNameReply.setText(Constants.loginSharedPreferences.getString(constants.LoginName, ""));
        dialogTextviewCommentsUserNameComment.setText(newsCommentsArrayList.get(selectedPosition).getComment());
        try {
            Glide.with(activity).load("http://" + newsCommentsArrayList.get(selectedPosition).getImg()).thumbnail(0.1f)
                    .placeholder(R.mipmap.sitar_grey)
                    .error(R.mipmap.sitar_grey).into(dialogImageviewCommentsUser);
            Glide.with(activity).load("http://" + Constants.loginSharedPreferences.getString(constants.LoginImage, "")).thumbnail(0.1f)
                    .placeholder(R.mipmap.sitar_grey)
                    .error(R.mipmap.sitar_grey)
                    .into(dialogImageviewCommentsUserReply);
        } catch (Exception e) {
            e.getStackTrace();
            Log.d("msg", "" + e.getMessage());
        }
        // Passing null listeners only creates the buttons. AlertDialog closes itself after a stock
        // button click, so the working handlers are put on the buttons after show and decide on
        // dismissal themselves.
        builder.setPositiveButton("Reply", null);
        builder.setNegativeButton("Cancel", null);
        final AlertDialog alertDialog = builder.create();
        // Back presses and outside taps do not close the dialog, so only the two buttons do.
        alertDialog.setCancelable(false);
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The buttons exist only once the dialog is shown, which is why they are looked up
                // in onShow.
                Button replyButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                replyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(dialogEditTextCommentsUserNameReplyComment.getText().toString().trim())) {
                            Toast.makeText(activity, "Reply message body empty", Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            if (v != null) {
                                InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(dialogEditTextCommentsUserNameReplyComment.getWindowToken(), 0);
                            }
                            if (AndroidUtils.hasConnection(activity)) {
                                // The text is read before the box is cleared, and the dialog
                                // closes right after the request is queued. The callback therefore
                                // works from replyMessage and the stored index.
                                final String replyMessage = dialogEditTextCommentsUserNameReplyComment.getText().toString().trim();
                                dialogEditTextCommentsUserNameReplyComment.setText("");
                                // The reply is sent through the same call as a comment on this
                                // item, with the user id and the id of the comment at
                                // selectedPosition in the last two places.
                                Call<ResponseBody> call = apiServices.addtnCommentsCall(id, Constants.loginSharedPreferences.getString(constants.UserId, "")
                                        , replyMessage, Constants.loginSharedPreferences.getString(constants.UserId, ""), newsCommentsArrayList.get(selectedPosition).getId());
                                call.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        try {
                                            // An error answer has no body, so this throws before
                                            // the reply is shown as posted.
                                            String result = response.body().string();
                                            Replycomment replyComment = new Replycomment();
                                            replyComment.setMid(id);
                                            replyComment.setUserid(Constants.loginSharedPreferences.getString(constants.UserId, ""));
                                            replyComment.setComment(replyMessage);
                                            replyComment.setRid(Constants.loginSharedPreferences.getString(constants.UserId, ""));
                                            replyComment.setReplyuserimg(Constants.loginSharedPreferences.getString(constants.LoginImage, ""));
                                            replyComment.setReplyusername(Constants.loginSharedPreferences.getString(constants.LoginName, ""));
                                            // The reply is appended to the parent comment's reply
                                            // list, and only that row is redrawn.
                                            newsCommentsArrayList.get(selectedPosition).getReplycomments().add(replyComment);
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
                        // The dialog closes after every Reply tap with a body, including when the
                        // device is offline; an empty body returns above and keeps it open.
                        alertDialog.dismiss();

                    }
                });
                Button cancelButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v != null) {
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(dialogEditTextCommentsUserNameReplyComment.getWindowToken(), 0);
                        }
                        alertDialog.dismiss();
                    }
                });
            }
        });
        alertDialog.show();
        // Asks for the keyboard to be open when the dialog's window shows, so the reply box can be
        // typed into at once.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private Uri buildDeepLink(Uri deepLink, int minVersion, boolean isAd) {
        String appCode = getString(R.string.app_code);
        String packageName = getApplicationContext().getPackageName();
        String jsonData = "";
        try {
           jsonData = makeJsonData();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String myDeepLink;
        // jsonData is empty only when URL encoding threw, and the plain store link is used in that
        // case. Otherwise the already encoded text follows hl=en directly with no separator, and
        // appendQueryParameter below encodes the whole link once more.
        if (!TextUtils.isEmpty(jsonData)) {
            myDeepLink = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName + "&hl=en" + jsonData).toString();
        }else{
            myDeepLink = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName + "&hl=en").toString();
        }
        // Build the link with all required parameters
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority(appCode + ".app.goo.gl")
                .path("/")
                .appendQueryParameter("link", myDeepLink)
                .appendQueryParameter("apn", packageName);
        if (isAd) {
            builder.appendQueryParameter("ad", "1");
        }
        if (minVersion > 0) {
            builder.appendQueryParameter("amv", Integer.toString(minVersion));
        }

        // Return the completed deep link.
        return builder.build();
    }

    private void shareDeepLink(String deepLink)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        if (globalBitmap!=null) {
            intent.putExtra(Intent.EXTRA_STREAM, getImageUri(activity, globalBitmap));
        }
        intent.putExtra(Intent.EXTRA_TEXT, deepLink);
        startActivity(Intent.createChooser(intent, "Share..."));
    }
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
    //final link generator
    private String makeJsonData() throws UnsupportedEncodingException {
        // Returns the "?*code*" prefix followed by a JSON object with this item's id and the flag
        // "tnews", URL-encoded as UTF-8. For id 42 the object is {"id":"42","flag":"tnews"}. The
        // encoding turns the question mark, braces, quotes, colon and comma into percent escapes
        // and leaves the asterisks as they are.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",id);
            jsonObject.put("flag","tnews");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return URLEncoder.encode("?*code*"+jsonObject.toString(), "UTF-8");
    }

    /**
     * Recursively gives every non-EditText view a touch listener that hides the soft keyboard.
     * EditTexts keep their own touch handling so they can still take focus. Each call replaces any
     * touch listener the view already had, so the scroll view, whose listener slides the bottom
     * panel, is passed over.
     */
    public void setupUI(View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if(!(view instanceof EditText) && view != activityNewsScrollview) {

            view.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets the touch go on to the view's own click and scroll
                    // handling after the keyboard is hidden.
                    AndroidUtils.hideSoftKeyboard(activity);
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                // The scroll view is skipped above but still recursed into, so its content views
                // get the keyboard-hiding listener. EditTexts are not view groups, so the walk
                // stops at them.
                setupUI(innerView);
            }
        }
    }
}
