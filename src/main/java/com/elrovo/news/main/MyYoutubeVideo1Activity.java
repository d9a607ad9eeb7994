/*
 * Shows a screen of video content in two parts: an auto-advancing image slider at the top and a
 * vertical list of category sections, with one batch of sections per stored language. Both parts
 * are filled by Retrofit calls started in findViews. Slider results land in sliderImages, which
 * both the pager adapter and the onResume timer read. List batches are requested one language at a
 * time: each parsed response is appended to arrayList in setData, which then requests the next
 * language. A scroll listener sets the toolbar title from the visible sections, and slider taps
 * open ShowYoutubeVideoActivity for the chosen entry.
 */
package com.elrovo.news.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.elrovo.news.R;
import com.elrovo.news.adapters.DynamicVideosRecyclerView1Adapter;
import com.elrovo.news.apis.ApiServices;
import com.elrovo.news.models.CustomDynamicModel;
import com.elrovo.news.models.CustomYoutubeModel;
import com.elrovo.news.models.YoutubeVideosSliderResponse;
import com.elrovo.news.models.YoutubeVideosSliderVideoslider;
import com.elrovo.news.utils.AndroidUtils;
import com.elrovo.news.utils.Constants;
import com.elrovo.news.utils.MyLinks;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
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
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.elrovo.news.utils.Constants.loginSharedPreferences;

public class MyYoutubeVideo1Activity extends AppCompatActivity {

    /**
     * Holds this activity itself. It is set in onCreate and used as the Context for helpers,
     * Glide, toasts and intents, including from inner classes.
     */
    AppCompatActivity activity;
    private Constants constants;
    private MyLinks myLinks;
    private ApiServices apiServices;
    private Retrofit retrofit;
    private Toolbar toolbar;
    private ScrollView scrollView;
    private LinearLayout linearLayout;
    private ViewPager slidingViewPager;
    private CirclePageIndicator circlePageIndicator;
    private SlidingPagerAdapter slidingPagerAdapter;
    private ContentLoadingProgressBar contentLoadingProgressBar;
    private RecyclerView recyclerView;

    /**
     * Holds every section shown by the list, across all languages loaded so far. The adapter is
     * given this same list, so later languages appear by appending to it and notifying.
     */
    ArrayList<CustomDynamicModel> arrayList = new ArrayList<>();

    private DynamicVideosRecyclerView1Adapter dynamicVideosRecyclerView1Adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Checked for null before use; while it stays null, the data observer added in setData does
     * nothing.
     */
    private StickyRecyclerHeadersDecoration headersDecor = null;

    private Handler handler;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Holds the slider entries from sliderApiCall. The pager adapter and the auto-advance timer
     * share it, and it is empty until the slider response arrives.
     */
    private ArrayList<YoutubeVideosSliderVideoslider> sliderImages = new ArrayList<>();

    /**
     * Index of the next language to load, from 0 to 3. It picks the lang_N preference key in
     * setData and decides whether the adapter is created or only notified.
     */
    private int callIndex = 0;
    /**
     * Gets one entry per successful setData call: the number of sections in that language's batch.
     */
    private ArrayList<Integer> integerArrayList = new ArrayList<>();

    /**
     * All view lookups, client setup and the first network requests happen in findViews, which
     * needs the content view to be set first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = MyYoutubeVideo1Activity.this;
        setContentView(R.layout.activity_youtube_videos_3);

        findViews();
    }

    /**
     * Builds the Retrofit client, wires up the toolbar, slider and list, shows the progress bar
     * and starts both loads. The list stays GONE until a list response arrives.
     */
    private void findViews() {

        constants = new Constants(activity);
        myLinks = new MyLinks(activity);

        // Connect, read and write each get 30 seconds before the call times out and reaches
        // onFailure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();
        // The base URL comes from MyLinks. Gson converts typed responses such as the slider, while
        // the list call takes the raw body and parses the JSON by hand.
        retrofit = new Retrofit.Builder().baseUrl(myLinks.DEFAULT_URL).client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiServices = retrofit.create(ApiServices.class);

        toolbar = findViewById(R.id.toolbar_activity_youtube_videos);
        setSupportActionBar(toolbar);
        // Both titles are cleared here; the scroll listener below later sets them to a language
        // name.
        setTitle("");
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation arrow just finishes this activity.
                MyYoutubeVideo1Activity.this.finish();
            }
        });

        scrollView = findViewById(R.id.scrollView_activity_youtube_videos);
        linearLayout = findViewById(R.id.mainLayout_activity_youtube_videos);
        slidingViewPager = findViewById(R.id.viewpager_sliding_images_activity_youtube_videos);
        circlePageIndicator = findViewById(R.id.indicator_activity_youtube_videos);

        // Asking the parents not to intercept stops the enclosing ScrollView from taking
        // horizontal swipes meant for the slider, since the request passes up through every
        // ancestor. Returning false leaves the event to ViewPager's own handling.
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
                // Repeats the disallow request during every page scroll, including the smooth
                // scrolls started by the timer, not only those started by touch.
                slidingViewPager.getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        contentLoadingProgressBar = findViewById(R.id.progressbar_activity_youtube_videos);
        recyclerView = findViewById(R.id.recyclerView_activity_youtube_videos);

        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter changes do not alter the list's own size, so updates do
        // not force its parent to relayout.
        recyclerView.setHasFixedSize(true);

        contentLoadingProgressBar.setVisibility(View.VISIBLE);
        contentLoadingProgressBar.show();

        recyclerView.setVisibility(View.GONE);

        // The slider and first list requests are both queued asynchronously. For lang_0, the
        // request value is the stored name cut to its first three characters, lower-cased with US
        // rules and passed through modifyText, and the full name goes along as the section label.
        // lang_0 must hold at least three characters for substring(0, 3).
        sliderApiCall();
        apiCall(MyYoutubeVideo3Activity.modifyText(loginSharedPreferences.getString("lang_0", "").substring(0, 3).toLowerCase
                        (Locale.US)),
                loginSharedPreferences.getString("lang_0", ""));

        // Show the language of the currently visible section in the toolbar title
        recyclerView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver
                .OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // getHitRect gives the list's bounds in its parent's coordinates. childVisible
                // then reuses this Rect as the output of getLocalVisibleRect.
                Rect scrollBounds = new Rect();
                recyclerView.getHitRect(scrollBounds);

                linearLayoutManager.findFirstVisibleItemPosition();
                Log.d("msg", "List Size : " + arrayList.size());
                // Maps positions of the attached children to sections: child 0 is the first
                // language, children 1 and 2 the second, 3 and 4 the third, 5 to 7 the fourth.
                // A child that is not attached, as in a short or empty list, counts as not visible.
                if (childVisible(0, scrollBounds)) {
                    Log.d("msg", "0 Visible");
                    getSupportActionBar().setTitle(loginSharedPreferences.getString("lang_0", ""));
                } else if (childVisible(1, scrollBounds) || childVisible(2, scrollBounds)) {
                    Log.d("msg", "1 Visible");
                    getSupportActionBar().setTitle(loginSharedPreferences.getString("lang_1", ""));
                } else if (childVisible(3, scrollBounds) || childVisible(4, scrollBounds)) {
                    Log.d("msg", "2 Visible");
                    getSupportActionBar().setTitle(loginSharedPreferences.getString("lang_2", ""));
                } else if (childVisible(5, scrollBounds) || childVisible(6, scrollBounds) ||
                        childVisible(7, scrollBounds)) {
                    Log.d("msg", "2 Visible");
                    getSupportActionBar().setTitle(loginSharedPreferences.getString("lang_3", ""));
                }
            }
        });
    }

    /**
     * Tests the child at this index among the currently attached views, which is not the adapter
     * position. getLocalVisibleRect writes the child's visible part into scrollBounds, replacing
     * what was there, and returns true when any of the child is on screen.
     */
    private boolean childVisible(int index, Rect scrollBounds) {
        View child = linearLayoutManager.getChildAt(index);
        return child != null && child.getLocalVisibleRect(scrollBounds);
    }

    /**
     * The Handler is made here on the main thread, so posting to it moves each timer tick from the
     * Timer's background thread onto the UI thread, where the ViewPager may be changed.
     */
    @Override
    public void onResume() {
        super.onResume();
        handler = new Handler();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            // No advance happens until slider data has arrived. After that the
                            // pager wraps: with 4 entries, item 3 goes back to 0, while item 1
                            // moves to 2.
                            if (sliderImages.size() > 0) {
                                if (slidingViewPager.getCurrentItem() == sliderImages.size() - 1) {
                                    slidingViewPager.setCurrentItem(0, true);
                                } else {
                                    slidingViewPager.setCurrentItem(slidingViewPager
                                            .getCurrentItem() + 1, true);
                                }
                            }
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                });
            }
        };
        // Fires immediately and then every 15 000 ms. A new Timer is created on each resume and
        // cancelled in onPause.
        timer.schedule(timerTask, 0, 15000); //it executes this every 15 seconds
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling stops all future ticks. A cancelled Timer cannot schedule again, which is why
        // onResume builds a fresh one.
        timer.cancel();
    }

    /**
     * Without a connection, only a toast appears and sliderImages stays empty, so no slider pages
     * are built and each timer tick skips the advance.
     */
    private void sliderApiCall() {
        if (AndroidUtils.hasConnection(activity)) {
            Call<YoutubeVideosSliderResponse> call = apiServices.videoSliderCall();
            call.enqueue(new retrofit2.Callback<YoutubeVideosSliderResponse>() {
                @Override
                public void onResponse(Call<YoutubeVideosSliderResponse> call,
                                       Response<YoutubeVideosSliderResponse> response) {
                    try {
                        // A null body or list throws here, is caught and logged, and leaves the
                        // slider unset. On success the entries are appended and the pager is built
                        // over them.
                        sliderImages.addAll(response.body().getVideoslider());
                        setSliderData();
                    } catch (Exception e) {
                        e.getStackTrace();
                        Log.d("msg", "IO " + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<YoutubeVideosSliderResponse> call, Throwable t) {
                    // A network or conversion failure is only logged, and no retry is made.
                    Log.d("msg", "JSON " + t.getMessage());
                }
            });
        } else {
            Toast.makeText(activity, "Check internet connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests one language's video lists. language is the request value, and lang is the display
     * name stored in every section built from the response. A successful parse passes the sections
     * to setData, which chains the next language.
     */
    private void apiCall(final String language, final String lang) {
        Call<ResponseBody> call = apiServices.videosListsCall(language);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Runs on every HTTP response, so the spinner hides and the list shows even when
                // the parsing below fails.
                contentLoadingProgressBar.hide();
                recyclerView.setVisibility(View.VISIBLE);
                try {
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    // Expects an object whose videos member maps each category name to an array of
                    // videos. An empty top-level object is skipped without calling setData.
                    if (jsonObject != null && jsonObject.length() > 0) {
                        ArrayList<CustomDynamicModel> customDynamicModels = new ArrayList<>();
                        JSONObject jsonObject2 = jsonObject.getJSONObject("videos");
                        ArrayList<String> strings = new ArrayList<>();
                        // Copies the keys to a list first, then reads each category in that order.
                        Iterator<String> iterator = jsonObject2.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            strings.add(key);
                        }

                        for (String key : strings) {
                            JSONArray jsonArray = jsonObject2.getJSONArray(key);
                            // Empty categories produce no section. For example, videos {A: [2
                            // items], B: []} yields a single section A with two entries.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // This local list shadows the arrayList field and holds only one
                                // category's videos.
                                ArrayList<CustomYoutubeModel> arrayList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    // Every video needs id, catname, language, url and name. A
                                    // missing field throws JSONException, and the catch below then
                                    // drops the whole batch.
                                    arrayList.add(new CustomYoutubeModel(
                                            jsonObject1.getString("id"),
                                            jsonObject1.getString("catname"),
                                            jsonObject1.getString("language"),
                                            jsonObject1.getString("url"),
                                            jsonObject1.getString("name")
                                    ));
                                }
                                customDynamicModels.add(new CustomDynamicModel(lang, key, arrayList));
                            }
                        }
                        setData(customDynamicModels);
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                    Log.d("msg", "Response : lang : " + language + " " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.getStackTrace();
                // Logs the request value so the failing language can be told apart.
                Log.d("msg", "Error : lang : " + language + " " + t.getMessage());
            }
        });
    }

    /**
     * The adapter keeps a reference to sliderImages itself. The indicator is bound after the
     * adapter is set so it can read the page count.
     */
    private void setSliderData() {
        slidingPagerAdapter = new SlidingPagerAdapter(activity, sliderImages);
        slidingViewPager.setAdapter(slidingPagerAdapter);
        circlePageIndicator.setViewPager(slidingViewPager);
    }

    /**
     * Appends one language's sections and advances the chain. The first call, at callIndex 0,
     * creates the adapter over arrayList and requests lang_1. The second and third calls notify
     * and request lang_2 and lang_3. The fourth, at callIndex 3, only notifies, so four requests
     * are made in all.
     */
    private void setData(ArrayList<CustomDynamicModel> mArrayList) {

        integerArrayList.add(mArrayList.size());
        arrayList.addAll(mArrayList);

        if (callIndex == 0) {
            dynamicVideosRecyclerView1Adapter = new DynamicVideosRecyclerView1Adapter(activity,
                    arrayList);

            recyclerView.setAdapter(dynamicVideosRecyclerView1Adapter);

        } else {
            dynamicVideosRecyclerView1Adapter.notifyDataSetChanged();
        }
        if (callIndex < 3) {
            callIndex++;
            // Chains the next section only after the previous one has been parsed, so sections
            // arrive in order lang_0 to lang_3, the four languages the title listener names. A
            // failed or unparsable response ends the chain, since only a successful parse reaches
            // setData.
            apiCall(MyYoutubeVideo3Activity.modifyText(loginSharedPreferences.getString("lang_" + callIndex, "")
                            .substring(0, 3).toLowerCase(Locale.US)),
                    loginSharedPreferences.getString("lang_" + callIndex, ""));
        }

        // Refreshes the sticky headers on each adapter data change, but only once headersDecor is
        // set.
        dynamicVideosRecyclerView1Adapter.registerAdapterDataObserver(new RecyclerView
                .AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (headersDecor != null) {
                    headersDecor.invalidateHeaders();
                }

            }
        });
    }

    /**
     * Pages over the slider entries. Each page is inflated, filled by Glide and added to the
     * container, and the page view itself is the key that ViewPager tracks.
     */
    public class SlidingPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        ArrayList<YoutubeVideosSliderVideoslider> arrayList;

        public SlidingPagerAdapter(Context context,
                                   ArrayList<YoutubeVideosSliderVideoslider> arrayList) {
            mContext = context;
            this.arrayList = arrayList;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity with the key returned from instantiateItem. The cast
            // needs the root of pager_item_imageview to be a RelativeLayout.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // The holder is used only while building this page and is not kept on the view.
            ViewHolder viewHolder = new ViewHolder();
            View itemView = mLayoutInflater.inflate(R.layout.pager_item_imageview, container,
                    false);

            viewHolder.imageView = itemView.findViewById(R.id.imageView_sliding);
            viewHolder.textView = itemView.findViewById(R.id.textView_pager_item);
            viewHolder.textView.setVisibility(View.GONE);

            try {
                Glide.with(activity)
                        .load("http://" + arrayList.get(position).getImg())
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(viewHolder.imageView);
            } catch (Exception e) {
                e.getStackTrace();
                Log.d("msg", " Slider Image Load :" + e.getMessage());
            }

            container.addView(itemView);

            // position is captured per page, so each click opens the entry that page was built
            // for, passing its url as the youtubeid extra.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
            // Removes the page view by the same key when ViewPager drops a page.
            container.removeView((RelativeLayout) object);
        }

        private class ViewHolder {
            ImageView imageView;
            TextView textView;
        }
    }


}
