/*
 * Shows one interview, chosen by the id passed in the launching intent, together with its comment
 * thread, and lets the user like it, post a comment, reply to a comment and share a link to it.
 * onCreate calls findViews, which sets up the toolbar, a Retrofit client and the comment list,
 * then starts two independent requests in apiCall: one fills the interview fields and runs
 * setData, the other fills the shared comment list and runs setCommentData. The fields id,
 * headline, img, likes and status are written by the interview response and read by the like,
 * share and comment handlers. Those handlers only get their click listeners inside setData, so
 * they stay inert until that response has been parsed. The item click on a comment stores
 * selectedPosition, which the context menu and showReplyDialog then use to pick the comment being
 * answered.
 */
package com.elrovo.news.main;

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
import com.elrovo.news.R;
import com.elrovo.news.adapters.MyInterviewCommentsRecyclerViewAdapter;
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
 * Implements View.OnClickListener so that the like, comment, share and send views all report to
 * the single onClick below, which dispatches on the clicked view's id.
 */
public class InterviewDetailsActivity extends AppCompatActivity implements View.OnClickListener{

    private Retrofit retrofit;

    private ApiServices apiServices;

    private MyLinks myLinks;

    private String id = "",yUrl = "",img = "",headline = "",details = "",date = "";

    private ImageView imageViewInterviewDetails;

    private TextView textViewHeadline,textViewDesc,textViewLikes,textViewComments;

    private Constants constants;

    AppCompatActivity activity;

    private Toolbar toolbar;

    private LinearLayout layoutLikes,layoutComments,layoutShare;

    private ImageView imageViewLikes,imageViewComments,imageViewShare,imageViewNewsSendComments;

    private EditText edittextPostInterviewComments;

    /**
     * One list instance shared with every adapter built in this class; responses and new comments
     * are added to it in place, and the adapter is either rebuilt or notified afterwards.
     */
    private ArrayList<Comment> interviewCommentsArrayList = new ArrayList<>();

    private ScrollView activityInterviewScrollview;

    private LinearLayout activityLayoutBottomPanel;

    private int RECOVERY_REQUEST = 1;

    private String vurl = "";

    private RecyclerView recyclerViewInterviewComments;

    private LinearLayoutManager linearLayoutManagerInterviewComments;

    private MyInterviewCommentsRecyclerViewAdapter myInterviewCommentsRecyclerViewAdapter;

    /**
     * Index into interviewCommentsArrayList of the comment last tapped; it starts at 0 and is read
     * when the reply dialog is built and when a reply is added.
     */
    private int selectedPosition = 0;

    private ContentLoadingProgressBar contentLoadingProgressBar;

    private LinearLayout linearLayoutInterview;

    private String GlobalUrl = "";

    /**
     * Like count kept as text exactly as the server sent it, "0" until the interview response
     * arrives; a like tap parses it, adds one and stores it back as text.
     */
    private String likes = "0";

    /**
     * "1" marks the interview as already liked by this user, either from the server response or
     * after a tap; setData then shows the like button disabled and highlighted.
     */
    private String status = "";

    /**
     * Holds the interview picture once the background load in setData succeeds; it stays null
     * otherwise and is passed as is to the share helper.
     */
    private Bitmap globalBitmap = null;

    public static final int REQUEST_PERMISSION = 1;

    /**
     * Gates the share action; it is set by requestStoragePermission or by the permission result
     * callback.
     */
    private boolean isPermitted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity must be assigned before findViews, which uses it for colours, helpers, the
        // adapter and network checks.
        activity = this;
        setContentView(R.layout.activity_interview_details);
        findViews();
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // Builds an ad request that flags one device id as a test device, so that device receives
        // test ads; the banner loads independently of the interview data.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("F80C5EA9DADB6A40CF2DD3C186E05C89").build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Despite its name, this also configures the toolbar, builds the network client, wires the
     * comment list and starts loading, so its order matters: the adapter must exist and id must be
     * read before apiCall runs, because the callbacks update that adapter and the requests use
     * that id.
     */
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_interview_details);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("");
        getSupportActionBar().setTitle("Interviews");
        toolbar.setTitleTextColor(ContextCompat.getColor(activity,R.color.white));
        // The toolbar's navigation arrow closes this screen instead of relying on a parent
        // activity declaration.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        myLinks = new MyLinks(activity);

        constants = new Constants(activity);

        // Connect, read and write each time out after 30 seconds, after which Retrofit calls
        // onFailure for the pending request.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS).build();

        // The Gson converter is what turns the comment list response into CommentsResponse; the
        // other calls ask for a raw ResponseBody and parse it by hand.
        retrofit = new Retrofit.Builder()
                .baseUrl(myLinks.DEFAULT_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiServices = retrofit.create(ApiServices.class);


        activityLayoutBottomPanel = (LinearLayout) findViewById(R.id.activity_layout_bottom_panel);

        layoutLikes = (LinearLayout) findViewById(R.id.layout_likes);
        layoutComments = (LinearLayout) findViewById(R.id.layout_comments);
        layoutShare = (LinearLayout) findViewById(R.id.layout_share);

        imageViewLikes = (ImageView) findViewById(R.id.imageView_likes);
        imageViewComments = (ImageView) findViewById(R.id.imageView_comments);
        imageViewShare = (ImageView) findViewById(R.id.imageView_share);

        textViewLikes = (TextView) findViewById(R.id.textView_likes);
        textViewComments = (TextView) findViewById(R.id.textView_comments);

        edittextPostInterviewComments = (EditText) findViewById(R.id.edittext_post_interview_comments);
        imageViewNewsSendComments = (ImageView) findViewById(R.id.imageView_interview_send_comments);

        activityInterviewScrollview = (ScrollView) findViewById(R.id.activity_interview_scrollview);

        // Letting the scroll view take focus before its children means a touch on the content
        // pulls focus away from the comment field instead of leaving it there.
        activityInterviewScrollview.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        activityInterviewScrollview.setFocusable(true);
        activityInterviewScrollview.setFocusableInTouchMode(true);
        activityInterviewScrollview.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Requests focus on every touch and returns false, so the scroll view still
                // receives the event and scrolls normally.
                v.requestFocusFromTouch();
                return false;
            }
        });

        imageViewInterviewDetails = (ImageView) findViewById(R.id.imageView_interview_details);

        textViewHeadline = (TextView) findViewById(R.id.textView_interviewHeadline);
        textViewDesc = (TextView) findViewById(R.id.textView_interviewContent);

        contentLoadingProgressBar =(ContentLoadingProgressBar)findViewById(R.id.progressbar_activity_interview);
        linearLayoutInterview = (LinearLayout) findViewById(R.id.layout_activity_interview);
        // The spinner is shown and the content hidden until the interview response arrives;
        // INVISIBLE rather than GONE keeps the layout's space reserved.
        contentLoadingProgressBar.setVisibility(View.VISIBLE);
        contentLoadingProgressBar.show();
        linearLayoutInterview.setVisibility(View.INVISIBLE);

        recyclerViewInterviewComments = (RecyclerView) findViewById(R.id.recycler_view_interview_comments);

        linearLayoutManagerInterviewComments = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        linearLayoutManagerInterviewComments.setSmoothScrollbarEnabled(true);

        recyclerViewInterviewComments.setLayoutManager(linearLayoutManagerInterviewComments);

        // An adapter over the still empty list is attached now so the RecyclerView has one before
        // any comments are fetched.
        myInterviewCommentsRecyclerViewAdapter = new MyInterviewCommentsRecyclerViewAdapter(activity, interviewCommentsArrayList);
        recyclerViewInterviewComments.setAdapter(myInterviewCommentsRecyclerViewAdapter);

        Bundle bundle = getIntent().getExtras();
        // Without extras id stays empty and is sent that way to both requests.
        if (bundle != null) {
            id = bundle.getString("id");
        }

        // With no connection nothing is requested, so the spinner keeps spinning and the content
        // stays hidden until the screen is reopened.
        if(AndroidUtils.hasConnection(activity)){
            apiCall();
        }else{
            Toast.makeText(activity,"Check internet connection",Toast.LENGTH_LONG).show();
        }

        imageViewNewsSendComments.setOnClickListener(this);

        activityInterviewScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // While the finger moves or scrolls, the bottom panel slides out of the way; on
                // down, up or cancel it slides back. Returning false leaves the event to the
                // ScrollView so scrolling still works.
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_SCROLL:
                    {
                        AndroidUtils.slideToBottom(activityLayoutBottomPanel);

                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_CANCEL:
                    {
                        AndroidUtils.slideToTop(activityLayoutBottomPanel);
                        break;
                    }

                    default: break;
                }
                return false;
            }
        });

        // Registering the list is what lets openContextMenu in the item click listener show the
        // menu built in onCreateContextMenu.
        registerForContextMenu(recyclerViewInterviewComments);

        requestStoragePermission();
    }

    /**
     * Asks for both storage permissions at once; if the request is made, the answer arrives later
     * in onRequestPermissionsResult, and until then isPermitted stays false.
     */
    private void requestStoragePermission() {

        // The request is made only when both permissions are missing; in every other case the
        // share action is treated as permitted straight away.
        if (ContextCompat.checkSelfPermission(activity,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        }
        else{
            isPermitted = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == REQUEST_PERMISSION) {

            // Only the first result, the one for WRITE_EXTERNAL_STORAGE, decides the flag; an
            // empty result array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                isPermitted = true;
            }else{
                isPermitted = false;
            }
        }
    }

    /**
     * Sends the interview request and the comment list request back to back; Retrofit runs both
     * asynchronously, so either callback may arrive first and neither waits for the other. The
     * user id comes from shared preferences and is empty when nobody is logged in.
     */
    private void apiCall() {

        Call<ResponseBody> call1 = apiServices.interviewCall(id,
                Constants.loginSharedPreferences.getString(constants.UserId, ""));
        call1.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // The spinner is removed and the content shown on any response, even one whose
                // body later fails to parse, so the screen can show empty views.
                contentLoadingProgressBar.hide();
                contentLoadingProgressBar.setVisibility(View.GONE);
                linearLayoutInterview.setVisibility(View.VISIBLE);

                try {
                    // A null body, for example on an HTTP error, throws a NullPointerException
                    // here, which the catch below logs like a failed read.
                    String result = response.body().string();
                    Log.d("msg", "interviewCall Result : " + result);

                    if (result != null) {
                            try {
                                if (result != null && result.length() > 0) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject != null && jsonObject.length() > 0) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("response");
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            // Each element overwrites the same fields, so with
                                            // several entries the last one wins; setData runs once
                                            // after the loop and only when the array has at least
                                            // one entry.
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                                // getString throws JSONException when a key is
                                                // missing; the catch below then skips setData,
                                                // leaving the defaults and the like, comment and
                                                // share panel without listeners.
                                                id = jsonObject1.getString("id");
                                                headline = jsonObject1.getString("headline");
                                                details = jsonObject1.getString("details");
                                                yUrl = jsonObject1.getString("yurl");
                                                img = jsonObject1.getString("img");
                                                date = jsonObject1.getString("date");
                                                status = jsonObject1.getString("status");
                                                likes = jsonObject1.getString("likes");
                                            }
                                            setData();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.getStackTrace();
                                Log.d("msg", "interviewCall " + e.getMessage());
                            }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("msg", "interviewCall " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                Log.d("msg", "interviewCall " + t.getMessage());
            }
        });
        // This request uses id as it was read from the intent, since the interview response has
        // not arrived yet.
        Call<CommentsResponse> call2 = apiServices.iCommentsListCall(id);
        call2.enqueue(new Callback<CommentsResponse>() {
            @Override
            public void onResponse(Call<CommentsResponse> call, Response<CommentsResponse> response) {

                try {
                    // Comments are appended to the shared list; a missing body throws
                    // NullPointerException, which is caught and logged so the list simply stays
                    // empty.
                    interviewCommentsArrayList.addAll(response.body().getComment());
                    Log.d("msg", "iCommentsListCall Size : " + interviewCommentsArrayList.size());
                    setCommentData();
                } catch (Exception e) {
                    e.getStackTrace();
                    Log.d("msg", "iCommentsListCall " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CommentsResponse> call, Throwable t) {
                t.getStackTrace();
                Log.d("msg", "iCommentsListCall " + t.getMessage());
            }
        });
    }

    /**
     * Decodes headline and details from Base64 to UTF-8 text, then renders that text as HTML. A
     * malformed Base64 string makes Base64.decode throw IllegalArgumentException, which this catch
     * does not take; it rises to the catch in the interview callback.
     */
    private void setData() {
        if (TextUtils.isEmpty(yUrl)) {

        }
        try {
            textViewHeadline.setText(Html.fromHtml(new String(Base64.decode(headline,Base64.DEFAULT),"UTF-8")));
            textViewDesc.setText(Html.fromHtml(new String(Base64.decode(details,Base64.DEFAULT),"UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Exactly "1" shows the interview as already liked and disables the like button so a
        // second tap cannot count again.
        if(status.equals("1")){
            layoutLikes.setEnabled(false);
            layoutLikes.setClickable(false);
            imageViewLikes.setImageResource(R.drawable.icon_panel_likes_selected);
            textViewLikes.setTextColor(ContextCompat.getColor(activity,R.color.colorPrimary));
        }
        textViewLikes.setText(likes);

        //Make url clickable
        textViewDesc.setMovementMethod(LinkMovementMethod.getInstance());

        try {
            // Glide's get blocks until the picture is ready, so it runs on a background thread:
            // the image is fetched at 512 by 512 with a 30 second limit, and any error returns
            // null. onPostExecute runs on the main thread, where a non-null bitmap is kept for
            // sharing and shown.
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = Glide.with(activity).load("http://" + img).asBitmap().into
                                (512,512).get(30, TimeUnit.SECONDS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("msg",""+e.getMessage());
                    }
                    return bitmap;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    if (bitmap != null) {
                        globalBitmap = bitmap;
                        imageViewInterviewDetails.setImageBitmap(bitmap);
                    }
                }
            }.execute();
        }catch(Exception e){
            e.getStackTrace();
            Log.d("msg",""+e.getMessage());
        }

        // The panel listeners are attached only here, after a parsed response, so before that the
        // like, comment and share buttons do nothing when tapped.
        layoutLikes.setOnClickListener(this);
        layoutComments.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
    }

    /**
     * Builds a new adapter over the same shared list each time instead of notifying the old one,
     * and attaches the item click listener that records the position and opens the context menu
     * for replying.
     */
    private void setCommentData() {

        myInterviewCommentsRecyclerViewAdapter = new MyInterviewCommentsRecyclerViewAdapter(activity, interviewCommentsArrayList);
        recyclerViewInterviewComments.setAdapter(myInterviewCommentsRecyclerViewAdapter);

        myInterviewCommentsRecyclerViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                selectedPosition = position;
                openContextMenu(recyclerViewInterviewComments);
            }
        });
    }

    @Override
    public void onBackPressed(){

        super.onBackPressed();
    }

    /**
     * Walks the view tree recursively and gives every view that is not an EditText a touch
     * listener that hides the keyboard and returns false, so the touch is still handled normally.
     * This replaces any touch listener the view already had.
     */
    public void setupUI(View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    AndroidUtils.hideSoftKeyboard(activity);
                    return false;
                }
            });
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){

            case R.id.layout_likes:

                if(AndroidUtils.hasConnection(activity)){

                    // The count is raised and shown before the server answers; for example "12"
                    // becomes "13". Neither callback changes the display afterwards. A likes value
                    // that is not an integer makes Integer.valueOf throw NumberFormatException
                    // here.
                    likes = String.valueOf(Integer.valueOf(likes) + 1);
                    textViewLikes.setText(likes);
                    layoutLikes.setEnabled(false);
                    layoutLikes.setClickable(false);
                    status = "1";
                    textViewLikes.setTextColor(ContextCompat.getColor(activity,R.color.colorPrimary));
                    imageViewLikes.setImageResource(R.drawable.icon_panel_likes_selected);

                    Call<ResponseBody> call1 = apiServices.addInterviewLikesCall(id,
                            Constants.loginSharedPreferences.getString(constants.UserId, ""));
                    call1.enqueue(new Callback<ResponseBody>() {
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
                }
                else{
                    Toast.makeText(activity,"Check internet connection",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.layout_comments:

                // Moves focus to the comment field and asks for the keyboard so the user can start
                // typing at once.
                edittextPostInterviewComments.setFocusable(true);
                edittextPostInterviewComments.requestFocus();
                edittextPostInterviewComments.setSelected(true);
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.showSoftInput(edittextPostInterviewComments, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.layout_share:

                // Builds the share link and decodes the headline to plain text for the share
                // helper; globalBitmap may still be null if the picture has not loaded.
                if(isPermitted){
                    try {
                        share.share(activity,buildDeepLink(Uri.parse(GlobalUrl), 0, false).toString(),globalBitmap,
                                img,Html.fromHtml(new String(Base64.decode(headline,Base64.DEFAULT),"UTF-8")).toString(),"Interview");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }else{
                    Toast.makeText(activity,"Read/Write permission denied",Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.imageView_interview_send_comments:

                // Trimming means a comment made only of spaces is refused with the same toast as
                // an empty one.
                if(TextUtils.isEmpty(edittextPostInterviewComments.getText().toString().trim())){
                    Toast.makeText(activity,"Write comment to post here",Toast.LENGTH_LONG).show();
                }else{
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edittextPostInterviewComments.getWindowToken(), 0);
                    }

                    // The text is trimmed here as in the emptiness check above, so text made only
                    // of spaces never gets this far.
                    final String commentText = edittextPostInterviewComments.getText().toString().trim();

                    Toast.makeText(activity, "Text", Toast.LENGTH_LONG).show();

                    if (AndroidUtils.hasConnection(activity)) {

                        // The input is cleared only when the request goes out, and put back if
                        // it fails.
                        edittextPostInterviewComments.setText("");

                        // A top-level comment sends "0" for the last two values; a reply sends the
                        // user id and the parent comment's id in those positions instead.
                        Call<ResponseBody> call1 = apiServices.addICommentCall(id, Constants.loginSharedPreferences.getString(constants.UserId, ""),
                                commentText, "0", "0");
                        call1.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                try {
                                    // An error answer has no body, so this throws before the
                                    // comment is shown as posted.
                                    String result = response.body().string();
                                    // The comment is built locally from the typed text and the
                                    // logged-in user's stored name and picture; the server's id is
                                    // not read from the answer, so the new entry gets an empty id.
                                    Comment comment = new Comment();
                                    comment.setId("");
                                    comment.setRid("0");
                                    comment.setComment(commentText);
                                    comment.setMid(id);
                                    comment.setUserid(Constants.loginSharedPreferences.getString(constants.UserId, ""));
                                    comment.setName(Constants.loginSharedPreferences.getString(constants.LoginName, ""));
                                    comment.setImg(Constants.loginSharedPreferences.getString(constants.LoginImage, ""));

                                    // Inserting at index 0 puts the new comment at the top. When
                                    // it is the first one, the adapter is rebuilt through
                                    // setCommentData, which also attaches the click listener;
                                    // otherwise the existing adapter is notified.
                                    interviewCommentsArrayList.add(0, comment);
                                    if (interviewCommentsArrayList.size() == 1) {
                                        setCommentData();
                                    } else {
                                        myInterviewCommentsRecyclerViewAdapter.notifyDataSetChanged();
                                    }

                                    Toast.makeText(activity, "Your comment posted successfully", Toast.LENGTH_LONG).show();
                                    Log.d("msg", "Comments response : " + result);
                                } catch (Exception e) {
                                    e.getStackTrace();
                                    Log.d("msg", "Comments response : " + e.getMessage());
                                    edittextPostInterviewComments.setText(commentText);
                                    Toast.makeText(activity, "Problem in Internet connection, try again", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                t.getStackTrace();
                                Log.d("msg", "Comments Error : " + t.getMessage());
                                edittextPostInterviewComments.setText(commentText);
                                Toast.makeText(activity, "Problem in Internet connection, try again", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    else{
                        Toast.makeText(activity,"Check internet connection",Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Builds the store page address for this package, appends the encoded data from makeJsonData
     * after "&hl=en" when it is not empty, then wraps that address as the link query parameter of
     * a short-link URL whose host is app_code plus the app.goo.gl domain, with apn set to the
     * package name. The share path passes 0 and false, so amv and ad are left out.
     * appendQueryParameter encodes the whole address again, so each % from URLEncoder becomes %25
     * in the result.
     */
    private Uri buildDeepLink(Uri deepLink, int minVersion, boolean isAd) {
        String appCode = getString(R.string.app_code);

        String packageName = getApplicationContext().getPackageName();
        String jsonData = "";
        try {
             jsonData =makeJsonData();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Uri myDeepLink;
        if (!TextUtils.isEmpty(jsonData)){

            myDeepLink = Uri.parse("https://play.google.com/store/apps/details?id="+packageName+"&hl=en"+jsonData);
        }
        else{
            myDeepLink = Uri.parse("https://play.google.com/store/apps/details?id="+packageName+"&hl=en");
        }
        // Build the link
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority(appCode + ".app.goo.gl")
                .path("/")
                .appendQueryParameter("link", myDeepLink.toString())
                .appendQueryParameter("apn", packageName);

        if (isAd) {
            builder.appendQueryParameter("ad", "1");
        }

        if (minVersion > 0) {
            builder.appendQueryParameter("amv", Integer.toString(minVersion));
        }
        return builder.build();
    }

    /**
     * Sends the link as plain text through the system chooser, titled with the app name, and
     * attaches the interview picture when one has been loaded.
     */
    private void shareDeepLink(String deepLink) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        if(globalBitmap!=null){
            intent.putExtra(Intent.EXTRA_STREAM, getImageUri(activity,globalBitmap));
        }
        intent.putExtra(Intent.EXTRA_TEXT, deepLink);
        startActivity(Intent.createChooser(intent, "Share..."));
    }

    /**
     * Stores the bitmap in the shared media gallery under the title "Title" and returns the
     * content URI MediaStore gives back, which a receiving app can read as the attached image.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Builds a JSON object with the interview id and the flag "interview", prefixes it with
     * "?*code*" and URL-encodes the whole string. For id "7" this gives
     * %3F*code*%7B%22id%22%3A%227%22%2C%22flag%22%3A%22interview%22%7D, since URLEncoder leaves
     * the asterisks as they are.
     */
    private String makeJsonData() throws UnsupportedEncodingException {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put ("id", id);
            jsonObject.put("flag","interview");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return URLEncoder.encode("?*code*" +jsonObject.toString(), "UTF-8");
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds a single "Reply" item, using the id of the view the menu was opened for as the item
        // id.
        menu.add(Menu.NONE, v.getId(), Menu.NONE, "Reply");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // The position toast and the dialog both rely on selectedPosition from the item click that
        // opened this menu.
        if (item.getTitle()=="Reply")
        {
            Toast.makeText(activity, "Reply : " + selectedPosition, Toast.LENGTH_LONG).show();
            showReplyDialog();
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Shows the selected comment's author and text next to the logged-in user's name and picture,
     * with a field for the reply. The positive button posts the reply as a comment whose parent is
     * the selected comment, then adds it to that comment's reply list on success.
     */
    private void showReplyDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(Html.fromHtml("<h5>Reply to</h5>"));

        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_layout_reply_comment, null);
        final ImageView dialogImageviewCommentsUser = (ImageView) dialogView.findViewById(R.id.dialog_imageview_comments_user);
        final ImageView dialogImageviewCommentsUserReply = (ImageView) dialogView.findViewById(R.id.dialog_imageview_comments_user_reply);
        final TextView dialogTextviewCommentsUserName = (TextView) dialogView.findViewById(R.id.dialog_textview_comments_user_name);
        final TextView dialogTextviewCommentsUserNameReply = (TextView) dialogView.findViewById(R.id.dialog_textview_comments_user_name_reply);
        final TextView dialogTextviewCommentsUserNameComment = (TextView) dialogView.findViewById(R.id.dialog_textview_comments_user_message);
        final EditText dialogEditTextCommentsUserNameReplyComment = (EditText) dialogView.findViewById(R.id.dialog_editext_comments_user_message_reply);
        builder.setView(dialogView);

        dialogTextviewCommentsUserName.setText(interviewCommentsArrayList.get(selectedPosition).getName());
        dialogTextviewCommentsUserNameReply.setText(Constants.loginSharedPreferences.getString(constants.LoginName, ""));
        dialogTextviewCommentsUserNameComment.setText(interviewCommentsArrayList.get(selectedPosition).getComment());

        // Load the commenter's and the current user's pictures
        try {
            Glide.with(activity)
                    .load("http://" + interviewCommentsArrayList.get(selectedPosition).getImg())
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.sitar_grey)
                    .error(R.mipmap.sitar_grey)
                    .into(dialogImageviewCommentsUser);

            Glide.with(activity)
                    .load("http://" + Constants.loginSharedPreferences.getString(constants.LoginImage, ""))
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.sitar_grey)
                    .error(R.mipmap.sitar_grey)
                    .into(dialogImageviewCommentsUserReply);
        } catch (Exception e) {
            e.getStackTrace();
            Log.d("msg", "" + e.getMessage());
        }

        // Button click listeners are set in onShow below
        builder.setPositiveButton("Reply", null);

        builder.setNegativeButton("Cancel", null);
        final AlertDialog alertDialog = builder.create();
        // With cancelling off, the back key and taps outside do not close the dialog; only the two
        // buttons do.
        alertDialog.setCancelable(false);
        // Listeners are set in onShow because buttons given through the builder always dismiss the
        // dialog. Here the positive button dismisses it unless the reply is empty, which keeps it
        // open after its toast.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                // getButton returns the buttons only once the dialog has been shown, which is why
                // the listeners are attached here.
                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(TextUtils.isEmpty(dialogEditTextCommentsUserNameReplyComment.getText().toString().trim())){
                            Toast.makeText(activity,"Reply message body empty",Toast.LENGTH_LONG).show();
                            return;
                        }else{
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(dialogEditTextCommentsUserNameReplyComment.getWindowToken(), 0);
                            }

                            if(AndroidUtils.hasConnection(activity)){
                                final String replyMessage = dialogEditTextCommentsUserNameReplyComment.getText().toString().trim();
                                // The field is emptied before the request, and neither failure
                                // path puts the text back.
                                dialogEditTextCommentsUserNameReplyComment.setText("");

                                Call<ResponseBody> call1 = apiServices.addICommentCall(id,Constants.loginSharedPreferences.getString(constants.UserId, ""),
                                        replyMessage,Constants.loginSharedPreferences.getString(constants.UserId, ""),interviewCommentsArrayList.get(selectedPosition).getId());
                                call1.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call,
                                                           Response<ResponseBody> response) {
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
                                            // The reply is appended to the selected comment's
                                            // nested list and only that row is redrawn; the user
                                            // id is stored as rid to match what was sent to the
                                            // server.
                                            interviewCommentsArrayList.get(selectedPosition).getReplycomments().add(replycomment);
                                            myInterviewCommentsRecyclerViewAdapter.notifyItemChanged(selectedPosition);

                                            Log.d("msg","Reply Response : "+result);
                                            Toast.makeText(activity,"Reply posted successfully",Toast.LENGTH_LONG).show();
                                        }catch(Exception e){
                                            e.getStackTrace();
                                            Log.d("msg","Reply Catch "+e.getMessage());
                                            Toast.makeText(activity,"Problem in Internet connection, try again",Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        t.getStackTrace();
                                        Log.d("msg","Reply Error "+t.getMessage());
                                        Toast.makeText(activity,"Problem in Internet connection, try again",Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                            else{
                                Toast.makeText(activity,"Check internet connection",Toast.LENGTH_LONG).show();
                            }
                        }
                        // Reached both after sending and when there is no connection, so in either
                        // case the dialog closes; only the empty-text branch returns earlier and
                        // keeps it open.
                        alertDialog.dismiss();
                    }
                });

                Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(dialogEditTextCommentsUserNameReplyComment.getWindowToken(), 0);
                        }
                        alertDialog.dismiss();
                    }
                });
            }
        });
        alertDialog.show();
        // Setting the soft input mode after show, when the dialog's window exists, makes the
        // keyboard open together with the dialog.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
