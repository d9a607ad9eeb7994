/*
 * Hosts the app's main screen, routing launches that arrive by invitation deep link or by
 * notification extras, and otherwise showing the home fragment under a drawer and an
 * auto-advancing image slider. onCreate wires everything once: it sets up ads and the invitation
 * client, routes any deep link or notification payload to a detail activity, fills the drawer
 * header from saved login data, places MainFragment, and either reuses the slider list cached on
 * Constants or fetches it with Retrofit. setSliderData filters that shared list into sliderImages
 * and installs a new SlidingPagerAdapter. The runnable advances the slider every delay
 * milliseconds while the activity is resumed. It shares the page field with the pager's
 * page-change listener, so auto-advance continues from whichever slide the user last swiped to.
 */
package com.elrovo.news.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.elrovo.news.R;
import com.elrovo.news.apis.ApiServices;
import com.elrovo.news.fragments.MainFragment;
import com.elrovo.news.models.Slider;
import com.elrovo.news.models.SliderResponse;
import com.elrovo.news.utils.AndroidUtils;
import com.elrovo.news.utils.Constants;
import com.elrovo.news.utils.MyLinks;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Main2Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Tag used only by the lifecycle logs below; the other logs use the fixed tag "msg".
     */
    private static final String TAG = Main2Activity.class.getSimpleName();
    ActionBarDrawerToggle actionBarDrawerToggle;
    AppCompatActivity activity;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public Fragment fragment = null;
    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public NavigationView navigationView;
    public AppBarLayout appBarLayout;
    DrawerLayout drawerLayout;
    Retrofit retrofit;
    /**
     * These five fields are filled only from notification extras in onCreate and are then
     * forwarded to the opened detail screen.
     */
    public String flag = "";
    public String pageId = "";

    public String lang = "";
    public String catname = "";
    public String youtubeId = "";
    public String name = "";

    public Constants constants;
    private GoogleApiClient googleApiClient;

    private CircleImageView headerImageView;
    private TextView headerNameTextView;
    private TextView headerEmailTextView;

    ApiServices apiServices;
    /**
     * Request code sent with the storage permission request and checked again in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_PERMISSION = 1;
    private ViewPager slidingViewPager;
    private SlidingPagerAdapter slidingPagerAdapter;
    /**
     * Holds the filtered subset of constants.slidingArrayList that the pager shows; setSliderData
     * clears and refills it on each call.
     */
    private ArrayList<Slider> sliderImages = new ArrayList<>();
    private CirclePageIndicator circlePageIndicator;

    private MyLinks myLinks;

    private Handler handler;
    /**
     * Pause between automatic slide changes in milliseconds, so 4000 moves the slider every four
     * seconds.
     */
    private int delay = 4000;
    /**
     * Index of the slide currently shown; the page-change listener and the runnable both write it.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        constants = new Constants(activity);
        myLinks = new MyLinks(activity);
        handler = new Handler();
        FacebookSdk.sdkInitialize(getApplicationContext());

        // Opens the login preferences only when Constants has not already got them; the drawer
        // header reads name, email and image from them later.
        if (constants.loginSharedPreferences == null) {
            constants.loginSharedPreferences = getSharedPreferences(constants.LoginPREFERENCES, MODE_PRIVATE);
        }

        // Must run before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_main2);

        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mAdView.loadAd(adRequest);

        // enableAutoManage ties the client's connection to this activity's lifecycle, and
        // connection failures are reported to onConnectionFailed in this class.
        googleApiClient = new GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, this)
                .addApi(AppInvite.API)
                .build();

        if (googleApiClient == null) {
            Log.d("msg", " google null");
        } else {
            Log.d("msg", "google not null");
        }

        // With auto-launch off, the library does not start the deep-link intent itself; the
        // callback below does all routing.
        boolean autoLaunchDeepLink = false;
        AppInvite.AppInviteApi.getInvitation(googleApiClient, activity, autoLaunchDeepLink).setResultCallback(new ResultCallback<AppInviteInvitationResult>() {
            @Override
            public void onResult(final AppInviteInvitationResult result) {

                // Routing happens only when the lookup succeeds and the invitation intent carries
                // data; any other result is dropped without a message.
                if (result.getStatus().isSuccess()) {
                    // Extract deep link from Intent
                    Intent intent1 = result.getInvitationIntent();
                    if (intent1.getData() != null) {
                        String deepLink = AppInviteReferral.getDeepLink(intent1);

                        String flag = "", id = "";

                        if (result.getStatus().isSuccess()) {
                            try {
                                // Keeps only the text after the last '*'; when there is none,
                                // lastIndexOf gives -1, so the substring starts at 0 and the whole
                                // link is kept. For example "abc*%7B%22id%22..." becomes
                                // "%7B%22id%22...", which is URL-decoded before JSON parsing.
                                deepLink = deepLink.substring(deepLink.lastIndexOf("*") + 1);
                                // A JSONException (bad JSON, or no "id" or "flag" key) or an
                                // unsupported encoding is caught below and only printed, so a
                                // malformed link is ignored.
                                JSONObject jsonObject = new JSONObject(URLDecoder.decode(deepLink, "UTF-8"));
                                id = jsonObject.getString("id");
                                flag = jsonObject.getString("flag");
                                // The flag picks the destination and the id travels as an extra;
                                // an unknown flag opens nothing. The three photo flags all open
                                // PhotosListActivity but under different extra keys: "eid", "id"
                                // and "cid".
                                switch (flag) {
                                    case "movies": {
                                        Intent movieIntent = new Intent(activity, NewMoviesDetailActivity.class);
                                        movieIntent.putExtra("id", id);
                                        startActivity(movieIntent);
                                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                        break;
                                    }
                                    case "news": {
                                        Intent newsIntent = new Intent(activity, NewsDetailsActivity.class);
                                        newsIntent.putExtra("id", id);
                                        startActivity(newsIntent);
                                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                        break;
                                    }
                                    case "interview": {
                                        Intent interIntent = new Intent(activity, InterviewDetailsActivity.class);
                                        interIntent.putExtra("id", id);
                                        startActivity(interIntent);
                                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                        break;
                                    }
                                    case "tnews": {
                                        Intent tnewsIntent = new Intent(activity, TeluguNewsDetailsActivity.class);
                                        tnewsIntent.putExtra("id", id);
                                        startActivity(tnewsIntent);
                                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                        break;
                                    }
                                    case "ephotos": {
                                        Intent photosIntent = new Intent(activity, PhotosListActivity.class);
                                        photosIntent.putExtra("eid", id);
                                        startActivity(photosIntent);
                                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                        break;
                                    }
                                    case "mphotos": {
                                        Intent photosIntent = new Intent(activity, PhotosListActivity.class);
                                        photosIntent.putExtra("id", id);
                                        startActivity(photosIntent);
                                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                        break;
                                    }
                                    case "cphotos": {
                                        Intent photosIntent = new Intent(activity, PhotosListActivity.class);
                                        photosIntent.putExtra("cid", id);
                                        startActivity(photosIntent);
                                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                        break;
                                    }
                                    case "videos": {
                                        Intent videoIntent = new Intent(activity, ShowYoutubeVideoActivity.class);
                                        videoIntent.putExtra("id", id);
                                        startActivity(videoIntent);
                                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.d("msg", "getInvitation: no deep link found.");
                        }
                    }
                }
            }
        });

        // A "gcm" key marks a launch from a notification. It is removed from the activity's intent
        // so a later read of that intent does not route again; the values below still come from b,
        // which was read before the removal.
        Bundle b = getIntent().getExtras();
        if (b != null && b.containsKey("gcm")) {
            getIntent().removeExtra("gcm");
            pageId = b.getString("id");
            // A missing "flag" reads as empty, which no route below matches.
            flag = b.getString("flag", "");
            if (b.containsKey("lang")) {
                lang = b.getString("lang");
            }
            if (b.containsKey("catname")) {
                catname = b.getString("catname");
            }
            if (b.containsKey("youtubeid")) {
                youtubeId = b.getString("youtubeid");
            }
            if (b.containsKey("name")) {
                name = b.getString("name");
            }
            // Notification routing differs from the deep-link routes: it has a "celebrities" route
            // and no photo routes. Only "videos" forwards lang, catname, youtubeid and name, along
            // with gcm=true.
            switch (flag) {
                case "celebrities": {
                    Intent celebrityIntent = new Intent(activity, NewCelebrityActivity.class);
                    celebrityIntent.putExtra("id", pageId);
                    startActivity(celebrityIntent);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    break;
                }
                case "movies": {
                    Intent movieIntent = new Intent(activity, NewMoviesDetailActivity.class);
                    movieIntent.putExtra("id", pageId);
                    startActivity(movieIntent);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    break;
                }
                case "news": {
                    Intent newsIntent = new Intent(activity, NewsDetailsActivity.class);
                    newsIntent.putExtra("id", pageId);
                    startActivity(newsIntent);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    break;
                }

                case "tnews": {
                    Intent newsIntent = new Intent(activity, TeluguNewsDetailsActivity.class);
                    newsIntent.putExtra("id", pageId);
                    startActivity(newsIntent);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    break;
                }
                case "interview": {
                    Intent inter = new Intent(activity, InterviewDetailsActivity.class);
                    inter.putExtra("id", pageId);
                    startActivity(inter);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    break;
                }
                case "videos": {
                    Log.d("msg", "Videos " + pageId + " " + lang + " " + catname + " " + youtubeId + " " + name);
                    Intent showIntent = new Intent(activity, ShowYoutubeVideoActivity.class);
                    showIntent.putExtra("id", pageId);
                    showIntent.putExtra("lang", lang);
                    showIntent.putExtra("catname", catname);
                    showIntent.putExtra("youtubeid", youtubeId);
                    showIntent.putExtra("name", name);
                    showIntent.putExtra("gcm", true);
                    startActivity(showIntent);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    break;
                }

            }
        }

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is cleared on the activity, action bar, toolbar and collapsing layout so that
        // no text shows in any of them.
        setTitle("");
        getSupportActionBar().setTitle("");
        toolbar.setTitle("");
        collapsingToolbarLayout.setTitle("");
        appBarLayout = (AppBarLayout) findViewById(R.id.activity_main_appbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Binds the drawer to the toolbar's navigation icon; syncState makes the icon match
        // whether the drawer is open or closed.
        actionBarDrawerToggle = new ActionBarDrawerToggle(Main2Activity.this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The header is inflated on its own and added to the navigation view only in
        // onPostExecute, so it appears after the avatar load ends, with or without an image.
        View view = LayoutInflater.from(activity).inflate(R.layout.nav_header_main2, null);
        headerImageView = (CircleImageView) view.findViewById(R.id.imageView_nav_header);
        headerNameTextView = (TextView) view.findViewById(R.id.textView_name_nav_header);
        headerEmailTextView = (TextView) view.findViewById(R.id.textView_email_nav_header);

        try {
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... voids) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = Glide.with(activity).load("http://" + constants.loginSharedPreferences.getString(constants.LoginImage, ""))
                                .asBitmap().into(256, 256).get(30, TimeUnit.SECONDS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("msg", "" + e.getMessage());
                    }
                    return bitmap;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    // A null bitmap means the load failed or timed out; the name, email and header
                    // are set either way.
                    if (bitmap != null) {
                        headerImageView.setImageBitmap(bitmap);
                    }
                    headerNameTextView.setText(constants.loginSharedPreferences.getString(constants.LoginName, ""));
                    headerEmailTextView.setText(constants.loginSharedPreferences.getString(constants.LoginEmail, ""));
                    navigationView.addHeaderView(view);
                }
            }.execute();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("msg", "" + e.getMessage());
        }

        navigationView.setNavigationItemSelectedListener(this);

        // Each phase of a request (connect, read and write) may take at most 30 seconds before the
        // call fails.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)
                .build();


        // The Gson converter turns the JSON response into SliderResponse; the base URL comes from
        // MyLinks.
        retrofit = new Retrofit.Builder()
                .baseUrl(myLinks.DEFAULT_URL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        apiServices = retrofit.create(ApiServices.class);

        // MainFragment is the starting content of layout_content; choosing home in the drawer
        // places a new instance the same way.
        fragmentManager = getSupportFragmentManager();
        fragment = new MainFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layout_content, fragment);
        fragmentTransaction.commit();

        slidingViewPager = (ViewPager) findViewById(R.id.viewpager_sliding_images);
        circlePageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

        // Asks the parent views not to intercept touches, so horizontal swipes reach the slider
        // instead of the scrolling app bar. Returning false still lets the ViewPager handle the
        // event.
        slidingViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        slidingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Repeats the no-intercept request while a page is moving, so the parent cannot
                // take over the gesture mid-swipe.
                slidingViewPager.getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onPageSelected(int position) {
                // Recording manual swipes here makes the next automatic step continue from the
                // slide now shown.
                page = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The slider list on Constants acts as a cache. It is reused when it is non-empty;
        // otherwise it is fetched once if online, and the fetched items are appended to it, so a
        // later onCreate takes the cached branch.
        if (constants.slidingArrayList != null && constants.slidingArrayList.size() > 0) {
            setSliderData();
        } else {
            if (AndroidUtils.hasConnection(activity)) {
                Call<SliderResponse> sliderResponseCall = apiServices.sliderCall();
                sliderResponseCall.enqueue(new retrofit2.Callback<SliderResponse>() {
                    @Override
                    public void onResponse(Call<SliderResponse> call, Response<SliderResponse> response) {
                        try {
                            // Any exception here, such as one from a missing response body, is
                            // only logged, and the slider stays without an adapter.
                            constants.slidingArrayList.addAll(response.body().getSlider());
                            setSliderData();
                        } catch (Exception e) {
                            e.getStackTrace();
                            Log.d("msg", "IO " + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<SliderResponse> call, Throwable t) {
                        Log.d("msg", "JSON " + t.getMessage());
                    }
                });
            } else {
                // With no connection, no adapter is installed, so the runnable keeps rescheduling
                // itself without moving any slide.
                Toast.makeText(activity, "Check internet connection", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the self-reposting slide timer; onPause removes every pending post of the
        // runnable, so the slider does not advance while the activity is paused.
        handler.postDelayed(runnable, delay);
        Log.d(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
        Log.d(TAG, "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; back leaves the screen only when the drawer is already
        // closed.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        // popBackStack is asynchronous, so the entry count stays fixed during this loop and one
        // pop is queued for each entry.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }

        // Home swaps in a fresh MainFragment; the other items start separate activities and leave
        // the current fragment in place.
        if (id == R.id.nav_home) {
            fragment = new MainFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout_content, fragment);
            fragmentTransaction.commit();
        } else if (id == R.id.nav_movies) {
            Intent intent = new Intent(activity, VideosActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_videos) {
            Intent intent = new Intent(activity, MyYoutubeVideo3Activity.class);
            startActivity(intent);
        } else if (id == R.id.nav_interviews) {
            Intent intent = new Intent(activity, LatestInterviewActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_refer_earn) {
            Intent intent = new Intent(activity, ReferEarnActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_rate_us) {
            // Tries the store app's market: link first. If starting it throws, for example because
            // no app handles the scheme, the same page is opened as a web URL instead.
            if (AndroidUtils.hasConnection(activity)) {
                final String appPackageName = activity.getPackageName();
                try {
                    Intent gIntent = new Intent(Intent.ACTION_VIEW);
                    gIntent.setData(Uri.parse("market://details?id=" + appPackageName));
                    gIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(gIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent gIntent = new Intent(Intent.ACTION_VIEW);
                    gIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName + "&hl=en"));
                    gIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(gIntent);
                }
            } else {
                Toast.makeText(activity, "Check internet connection", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.nav_share) {
            // Shares a plain-text store link to this package through the system chooser.
            if (AndroidUtils.hasConnection(activity)) {
                String appPackageName = activity.getPackageName();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + appPackageName);
                startActivity(Intent.createChooser(shareIntent, "Share..."));
            } else {
                Toast.makeText(activity, "Check internet connection", Toast.LENGTH_LONG).show();
            }
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        // Returning false leaves the tapped item unhighlighted in the drawer.
        return false;
    }

    public void setSliderData() {
        // Rebuilds the shown list from the whole cached list each time, so repeated calls do not
        // add duplicates.
        sliderImages.clear();

        Log.d("msg", "Slider Data Lang : " + constants.slidingArrayList.size());
        for (Slider slider : constants.slidingArrayList) {
            // Keeps only sliders whose language, lowercased, equals "tal"; for example "TAL" is
            // kept and any other value is dropped.
            if (slider.getLanguage().toLowerCase(Locale.US).equals("tal")) {
                sliderImages.add(slider);
            }
        }
        // A new adapter is made on every call. A non-null adapter is also the signal that lets the
        // runnable start paging.
        slidingPagerAdapter = new SlidingPagerAdapter(activity, sliderImages);
        slidingViewPager.setAdapter(slidingPagerAdapter);
        circlePageIndicator.setViewPager(slidingViewPager);
        // The dots are hidden when no slider passed the language filter.
        if (sliderImages.size() > 0) {
            circlePageIndicator.setVisibility(View.VISIBLE);
        } else {
            circlePageIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d("msg", "Connection failed");
    }

    /**
     * The request is made only when both storage permissions are missing; if either one is
     * granted, nothing is asked.
     */
    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        }
    }

    /**
     * When the first result is not granted, requestStoragePermission runs again, and it asks again
     * only if both permissions are still missing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                requestStoragePermission();
            }
        }
    }

    /**
     * Creates one page per slider. Each page is inflated from pager_item_imageview and gets a
     * readable label from the slider's flag, an image loaded through Glide, and a click handler
     * that opens a screen chosen by the same flag.
     */
    public class SlidingPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        ArrayList<Slider> arrayList;

        public SlidingPagerAdapter(Context context, ArrayList<Slider> arrayList) {
            mContext = context;
            this.arrayList = arrayList;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The inflated page root is returned from instantiateItem as the key object, so this
            // cast holds only while that layout's root is a RelativeLayout.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            ViewHolder viewHolder = new ViewHolder();
            View itemView = mLayoutInflater.inflate(R.layout.pager_item_imageview, container, false);

            viewHolder.imageView = (ImageView) itemView.findViewById(R.id.imageView_sliding);
            viewHolder.textView = (TextView) itemView.findViewById(R.id.textView_pager_item);

            // Known flags, compared in lowercase, are shown as display names; any other flag is
            // shown unchanged. For example "NewsDetail" shows as "News detail" and "movies" shows
            // as "movies".
            String nameString = arrayList.get(position).getFlag();

            if (nameString.toLowerCase(Locale.US).equals("moviesdetail")) {
                nameString = "Movie detail";
            } else if (nameString.toLowerCase(Locale.US).equals("videosdetail")) {
                nameString = "Video detail";
            } else if (nameString.toLowerCase(Locale.US).equals("newsdetail")) {
                nameString = "News detail";
            } else if (nameString.toLowerCase(Locale.US).equals("interviewdetail")) {
                nameString = "Interview detail";
            } else if (nameString.toLowerCase(Locale.US).equals("photosdetail")) {
                nameString = "Gallery";
            } else if (nameString.toLowerCase(Locale.US).equals("tnewsdetail")) {
                nameString = "Telugu news detail";
            } else if (nameString.toLowerCase(Locale.US).equals("tnews")) {
                nameString = "Telugu news";
            }
            viewHolder.textView.setText(nameString);

            try {
                Glide.with(activity).load("http://" + arrayList.get(position).getSliderimg())
                        .priority(Priority.LOW)
                        .thumbnail(0.1f)
                        .placeholder(R.mipmap.sitar_grey)
                        .error(R.mipmap.sitar_grey)
                        .into(viewHolder.imageView);
            } catch (Exception e) {
                e.getStackTrace();
                Log.d("msg", " Slider Image Load :" + e.getMessage());
            }
            // The page must be attached to the container before it is returned, or the ViewPager
            // has nothing to display at that position.
            container.addView(itemView);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Click routing compares flags with exact case, unlike the label mapping. A
                    // flag such as "NewsDetail" is therefore labelled "News detail" but opens the
                    // fallback SeeMoreActivity.
                    if (arrayList.get(position).getFlag().equals("moviesdetail")) {
                        Intent intent = new Intent(activity, NewMoviesDetailActivity.class);
                        intent.putExtra("id", arrayList.get(position).getFid());
                        intent.putExtra("relaunch", false);
                        startActivity(intent);
                    } else if (arrayList.get(position).getFlag().equals("movies")) {
                        Intent intent = new Intent(activity, SeeMoreMovieActivity.class);
                        intent.putExtra("lang", arrayList.get(position).getLanguage());
                        intent.putExtra("flag", arrayList.get(position).getFlag());
                        startActivity(intent);
                    } else if (arrayList.get(position).getFlag().equals("videosdetail")) {
                        Intent intent = new Intent(activity, ShowYoutubeVideoActivity.class);
                        intent.putExtra("id", arrayList.get(position).getFid());
                        startActivity(intent);
                    } else if (arrayList.get(position).getFlag().equals("newsdetail")) {
                        Intent intent = new Intent(activity, NewsDetailsActivity.class);
                        intent.putExtra("id", arrayList.get(position).getFid());
                        startActivity(intent);
                    } else if (arrayList.get(position).getFlag().equals("interviewdetail")) {
                        Intent intent = new Intent(activity, InterviewDetailsActivity.class);
                        intent.putExtra("id", arrayList.get(position).getFid());
                        startActivity(intent);
                    } else if (arrayList.get(position).getFlag().equals("photosdetail")) {
                        Intent intent = new Intent(activity, PhotosListActivity.class);
                        intent.putExtra("eid", arrayList.get(position).getFid());
                        startActivity(intent);
                    } else if (arrayList.get(position).getFlag().equals("tnewsdetail")) {
                        Intent intent = new Intent(activity, TeluguNewsDetailsActivity.class);
                        intent.putExtra("id", arrayList.get(position).getFid());
                        startActivity(intent);
                    } else if (arrayList.get(position).getFlag().equals("tnews")) {
                        Intent intent = new Intent(activity, LatestNewsActivity.class);
                        startActivity(intent);
                    } else {
                        // Any flag not matched above opens SeeMoreActivity with the slider's
                        // language and flag.
                        Intent intent = new Intent(activity, SeeMoreActivity.class);
                        intent.putExtra("lang", arrayList.get(position).getLanguage());
                        intent.putExtra("flag", arrayList.get(position).getFlag());
                        startActivity(intent);
                    }
                }
            });
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page the ViewPager no longer keeps; the same RelativeLayout cast as in
            // isViewFromObject applies.
            container.removeView((RelativeLayout) object);
        }

        /**
         * A new holder is made for each instantiated page and is only used to find its two views;
         * pages are not recycled.
         */
        private class ViewHolder {
            ImageView imageView;
            TextView textView;
        }
    }

    /**
     * Reposts itself every delay milliseconds for as long as the activity is resumed, moving the
     * slider one page each time.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Slider data may not be loaded yet; try again later
            if (slidingPagerAdapter == null) {
                handler.postDelayed(this, delay);
                return;
            }
            // After the last slide it goes back to the first; an empty adapter keeps page at 0.
            if (page >= slidingPagerAdapter.getCount() - 1) {
                page = 0;
            } else {
                page++;
            }
            // With three slides, page 0 becomes 1, then 2; at page 2 the check 2 >= 3 - 1 is true,
            // so page resets to 0 and the slider animates back to the first slide.
            slidingViewPager.setCurrentItem(page, true);
            handler.postDelayed(this, delay);
        }
    };
}
