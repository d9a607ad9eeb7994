/*
 * Shows one video chosen by the "id" extra: it fetches the video's details, plays the video in an
 * embedded player fragment, shows its name, and lists related videos of the same language and
 * category. Control runs in a chain. findViews sets up the views and the Retrofit service and
 * calls apiCall; a successful detail reply calls setData, which starts a background thumbnail
 * download and then calls apiCallCategory; that call fills the shared arrayList and wires row
 * clicks through setClick. The share button needs both the storage permission state kept in
 * isPermitted and the fetched youtubeVideodetail, and it sends a link built from the current id
 * plus the cached thumbnail.
 */
package com.elrovo.news.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.elrovo.news.R;
import com.elrovo.news.adapters.YoutubeRelatedVideosRecyclerViewAdapter;
import com.elrovo.news.apis.ApiServices;
import com.elrovo.news.fragments.CustomYoutubeFragment;
import com.elrovo.news.models.YoutubeRelatedVideosCategoryvideo;
import com.elrovo.news.models.YoutubeRelatedVideosResponse;
import com.elrovo.news.models.YoutubeVideoDetailResponse;
import com.elrovo.news.models.YoutubeVideodetail;
import com.elrovo.news.share.share;
import com.elrovo.news.utils.MyLinks;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ShowYoutubeVideoActivity extends AppCompatActivity {
    AppCompatActivity activity;
    private Retrofit retrofit;
    private Toolbar toolbarActivityShowYoutubeVideo;
    private FloatingActionButton floatingActionButton;
    private ScrollView scrollviewActivityShowYoutubeVideo;
    private LinearLayout layoutActivityMovie;
    private TextView textviewNameActivityShowYoutubeVideo;
    private ContentLoadingProgressBar progressbarActivityShowYoutubeVideo;
    private RecyclerView recyclerViewRelatedVideos;
    private LinearLayoutManager linearLayoutManager;
    private YoutubeRelatedVideosRecyclerViewAdapter youtubeRelatedVideosRecyclerViewAdapter;
    /**
     * REQUEST_PERMISSION tags the storage request so that onRequestPermissionsResult can match its
     * answer.
     */
    private final int RECOVERY_REQUEST = 1,REQUEST_PERMISSION = 2;
    private MyLinks myLinks;
    private ApiServices apiServices;
    /**
     * The adapter is given this same list, so addAll followed by notifyDataSetChanged is how rows
     * appear, and row clicks index into it by position.
     */
    private ArrayList<YoutubeRelatedVideosCategoryvideo> arrayList = new ArrayList<>();
    /**
     * id comes from the launching intent and is sent in both API calls and in the share link; the
     * other strings start empty.
     */
    private String lang="",catName="",youtubeId = "",name = "",id="";
    /**
     * Null until the detail call returns a first entry; setData, apiCallCategory and the share
     * button all read it.
     */
    private YoutubeVideodetail youtubeVideodetail;
    private boolean isPermitted =false;
    /**
     * Cached thumbnail for sharing; it is set only when the download yields a bitmap, so it stays
     * null on failure.
     */
    private Bitmap globalBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_show_youtube_video);
        findViews();
    }

    /**
     * Reads the id extra, builds an HTTP client with 30-second connect, read and write timeouts,
     * and wires the toolbar, views and related-videos list before starting the network chain. The
     * adapter is attached before apiCall because the related-videos callback only notifies it and
     * never sets it.
     */
    private void findViews(){
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            // With no extras, id stays empty and is sent as it is to the detail call.
            id = bundle.getString("id");
        }
        myLinks = new MyLinks(activity);
        //Set Up Retrofit and ApiService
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
        setTitle("");
        toolbarActivityShowYoutubeVideo = (Toolbar) findViewById(R.id.toolbar_activity_show_youtube_video);
        setSupportActionBar(toolbarActivityShowYoutubeVideo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("");
        getSupportActionBar().setTitle("");
        toolbarActivityShowYoutubeVideo.setTitleTextColor(ContextCompat.getColor(activity, R.color.white));
        // The toolbar's navigation icon simply closes this screen.
        toolbarActivityShowYoutubeVideo.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        floatingActionButton = (FloatingActionButton)findViewById(R.id.floatingButton_activity_show_youtube_videos);
        layoutActivityMovie = (LinearLayout) findViewById(R.id.layout_activity_movie);
        textviewNameActivityShowYoutubeVideo = (TextView) findViewById(R.id.textview_name_activity_show_youtube_video);

        progressbarActivityShowYoutubeVideo = (ContentLoadingProgressBar) findViewById(R.id.progressbar_activity_show_youtube_video);

        recyclerViewRelatedVideos = (RecyclerView) findViewById(R.id.recyclerView_activity_show_youtube_videos);
        linearLayoutManager = new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false);
        recyclerViewRelatedVideos.setLayoutManager(linearLayoutManager);
        youtubeRelatedVideosRecyclerViewAdapter = new YoutubeRelatedVideosRecyclerViewAdapter(activity,arrayList);
        recyclerViewRelatedVideos.setAdapter(youtubeRelatedVideosRecyclerViewAdapter);

        // The detail request starts before the permission check, so the two run independently and
        // either may finish first.
        apiCall();

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // youtubeVideodetail is null until the detail call returns, so a tap before that,
                // or after it failed, shares nothing.
                if (isPermitted && youtubeVideodetail != null) {
                    // The link is built from the activity's id and package name; minVersion 0 and
                    // isAd false leave out the amv and ad parameters.
                    Uri uri = buildDeepLink(Uri.parse(""), 0, false);
                    // globalBitmap may still be null if the thumbnail download has not finished or
                    // failed.
                    share.share(activity, uri.toString(), globalBitmap, "https://img.youtube.com/vi/" + youtubeVideodetail.getUrl() + "/hqdefault.jpg", youtubeVideodetail.getName(), "Video");

                } else if (!isPermitted) {
                    Toast.makeText(activity, "Read/Write permission denied", Toast.LENGTH_LONG).show();
                }
            }
        });

        //permission to store
        requestStoragePermission();
    }

    /**
     * Asks for both storage permissions together when either is missing. If both are already
     * granted, it sets isPermitted at once and shows no dialog; otherwise the answer arrives later
     * in onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        // The request runs when either storage permission is missing.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},REQUEST_PERMISSION);
        } else {
            isPermitted = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION:
            {
                // Only the first result is checked; a cancelled dialog gives no results. A denial
                // asks again at once, unless the user chose not to be asked again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    isPermitted = true;
                } else {

                    isPermitted = false;
                    if (grantResults.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestStoragePermission();
                    }
                }
                return;
            }

        }
    }

    /**
     * Fetches the video detail for id asynchronously; Retrofit on Android delivers the callback on
     * the main thread, so setData may touch views directly. Only the first entry of the returned
     * list is used. An empty list, a null body or a missing list throws inside the try and is only
     * logged, so the screen is then left with no name, player or related videos.
     */
    private void apiCall(){
        Log.d("msg", "Data : "+myLinks.DEFAULT_URL+"videodetails.php?id="+id);
        Call<YoutubeVideoDetailResponse> call = apiServices.videoDetailsCall(id);
        call.enqueue(new Callback<YoutubeVideoDetailResponse>() {
            @Override
            public void onResponse(Call<YoutubeVideoDetailResponse> call, Response<YoutubeVideoDetailResponse> response) {
                try {
                    youtubeVideodetail = response.body().getVideodetail().get(0);
                    if (youtubeVideodetail!=null){
                        Log.d("msg","Name : "+youtubeVideodetail.getName()
                                +" Url : "+youtubeVideodetail.getUrl()
                                +" catname : "+youtubeVideodetail.getCatname()
                                +" lang : "+youtubeVideodetail.getLanguage()
                                +" id : "+youtubeVideodetail.getId());
                        // setData runs only when the first entry is non-null.
                        setData();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("msg","lang "+e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<YoutubeVideoDetailResponse> call, Throwable t) {
                t.printStackTrace();
                Log.d("msg","lang "+t.getMessage());
            }
        });
    }

    /**
     * Starts the thumbnail download on a background thread and, without waiting for it, sets the
     * name, adds the player and requests related videos.
     */
    private void setData(){
        try {
            new AsyncTask<Void,Void,Bitmap>(){

                @Override
                protected Bitmap doInBackground(Void... params) {
                    Bitmap bitmap = null;
                    try {
                       // Glide's blocking get is why this runs in doInBackground. It waits up to
                       // 30 seconds for a 256 by 256 bitmap of the thumbnail for the video id held
                       // in getUrl, and any error or timeout makes the task return null.
                       bitmap = Glide.with(activity)
                                .load("https://img.youtube.com/vi/"+youtubeVideodetail.getUrl()+"/hqdefault.jpg")
                               .asBitmap()
                               .into(256, 256)
                               .get(30, TimeUnit.SECONDS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("msg",""+e.getMessage());
                    }
                    return bitmap;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    if (bitmap!=null){
                        // onPostExecute runs on the main thread, so the share button sees the
                        // bitmap as soon as it is set here.
                        globalBitmap = bitmap;
                    }
                }
            }.execute();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("msg",""+e.getMessage());
        }
        textviewNameActivityShowYoutubeVideo.setText(youtubeVideodetail.getName());

        // The player fragment is added only when the video url is non-empty, and not over the one a
        // turned screen restores, which keeps its saved time; the url is trimmed because stray
        // whitespace would break the video id.
        if(!TextUtils.isEmpty(youtubeVideodetail.getUrl()) && getSupportFragmentManager().findFragmentById(R.id.framelayout) == null){
            CustomYoutubeFragment fragment = CustomYoutubeFragment.newInstance(youtubeVideodetail.getUrl().trim());
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.framelayout, fragment).commit();
        }

        // This runs after youtubeVideodetail is known, so the related-videos query uses that
        // object's language and category.
        apiCallCategory();
    }

    /**
     * Requests videos of the same language and category, passing id as well. If the launching
     * intent carries a gcm extra, it is removed before the request.
     */
    private void apiCallCategory(){
        Log.d("msg", "Data : "+myLinks.DEFAULT_URL+"videocategorylist.php?lang="+youtubeVideodetail.getLanguage()+"&catname="+youtubeVideodetail.getCatname()+"&id="+id);
        if (getIntent().getExtras().containsKey("gcm")){
            getIntent().removeExtra("gcm");
        }

        Call<YoutubeRelatedVideosResponse> call = apiServices.videoCategoryListCall(youtubeVideodetail.getLanguage(), youtubeVideodetail.getCatname(), id);
        call.enqueue(new Callback<YoutubeRelatedVideosResponse>() {
            @Override
            public void onResponse(Call<YoutubeRelatedVideosResponse> call, Response<YoutubeRelatedVideosResponse> response) {
                try {
                    if (response.isSuccessful()){
                        // Results are appended, not replaced. A null body or list throws and is
                        // only logged, and setClick is attached only when the list has rows.
                        arrayList.addAll(response.body().getCategoryvideos());
                        if (arrayList.size()>0){
                            youtubeRelatedVideosRecyclerViewAdapter.notifyDataSetChanged();
                            setClick();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("msg","lang "+e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<YoutubeRelatedVideosResponse> call, Throwable t) {
                t.printStackTrace();
                Log.d("msg","lang  error : "+t.getMessage());
            }
        });
    }

    /**
     * Each row opens a new instance of this screen with that row's id and finishes this one, so
     * stepping through related videos leaves a single copy on the back stack. The id parameter of
     * onItemClick shadows the field; position indexes arrayList.
     */
    private void setClick(){
        youtubeRelatedVideosRecyclerViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity,ShowYoutubeVideoActivity.class);
                intent.putExtra("id",arrayList.get(position).getId());
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Builds the share link. A store-page url for this package, with the URL-encoded text from
     * makeJsonData appended after "&hl=en", is set as both the link and the al parameter of an
     * https url whose host starts with the app_code string resource. appendQueryParameter
     * percent-encodes that url once more. For example, the leading ? of the JSON text becomes %3F
     * inside the store url and %253F in the final link.
     */
    private Uri buildDeepLink(Uri deepLink, int minVersion, boolean isAd) {
        String appCode = getString(R.string.app_code);
        String packageName = getApplicationContext().getPackageName();
        String jsonData = "";
        try {
            jsonData = makeJsonData();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String myDeepLink = "";
        // jsonData is empty only when encoding failed; the bare store url is then used.
        if (!TextUtils.isEmpty(jsonData)) {
            myDeepLink = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName + "&hl=en" + jsonData).toString();
        } else {
            myDeepLink = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName + "&hl=en").toString();
        }
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority(appCode + ".app.goo.gl")
                .path("/")
                .appendQueryParameter("link", myDeepLink)
                .appendQueryParameter("apn", packageName)
                .appendQueryParameter("al", myDeepLink);
        // The optional ad and amv parameters are added only on request and only after the fixed
        // ones.
        if (isAd) {
            builder.appendQueryParameter("ad", "1");
        }
        if (minVersion > 0) {
            builder.appendQueryParameter("amv", Integer.toString(minVersion));
        }
        Uri genarateUrl = builder.build();
        Log.d("msg", "Deep Link : " + genarateUrl.toString());
        return genarateUrl;
    }

    /**
     * Produces the prefix ?*code* followed by a JSON object holding id and the flag "videos", with
     * the whole string URL-encoded as UTF-8. A JSONException is only printed, and the text is
     * still encoded and returned.
     */
    private String makeJsonData() throws UnsupportedEncodingException {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("flag", "videos");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return URLEncoder.encode("?*code*" + jsonObject.toString(), "UTF-8");
    }

}
