/*
 * Shows a video screen with a paged image slider at the top and a list of video categories below,
 * for the language stored under lang_0. onCreate calls findViews, which builds a Retrofit client
 * and sends two independent asynchronous requests. One fills sliderImages and binds
 * SlidingPagerAdapter; the other parses a JSON object of category arrays into models for the list
 * adapter. The progress bar stays up and the main layout hidden until the list request answers.
 * While the screen is resumed, a Timer advances the slider, and a failed list request retries
 * itself through the shared retry Runnable.
 */
package com.elrovo.news.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.elrovo.news.R;
import com.elrovo.news.adapters.testingme;
import com.elrovo.news.apis.ApiServices;
import com.elrovo.news.models.CustomDynamicModel;
import com.elrovo.news.models.CustomYoutubeModel;
import com.elrovo.news.models.YoutubeVideosSliderResponse;
import com.elrovo.news.models.YoutubeVideosSliderVideoslider;
import com.elrovo.news.utils.AndroidUtils;
import com.elrovo.news.utils.Constants;
import com.elrovo.news.utils.MyLinks;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyYoutubeVideo3Activity extends AppCompatActivity {

    AppCompatActivity activity;
    private Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public AppBarLayout appBarLayout;
    private ContentLoadingProgressBar contentLoadingProgressBar;
    private LinearLayout linearLayoutMain, linearLayout1;
    private ViewPager slidingViewPager;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private CirclePageIndicator circlePageIndicator;
    private SlidingPagerAdapter slidingPagerAdapter;
    private TextView textView;
    /**
     * Filled by the slider response and handed by reference to SlidingPagerAdapter, so the
     * adapter's page count and the timer's wrap check both read this one list. It starts empty,
     * which keeps the timer from moving the pager before data arrives.
     */
    private ArrayList<YoutubeVideosSliderVideoslider> sliderImages = new ArrayList<>();
    private testingme dynamicVideosRecyclerView1Adapter;

    /**
     * These three are created fresh in each onResume. The Handler is built on the main thread
     * there, so the timer's background thread posts page changes back to the UI thread through it.
     */
    private Handler handler;
    private Timer timer;
    private TimerTask timerTask;

    private ApiServices apiServices;
    private Retrofit retrofit;
    private MyLinks myLinks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        setContentView(R.layout.activity_youtube_videos_main);

        findViews();
    }

    private void findViews() {
        myLinks = new MyLinks(activity);
        // The Retrofit base URL comes from MyLinks, and all three timeouts are 30 seconds, so a
        // stalled request ends in onFailure after that time.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().
                connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).
                writeTimeout(30, TimeUnit.SECONDS).build();
        retrofit = new Retrofit.Builder().
                baseUrl(myLinks.DEFAULT_URL).
                client(okHttpClient).
                addConverterFactory(GsonConverterFactory.create()).
                build();
        apiServices = retrofit.create(ApiServices.class);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar_activity_youtube_videos);
        setSupportActionBar(toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.activity_main_appbar);
        // The title is blanked on the activity, the action bar, the toolbar and the collapsing
        // layout, since each of them can draw a title of its own.
        setTitle("");
        getSupportActionBar().setTitle("");
        toolbar.setTitle("");
        collapsingToolbarLayout.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.white));
        // The up arrow closes this screen rather than navigating to a parent screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        linearLayoutMain = (LinearLayout) findViewById(R.id.layout_main_activity_youtube_video);
        linearLayout1 = (LinearLayout) findViewById(R.id.layout_1_activity_youtube_video);


        slidingViewPager = (ViewPager) findViewById(R.id.viewpager_sliding_images_activity_youtube_videos);
        circlePageIndicator = (CirclePageIndicator) findViewById(R.id.indicator_activity_youtube_videos);
        // Claims the gesture from the parent so an enclosing scroller or the collapsing bar does
        // not intercept horizontal swipes. Returning false still lets the ViewPager handle the
        // event itself.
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
                // Repeated on every scroll frame, because a parent clears the disallow flag when a
                // new gesture begins.
                slidingViewPager.getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        contentLoadingProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progressbar_activity_youtube_videos);
        textView = (TextView) findViewById(R.id.textView_1_activity_youtube_video);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_1_activity_youtube_video);
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Loading state: the spinner shows and the content stays hidden until apiCall's onResponse
        // flips both, which it does even when that response then fails to parse.
        contentLoadingProgressBar.setVisibility(View.VISIBLE);
        contentLoadingProgressBar.show();
        linearLayoutMain.setVisibility(View.GONE);

        // The two requests run in parallel and can finish in either order. Only sliderApiCall
        // checks connectivity, so apiCall is sent, and left to retry, even when offline.
        sliderApiCall();
        textView.setText(Constants.loginSharedPreferences.getString("lang_0", ""));
        // The stored name labels the list, and its first three letters, lower-cased, pick the
        // server code: "Telugu" gives "tel", which is rewritten to "tal", while "Hindi" gives
        // "hin" unchanged. The stored value needs at least three characters, or substring throws
        // here.
        apiCall(modifyText(Constants.loginSharedPreferences.getString("lang_0", "").
                substring(0, 3).toLowerCase(Locale.US)), Constants.loginSharedPreferences.getString("lang_0", ""));
    }

    /**
     * Maps the three-letter prefix to the code the server expects. Only "tel" is rewritten, to
     * "tal"; every other code is returned unchanged. The other video screens ask through it too.
     */
    static String modifyText(String text) {
        if (text.equals("tel")) {

            text = "tal";
        }
        return text;
    }

    @Override
    public void onResume() {
        super.onResume();

        handler = new Handler();
        timer = new Timer();
        // Advances the slider every 5 seconds, wrapping back to the first page
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            // With four slides, item 3 wraps to 0 and any lower item steps forward
                            // by one. An empty list leaves the pager untouched.
                            if (sliderImages.size() > 0) {
                                if (slidingViewPager.getCurrentItem() == sliderImages.size() - 1)
                                    slidingViewPager.setCurrentItem(0, true);
                                else
                                    slidingViewPager.setCurrentItem(slidingViewPager.getCurrentItem() + 1, true);
                            }
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                });
            }
        };
        // The first run fires at once, then every 5000 ms. A new Timer is started on every resume
        // and cancelled in onPause.
        timer.schedule(timerTask, 0, 5000);

    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled Timer cannot be scheduled again, which is why onResume builds a new Timer
        // and task every time.
        timer.cancel();
    }

    private void sliderApiCall() {

        if (AndroidUtils.hasConnection(activity)) {

            Call<YoutubeVideosSliderResponse> call = apiServices.videoSliderCall();

            call.enqueue(new Callback<YoutubeVideosSliderResponse>() {
                @Override
                public void onResponse(Call<YoutubeVideosSliderResponse> call, Response<YoutubeVideosSliderResponse> response) {
                    try {
                        // body() is null for a non-success status. The resulting exception is
                        // caught and logged, which leaves the slider empty with no retry.
                        sliderImages.addAll(response.body().getVideoslider());
                        setSliderData();
                    } catch (Exception e) {
                        e.getStackTrace();
                        Log.d("msg", "IO " + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<YoutubeVideosSliderResponse> call, Throwable t) {
                    Log.d("msg", "JSON " + t.getMessage());
                }
            });
        } else {
            // Offline, the slider is skipped; it is not requested again later.
            Toast.makeText(activity, "Check internet connection", Toast.LENGTH_LONG).show();
        }
    }

    /** Asks again for the first language's videos, after a failed call. */
    private final Runnable retry = new Runnable() {
        @Override
        public void run() {
            apiCall(modifyText(Constants.loginSharedPreferences.getString("lang_0", "").
                    substring(0, 3).toLowerCase(Locale.US)), Constants.loginSharedPreferences.getString("lang_0", ""));
        }
    };

    /**
     * language is the server code placed in the query. lang is the stored full name, copied into
     * each category model as its label.
     */
    private void apiCall(final String language, final String lang) {

        Log.d("msg", "Url : " + myLinks.DEFAULT_URL + "videoslists.php?lang=" + language);
        Call<ResponseBody> call = apiServices.videosListsCall(language);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                contentLoadingProgressBar.hide();
                linearLayoutMain.setVisibility(View.VISIBLE);
                CustomDynamicModel customDynamicModel;
                try {

                    String jsonObjectString = response.body().string();
                    JSONObject jsonObject = new JSONObject(jsonObjectString);
                    // Expected shape: a "videos" object whose keys are category names, each
                    // holding an array of objects with id, catname, language, url and name. An
                    // empty top-level object sets no data and starts no retry.
                    if (jsonObject != null && jsonObject.length() > 0) {

                        ArrayList<CustomDynamicModel> mainMArrayList = new ArrayList<>();

                        JSONObject jsonObject1 = jsonObject.getJSONObject("videos");

                        // Keys are gathered first and each array is then read by key, so the list
                        // order follows the keys iterator.
                        ArrayList<String> keyArrayList = new ArrayList<>();
                        for (Iterator iterator = jsonObject1.keys(); iterator.hasNext(); ) {
                            String key = (String) iterator.next();
                            keyArrayList.add(key);
                        }

                        for (String key : keyArrayList) {
                            JSONArray jsonArray = jsonObject1.getJSONArray(key);
                            // A category with an empty array gets no row.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                ArrayList<CustomYoutubeModel> mainMArrayList1 = new ArrayList<>();
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject video = jsonArray.getJSONObject(j);
                                    // A missing field makes getString throw, which discards the
                                    // whole response and leads to the delayed retry below.
                                    mainMArrayList1.add(new CustomYoutubeModel(video.getString("id"), video.getString("catname"), video.getString("language"), video.getString("url"), video.getString("name")));
                                }
                                Log.d("msg", "Key : " + key + " lang : " + lang + " List Size : " + mainMArrayList1.size());
                                customDynamicModel = new CustomDynamicModel(lang, key, mainMArrayList1);
                                mainMArrayList.add(customDynamicModel);
                            }
                        }

                        setData(mainMArrayList);
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                    contentLoadingProgressBar.hide();
                    Log.d("msg", "Response : lang : " + language + " " + e.getMessage());
                    // A new call is made five seconds after every failure, with no count kept here.
                    // It is posted on the layout, so the retries end with the screen: a post made
                    // once the destroyed screen's layout is detached never runs.
                    linearLayoutMain.postDelayed(retry, 5000);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.getStackTrace();
                contentLoadingProgressBar.hide();
                Log.d("msg", "Error : lang : " + language + " " + t.getMessage());
                // Same retry as the parse-failure path.
                linearLayoutMain.postDelayed(retry, 5000);
            }
        });
    }

    /**
     * A new adapter is built on each call around the shared sliderImages list. The indicator is
     * bound after setAdapter so that it sees the pager's pages.
     */
    private void setSliderData() {
        slidingPagerAdapter = new SlidingPagerAdapter(activity, sliderImages);
        slidingViewPager.setAdapter(slidingPagerAdapter);
        circlePageIndicator.setViewPager(slidingViewPager);
    }

    private void setData(ArrayList<CustomDynamicModel> mArrayList) {

        // Reveals the list section and gives the adapter the category models and a colour
        // resource.
        linearLayout1.setVisibility(View.VISIBLE);
        dynamicVideosRecyclerView1Adapter = new testingme(activity, mArrayList, R.color.toolbar_color_1);
        recyclerView.setAdapter(dynamicVideosRecyclerView1Adapter);
    }

    /**
     * Builds one page per slider item from pager_item_imageview. The inflated root view itself is
     * the key object the pager tracks for that page.
     */
    public class SlidingPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        ArrayList<YoutubeVideosSliderVideoslider> arrayList;

        public SlidingPagerAdapter(Context context, ArrayList<YoutubeVideosSliderVideoslider> arrayList) {
            mContext = context;
            this.arrayList = arrayList;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This cast and the one in destroyItem require the page layout's root to be a
            // RelativeLayout. instantiateItem returns that root, so identity comparison matches
            // each page to its key.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            final ViewHolder viewHolder = new ViewHolder();

            // Inflated without attaching and then added by hand once below, because the adapter
            // must add its own page to the container.
            View itemView = mLayoutInflater.inflate(R.layout.pager_item_imageview, container, false);

            viewHolder.imageView = (ImageView) itemView.findViewById(R.id.imageView_sliding);
            viewHolder.textView = (TextView) itemView.findViewById(R.id.textView_pager_item);
            // The slider shows images only; the caption view stays hidden.
            viewHolder.textView.setVisibility(View.GONE);
            try {
                Glide.with(activity).load("http://" + arrayList.get(position).getImg())
                        .priority(Priority.LOW).thumbnail(0.1f).placeholder(R.mipmap.sitar_grey).error(R.mipmap.sitar_grey).
                        into(viewHolder.imageView);
            } catch (Exception e) {
                e.getStackTrace();
                Log.d("msg", " Slider Image Load :" + e.getMessage());
            }

            container.addView(itemView);

            // position is captured when the page is created, so a tap reads the item at that
            // index. The slide's url is passed as the youtubeid extra.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ShowYoutubeVideoActivity.class);
                    intent.putExtra("lang", arrayList.get(position).getLanguage());
                    intent.putExtra("catname", arrayList.get(position).getCatname());
                    intent.putExtra("youtubeid", arrayList.get(position).getUrl());
                    intent.putExtra("name", arrayList.get(position).getName());
                    intent.putExtra("id", arrayList.get(position).getId());
                    startActivity(intent);
                }
            });

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);
        }

        /**
         * A new holder is made for each page and never recycled; it only keeps the two views
         * together while the page is set up.
         */
        private class ViewHolder {

            ImageView imageView;
            TextView textView;
        }
    }
}
