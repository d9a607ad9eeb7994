/*
 * Shows a video screen with an auto-advancing slider of video thumbnails at the top and four
 * vertical lists of videos grouped by category, one list per language name stored in shared
 * preferences under the keys lang_0 to lang_3. onCreate calls findViews, which builds the Retrofit
 * client, wires the views, starts the slider request and then the first list request. Each list
 * response is parsed into one CustomDynamicModel per category, and setData appends them to the
 * section chosen by callIndex before starting the next language's request, so the four requests
 * run one after another. onResume and onPause start and cancel a Timer that advances the slider on
 * the main thread, and tapping a slide opens ShowYoutubeVideoActivity for that video.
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

/**
 * All networking is asynchronous through Retrofit's enqueue, and every callback and timer post
 * touches the views on the main thread, so no field here needs locking.
 */
public class MyYoutubeVideo2Activity extends AppCompatActivity {

    /**
     * Holds this activity so the anonymous listeners and the inner pager adapter can use it as a
     * Context for Glide, Toasts and Intents.
     */
    AppCompatActivity activity;
    private AppBarLayout appbarActivityYoutubeVideos1;
    private CollapsingToolbarLayout collapsingToolbarActivityYoutubeVideos1;
    private ViewPager viewpagerSlidingImagesActivityYoutubeVideos1;
    private CirclePageIndicator indicatorActivityYoutubeVideos1;
    private Toolbar toolbarActivityYoutubeVideos1;
    private ContentLoadingProgressBar progressbarActivityYoutubeVideos1;
    private LinearLayout layout1ActivityYoutubeVideo1, layout2ActivityYoutubeVideo1, layout3ActivityYoutubeVideo1, layout4ActivityYoutubeVideo1;
    private TextView textView1ActivityYoutubeVideo1, textView1ActivityYoutubeVideo2, textView1ActivityYoutubeVideo3, textView1ActivityYoutubeVideo4;
    private RecyclerView recyclerView1ActivityYoutubeVideo1, recyclerView2ActivityYoutubeVideo1, recyclerView3ActivityYoutubeVideo1, recyclerView4ActivityYoutubeVideo1;
    private LinearLayoutManager linearLayoutManager, linearLayoutManager1, linearLayoutManager2, linearLayoutManager3;
    private DynamicVideosRecyclerView1Adapter dynamicVideosRecyclerView1Adapter, dynamicVideosRecyclerView1Adapter1, dynamicVideosRecyclerView1Adapter2, dynamicVideosRecyclerView1Adapter3;
    private SlidingPagerAdapter slidingPagerAdapter;
    private Retrofit retrofit;
    private ApiServices apiServices;
    private MyLinks myLinks;
    private Handler handler;
    private Timer timer;
    private TimerTask timerTask;

    private Constants constants;

    /**
     * The slider response fills this list, and the same list object is handed to
     * SlidingPagerAdapter and read by the timer task, so all three see the same data.
     */
    private ArrayList<YoutubeVideosSliderVideoslider> sliderImages = new ArrayList<YoutubeVideosSliderVideoslider>();
    /**
     * Each of the four lists is owned by the adapter built over it in findViews; setData only
     * appends to a list and then notifies that list's adapter.
     */
    private ArrayList<CustomDynamicModel> array1List = new ArrayList<>();
    private ArrayList<CustomDynamicModel> array2List = new ArrayList<>();
    private ArrayList<CustomDynamicModel> array3List = new ArrayList<>();
    private ArrayList<CustomDynamicModel> array4List = new ArrayList<>();

    /**
     * Index (0 to 3) of the section whose list request is in flight; onResponse and setData both
     * read it to choose the layout and list, and setData moves it forward.
     */
    private int callIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_youtube_videos_1);

        findViews();
    }

    /**
     * Besides looking up views, this builds the network client, starts both kinds of requests and
     * hides all four sections until their data arrive.
     */
    private void findViews() {

        constants = new Constants(activity);

        myLinks = new MyLinks(activity);
        // Connect, read and write each time out after 30 seconds, and such a timeout reaches the
        // callbacks' onFailure.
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
        // Each request method used below (videoSliderCall, videosListsCall) comes from this one
        // ApiServices proxy built on the base URL above.
        apiServices = retrofit.create(ApiServices.class);

        appbarActivityYoutubeVideos1 = (AppBarLayout) findViewById(R.id.appbar_activity_youtube_videos_1);
        collapsingToolbarActivityYoutubeVideos1 = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbar_activity_youtube_videos_1);
        viewpagerSlidingImagesActivityYoutubeVideos1 = (ViewPager) findViewById(R.id.viewpager_sliding_images_activity_youtube_videos_1);
        indicatorActivityYoutubeVideos1 = (CirclePageIndicator) findViewById(R.id.indicator_activity_youtube_videos_1);

        toolbarActivityYoutubeVideos1 = (Toolbar) findViewById(R.id.toolbar_activity_youtube_videos_1);
        // The title is cleared on the activity, the action bar, the toolbar and the collapsing
        // toolbar, so no text appears whichever of them draws it.
        setSupportActionBar(toolbarActivityYoutubeVideos1);
        setTitle("");
        getSupportActionBar().setTitle("");
        toolbarActivityYoutubeVideos1.setTitle("");
        collapsingToolbarActivityYoutubeVideos1.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbarActivityYoutubeVideos1.setTitleTextColor(ContextCompat.getColor(activity, R.color.white));

        toolbarActivityYoutubeVideos1.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow closes this screen instead of navigating to a parent
                // activity.
                finish();
            }
        });

        // Disable parent's scrolling
        viewpagerSlidingImagesActivityYoutubeVideos1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event unconsumed, so the ViewPager still handles the
                // swipe after the parent has been told not to intercept it.
                return false;
            }
        });

        // Disable parent's scrolling
        viewpagerSlidingImagesActivityYoutubeVideos1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Repeated on every scroll frame, so the parent cannot take over the gesture
                // midway through a page change.
                viewpagerSlidingImagesActivityYoutubeVideos1.getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The slider request runs independently of the list chain; its callback arrives later on
        // the main thread, after the views below are set up.
        sliderApiCall();

        progressbarActivityYoutubeVideos1 = (ContentLoadingProgressBar) findViewById(R.id.progressbar_activity_youtube_videos_1);
        progressbarActivityYoutubeVideos1.setVisibility(View.VISIBLE);
        // The progress bar stays up until the first list response arrives, whose onResponse hides
        // it.
        progressbarActivityYoutubeVideos1.show();


        layout1ActivityYoutubeVideo1 = (LinearLayout) findViewById(R.id.layout_1_activity_youtube_video_1);
        textView1ActivityYoutubeVideo1 = (TextView) findViewById(R.id.textView_1_activity_youtube_video_1);
        recyclerView1ActivityYoutubeVideo1 = (RecyclerView) findViewById(R.id.recyclerView_1_activity_youtube_video_1);
        // Each RecyclerView gets its own LinearLayoutManager, since one manager cannot be attached
        // to two RecyclerViews.
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView1ActivityYoutubeVideo1.setLayoutManager(linearLayoutManager);
        dynamicVideosRecyclerView1Adapter = new DynamicVideosRecyclerView1Adapter(activity, array1List);
        recyclerView1ActivityYoutubeVideo1.setAdapter(dynamicVideosRecyclerView1Adapter);

        // The section header shows the stored language name, and the section stays GONE until
        // onResponse for its index makes it visible.
        textView1ActivityYoutubeVideo1.setText(Constants.loginSharedPreferences.getString("lang_0", ""));
        layout1ActivityYoutubeVideo1.setVisibility(View.GONE);

        layout2ActivityYoutubeVideo1 = (LinearLayout) findViewById(R.id.layout_2_activity_youtube_video_1);
        textView1ActivityYoutubeVideo2 = (TextView) findViewById(R.id.textView_1_activity_youtube_video_2);
        recyclerView2ActivityYoutubeVideo1 = (RecyclerView) findViewById(R.id.recyclerView_2_activity_youtube_video_1);
        linearLayoutManager1 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView2ActivityYoutubeVideo1.setLayoutManager(linearLayoutManager1);
        dynamicVideosRecyclerView1Adapter1 = new DynamicVideosRecyclerView1Adapter(activity, array2List);
        recyclerView2ActivityYoutubeVideo1.setAdapter(dynamicVideosRecyclerView1Adapter1);

        textView1ActivityYoutubeVideo2.setText(Constants.loginSharedPreferences.getString("lang_1", ""));
        layout2ActivityYoutubeVideo1.setVisibility(View.GONE);

        layout3ActivityYoutubeVideo1 = (LinearLayout) findViewById(R.id.layout_3_activity_youtube_video_1);
        textView1ActivityYoutubeVideo3 = (TextView) findViewById(R.id.textView_1_activity_youtube_video_3);
        recyclerView3ActivityYoutubeVideo1 = (RecyclerView) findViewById(R.id.recyclerView_3_activity_youtube_video_1);
        linearLayoutManager2 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView3ActivityYoutubeVideo1.setLayoutManager(linearLayoutManager2);
        dynamicVideosRecyclerView1Adapter2 = new DynamicVideosRecyclerView1Adapter(activity, array3List);
        recyclerView3ActivityYoutubeVideo1.setAdapter(dynamicVideosRecyclerView1Adapter2);

        textView1ActivityYoutubeVideo3.setText(Constants.loginSharedPreferences.getString("lang_2", ""));
        layout3ActivityYoutubeVideo1.setVisibility(View.GONE);

        layout4ActivityYoutubeVideo1 = (LinearLayout) findViewById(R.id.layout_4_activity_youtube_video_1);
        textView1ActivityYoutubeVideo4 = (TextView) findViewById(R.id.textView_1_activity_youtube_video_4);
        recyclerView4ActivityYoutubeVideo1 = (RecyclerView) findViewById(R.id.recyclerView_4_activity_youtube_video_1);
        linearLayoutManager3 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView4ActivityYoutubeVideo1.setLayoutManager(linearLayoutManager3);
        dynamicVideosRecyclerView1Adapter3 = new DynamicVideosRecyclerView1Adapter(activity, array4List);
        recyclerView4ActivityYoutubeVideo1.setAdapter(dynamicVideosRecyclerView1Adapter3);

        textView1ActivityYoutubeVideo4.setText(Constants.loginSharedPreferences.getString("lang_3", ""));
        layout4ActivityYoutubeVideo1.setVisibility(View.GONE);

        // Starts the chain with index 0: the stored name's first three characters, lowercased
        // under Locale.US, go through modifyText to form the request parameter, and the full name
        // is passed as the label. A stored value shorter than three characters, including the
        // empty default, makes substring throw here.
        apiCall(MyYoutubeVideo3Activity.modifyText(Constants.loginSharedPreferences.getString("lang_0", "").substring(0,3).toLowerCase(Locale.US)), Constants.loginSharedPreferences.getString("lang_0", ""));


    }

    @Override
    public void onResume() {
        super.onResume();
        // A Handler created here on the main thread posts to the main looper; the TimerTask runs
        // on the Timer's own thread and must not touch the ViewPager directly.
        handler = new Handler();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            // Skips ticks until the slider data have arrived. With 3 images,
                            // current item 2 wraps to 0, while items 0 and 1 move to the next
                            // page.
                            if(sliderImages.size()>0) {
                                if (viewpagerSlidingImagesActivityYoutubeVideos1.getCurrentItem() == sliderImages.size() - 1) {
                                    viewpagerSlidingImagesActivityYoutubeVideos1.setCurrentItem(0, true);
                                } else {
                                    viewpagerSlidingImagesActivityYoutubeVideos1.setCurrentItem(viewpagerSlidingImagesActivityYoutubeVideos1.getCurrentItem() + 1, true);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception during a tick is swallowed so the timer keeps running.
                            e.getStackTrace();
                        }
                    }
                });
            }
        };
        // The first tick fires at once, then one every 15 seconds. Every onResume creates a new
        // Timer and Handler, and onPause cancels the timer.
        timer.schedule(timerTask, 0, 15 * 1000);//15 seconds
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled Timer cannot be scheduled again, which is why onResume builds a fresh one
        // each time.
        timer.cancel();
    }


    private void sliderApiCall() {
        // With no connection the slider request is not sent at all and only a Toast appears;
        // nothing retries it later.
        if (AndroidUtils.hasConnection(activity)) {
            Call<YoutubeVideosSliderResponse> call = apiServices.videoSliderCall();
            call.enqueue(new retrofit2.Callback<YoutubeVideosSliderResponse>() {
                @Override
                public void onResponse(Call<YoutubeVideosSliderResponse> call, Response<YoutubeVideosSliderResponse> response) {
                    try {

                        // A null body or missing slider list throws here and is caught below,
                        // leaving the slider empty.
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
            Toast.makeText(activity, "Check internet connection", Toast.LENGTH_LONG).show();
        }
    }

    private void setSliderData() {

        // A new adapter is built over sliderImages each time this runs, and the indicator is bound
        // only after the pager has an adapter, since it reads the page count from it.
        slidingPagerAdapter = new SlidingPagerAdapter(activity, sliderImages);
        viewpagerSlidingImagesActivityYoutubeVideos1.setAdapter(slidingPagerAdapter);
        indicatorActivityYoutubeVideos1.setViewPager(viewpagerSlidingImagesActivityYoutubeVideos1);
    }

    /**
     * language is the short code sent as the request parameter; lang is the full stored name,
     * copied into every CustomDynamicModel built from this response.
     */
    private void apiCall(final String language, final String lang) {

        Call<ResponseBody> call = apiServices.videosListsCall(language);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // hide is called on every list response; after the first one it has no further
                // effect.
                progressbarActivityYoutubeVideos1.hide();

                // The section for the current index is made visible before parsing, so it shows
                // its header even when the body fails to parse.
                if (callIndex == 0) {
                    layout1ActivityYoutubeVideo1.setVisibility(View.VISIBLE);
                } else if (callIndex == 1) {
                    layout2ActivityYoutubeVideo1.setVisibility(View.VISIBLE);
                } else if (callIndex == 2) {
                    layout3ActivityYoutubeVideo1.setVisibility(View.VISIBLE);
                } else {
                    layout4ActivityYoutubeVideo1.setVisibility(View.VISIBLE);
                }

                try {
                    // The body is read into a string once; a null body throws and falls into the
                    // catch below.
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject != null) {
                        // An empty top-level object skips setData, so callIndex does not advance
                        // and no later language is requested.
                        if (jsonObject.length() > 0) {
                            ArrayList<CustomDynamicModel> customDynamicModels = new ArrayList<>();

                            // Expected shape: a "videos" object whose keys are category names,
                            // each mapping to an array of objects with id, catname, language, url
                            // and name. A missing key throws and is caught below.
                            JSONObject videosJsonObject = jsonObject.getJSONObject("videos");
                            ArrayList<String> catNameList = new ArrayList<String>();
                            // The keys are copied into a list first and each category's array is
                            // then looked up by name, keeping the order in which the JSON object
                            // returns its keys.
                            Iterator<?> keys = videosJsonObject.keys();
                            while (keys.hasNext()) {
                                String key = (String) keys.next();
                                catNameList.add(key);
                           }
                            for (String catname : catNameList) {
                                JSONArray categoriesJsonArray = videosJsonObject.getJSONArray(catname);
                                if (categoriesJsonArray != null) {
                                    // Categories whose array is empty produce no entry, so a
                                    // section lists only categories that hold at least one video.
                                    if (categoriesJsonArray.length() > 0) {
                                        ArrayList<CustomYoutubeModel> videosArrayList = new ArrayList<>();
                                        for (int j = 0; j < categoriesJsonArray.length(); j++) {
                                            JSONObject categoriesJsonObject = categoriesJsonArray.getJSONObject(j);
                                            videosArrayList.add(new CustomYoutubeModel(categoriesJsonObject.getString("id"), categoriesJsonObject.getString("catname"), categoriesJsonObject.getString("language"), categoriesJsonObject.getString("url"), categoriesJsonObject.getString("name")));
                                        }
                                        customDynamicModels.add(new CustomDynamicModel(lang, catname, videosArrayList));
                                    }
                                }
                            }
                            // setData both fills the current section and starts the next request,
                            // so the chain only continues after a response has parsed.
                            setData(customDynamicModels);
                        }
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                    // After a parse error the chain stops here; sections after the current index
                    // stay hidden and empty.
                    Log.d("msg", "Response : lang : " + language + " " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.getStackTrace();
                // A network failure also ends the chain, since setData is not called and callIndex
                // is not advanced.
                Log.d("msg", "Error : lang : " + language + " " + t.getMessage());
            }
        });
    }

    /**
     * Appends the parsed categories to the list for the current callIndex and then requests the
     * next language.
     */
    private void setData(ArrayList<CustomDynamicModel> mArrayList) {

        // Appending rather than replacing means each list only grows; it is filled once per screen
        // because each index is requested once.
        switch (callIndex) {
            case 0:
                array1List.addAll(mArrayList);
                dynamicVideosRecyclerView1Adapter.notifyDataSetChanged();
                break;
            case 1:
                array2List.addAll(mArrayList);
                dynamicVideosRecyclerView1Adapter1.notifyDataSetChanged();
                break;
            case 2:
                array3List.addAll(mArrayList);
                dynamicVideosRecyclerView1Adapter2.notifyDataSetChanged();
                break;
            case 3:
                array4List.addAll(mArrayList);
                dynamicVideosRecyclerView1Adapter3.notifyDataSetChanged();
                break;
        }

        // Indices 0, 1 and 2 advance, so at most four requests run in sequence (lang_0 to
        // lang_3), the last one filling layout4 and array4List.
        if (callIndex < 3) {
            callIndex++;
            Log.d("msg", "Index " + callIndex);

            // Builds the next request from the preference key lang_ plus the new index, e.g. index
            // 2 reads lang_2, using the same three-character rule as the first call in findViews.
            apiCall(MyYoutubeVideo3Activity.modifyText(Constants.loginSharedPreferences.getString("lang_" + callIndex, "").substring(0,3).toLowerCase(Locale.US)), Constants.loginSharedPreferences.getString("lang_" + callIndex, ""));
        }
    }

    /**
     * Pager adapter for the slider; it reads the shared sliderImages list, so its count changes
     * whenever that list changes.
     */
    public class SlidingPagerAdapter extends PagerAdapter {
        Context mContext;
        ArrayList<YoutubeVideosSliderVideoslider> arrayList;
        LayoutInflater mLayoutInflater;

        public SlidingPagerAdapter(Context context, ArrayList<YoutubeVideosSliderVideoslider> arrayList) {
            mContext = context;
            this.arrayList = arrayList;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The count comes straight from the list, so an empty list shows no pages and the
            // timer ticks do nothing.
            return arrayList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page view itself as the key object, so identity
            // comparison with the page's root, which is cast to RelativeLayout, is enough.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // A fresh ViewHolder is made for each page; it only groups the two views while the
            // page is set up and is not stored for reuse.
            ViewHolder viewHolder = new ViewHolder();
            View itemView = mLayoutInflater.inflate(R.layout.pager_item_imageview, container, false);

            viewHolder.imageView = (ImageView) itemView.findViewById(R.id.imageView_sliding);
            viewHolder.textView = (TextView) itemView.findViewById(R.id.textView_pager_item);

            // The caption view is hidden, so each page shows only the thumbnail.
            viewHolder.textView.setVisibility(View.GONE);

            try {
                // The thumbnail path places the item's getUrl value between the fixed image prefix
                // and "/hqdefault.jpg", so getUrl holds the video id; the launcher icon is shown
                // while loading and if the load fails.
                Glide.with(activity)
                        .load("https://img.youtube.com/vi/" + arrayList.get(position).getUrl() + "/hqdefault.jpg")
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(viewHolder.imageView);
            } catch (Exception e) {
                e.getStackTrace();
                Log.d("msg", " Slider Image Load :" + e.getMessage());
            }

            // The page must be added to the container before it is returned, or the ViewPager has
            // nothing to display for this position.
            container.addView(itemView);

            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras passed are the video's language, category, id and name, all read
                    // from the slider item at this position.
                    Intent intent = new Intent(activity, ShowYoutubeVideoActivity.class);
                    intent.putExtra("lang", arrayList.get(position).getLanguage());
                    intent.putExtra("catname", arrayList.get(position).getCatname());
                    intent.putExtra("youtubeid", arrayList.get(position).getUrl());
                    intent.putExtra("name", arrayList.get(position).getName());
                    startActivity(intent);
                }
            });

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView from instantiateItem; the cast again assumes the page root is a
            // RelativeLayout.
            container.removeView((RelativeLayout) object);
        }

        /**
         * Holds the two looked-up views of one slider page while instantiateItem sets it up.
         */
        private class ViewHolder {
            ImageView imageView;
            TextView textView;
        }
    }

}
