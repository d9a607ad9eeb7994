/*
 * Builds a screen of video lists in up to four language sections, and each section is filled by
 * its own network request. findViews sets up the toolbar and section headers from stored strings.
 * It then starts one asynchronous call per stored language, with the loop index as the section
 * index. Each response is parsed into categories of video entries, which are added to that
 * section's list and drawn by setViewAndContent as one titled horizontal RecyclerView per
 * category. A touch listener on the scroll view sets the toolbar title to the section whose top
 * the scroll offset has passed. The four list fields and the four section layouts are shared
 * state, chosen by the index passed through apiCall.
 */
package com.elrovo.news.main;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrovo.news.R;
import com.elrovo.news.adapters.DynamicVideosRecyclerViewAdapter;
import com.elrovo.news.apis.ApiServices;
import com.elrovo.news.models.CustomDynamicModel;
import com.elrovo.news.models.CustomYoutubeModel;
import com.elrovo.news.utils.Constants;
import com.elrovo.news.utils.MyLinks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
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

public class MyYoutubeVideoActivity extends AppCompatActivity {
    /**
     * Holds this activity as the Context for the anonymous listeners and callbacks below, where a
     * bare this would mean the listener.
     */
    AppCompatActivity activity;
    private Constants constants;
    private MyLinks myLinks;
    private Retrofit retrofit;
    private ApiServices apiServices;
    private Toolbar toolbar;
    private ContentLoadingProgressBar contentLoadingProgressBar;
    private ScrollView scrollView;
    private LinearLayout linearLayout;
    private LinearLayout linearLayoutTag1, linearLayoutTag2, linearLayoutTag3, linearLayoutTag4;
    private TextView textViewTag1, textViewTag2, textViewTag3, textViewTag4;
    /**
     * Each of the four lists gathers one CustomDynamicModel per category for section index 0 to 3,
     * filled in onResponse and then drawn into the matching layout.
     */
    private ArrayList<CustomDynamicModel> tag1ArrayList = new ArrayList<>();
    private ArrayList<CustomDynamicModel> tag2ArrayList = new ArrayList<>();
    private ArrayList<CustomDynamicModel> tag3ArrayList = new ArrayList<>();
    private ArrayList<CustomDynamicModel> tag4ArrayList = new ArrayList<>();
    /**
     * Y of the previous touch event; comparing it with the current Y picks which order the section
     * checks run in.
     */
    private float currentY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = MyYoutubeVideoActivity.this;
        setContentView(R.layout.activity_my_youtube_video);
        findViews();
    }

    private void findViews() {
        constants = new Constants(activity);
        myLinks = new MyLinks(activity);
        // Connect, read and write are each capped at 30 seconds; a request that runs past this
        // ends in onFailure rather than onResponse.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // Every ApiServices call resolves against the MyLinks base URL. Responses are read below
        // as a raw ResponseBody and parsed by hand, not mapped by the Gson converter.
        retrofit = new Retrofit.Builder()
                .baseUrl(myLinks.DEFAULT_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiServices = retrofit.create(ApiServices.class);
        toolbar = findViewById(R.id.toolbar_youtube_videos);
        setSupportActionBar(toolbar);
        setTitle("");
        // The starting title is the first stored language string, the same value the scroll
        // handler shows while the first section is on screen.
        getSupportActionBar().setTitle(Constants.loginSharedPreferences.getString("lang_0", ""));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contentLoadingProgressBar = findViewById(R.id.progressbar_youtube_video_activity);
        scrollView = findViewById(R.id.activity_video_scrollview);
        linearLayout = findViewById(R.id.scrolling_layout);
        linearLayoutTag1 = (LinearLayout) findViewById(R.id.layout_tag_1);
        linearLayoutTag2 = (LinearLayout) findViewById(R.id.layout_tag_2);
        linearLayoutTag3 = (LinearLayout) findViewById(R.id.layout_tag_3);
        linearLayoutTag4 = (LinearLayout) findViewById(R.id.layout_tag_4);

        textViewTag1 = findViewById(R.id.textView_tag_1);
        textViewTag2 = findViewById(R.id.textView_tag_2);
        textViewTag3 = findViewById(R.id.textView_tag_3);
        textViewTag4 = findViewById(R.id.textView_tag_4);
        // Headers are uppercased with Locale.US, so the result does not depend on the device's
        // locale rules.
        textViewTag1.setText(Constants.loginSharedPreferences.getString("lang_0", "").toUpperCase(Locale.US));
        textViewTag2.setText(Constants.loginSharedPreferences.getString("lang_1", "").toUpperCase(Locale.US));
        textViewTag3.setText(Constants.loginSharedPreferences.getString("lang_2", "").toUpperCase(Locale.US));
        textViewTag4.setText(Constants.loginSharedPreferences.getString("lang_3", "").toUpperCase(Locale.US));
        // The spinner is shown before any request is queued; only the callbacks in apiCall hide
        // it.
        contentLoadingProgressBar.setVisibility(View.VISIBLE);
        contentLoadingProgressBar.show();
        linearLayoutTag1.setVisibility(View.GONE);
        // If lang_size was never stored, the default of 0 means the loop below sends no request.
        int langSize = Constants.loginSharedPreferences.getInt("lang_size", 0);
        for (int i = 0; i < langSize; i++) {
            // Each stored string is cut to its first three characters and lowercased before going
            // through modifyText, so a stored value of English becomes eng. The loop counter i is
            // the section index that apiCall uses to pick its list and layout.
            apiCall(MyYoutubeVideo3Activity.modifyText(Constants.loginSharedPreferences.getString("lang_" + i, "").substring(0, 3).toLowerCase(Locale.US)), i);
        }

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each branch picks the section whose top the scroll offset has passed; they
                // differ only in the order the three boundaries are tested. Worked example with
                // children at y 0, 800, 1600 and 2400 and scrollY 1000: the first branch fails
                // 2400 and 1600, passes 800, and shows lang_1. The second branch fails 800, passes
                // 1600, and also shows lang_1.
                if (currentY < event.getY()) {
                    currentY = event.getY();
                    // The title follows which section the scroll offset has passed, read from the
                    // four section children of the scrolling layout, as in the branch below.
                    if (scrollView.getScrollY() > (linearLayout.getChildAt(3).getY())) {
                        getSupportActionBar().setTitle(Constants.loginSharedPreferences.getString("lang_3", ""));
                    } else if (scrollView.getScrollY() > (linearLayout.getChildAt(2).getY())) {
                        getSupportActionBar().setTitle(Constants.loginSharedPreferences.getString("lang_2", ""));
                    } else if (scrollView.getScrollY() > (linearLayout.getChildAt(1).getY())) {
                        getSupportActionBar().setTitle(Constants.loginSharedPreferences.getString("lang_1", ""));
                    } else {
                        getSupportActionBar().setTitle(Constants.loginSharedPreferences.getString("lang_0", ""));
                    }
                } else {
                    currentY = event.getY();
                    if (scrollView.getScrollY() < (linearLayout.getChildAt(1).getY())) {
                        getSupportActionBar().setTitle(Constants.loginSharedPreferences.getString("lang_0", ""));
                    } else if (scrollView.getScrollY() < (linearLayout.getChildAt(2).getY())) {
                        getSupportActionBar().setTitle(Constants.loginSharedPreferences.getString("lang_1", ""));
                    } else if (scrollView.getScrollY() < (linearLayout.getChildAt(3).getY())) {
                        getSupportActionBar().setTitle(Constants.loginSharedPreferences.getString("lang_2", ""));
                    } else {
                        getSupportActionBar().setTitle(Constants.loginSharedPreferences.getString("lang_3", ""));
                    }
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls as
                // usual.
                return false;
            }
        });

    }

    /**
     * @param index: 0->Tag1, 1->Tag2, 2->Tag3, 3->Tag4
     */
    private void apiCall(final String language, final int index) {
        // Retrofit on Android delivers enqueue callbacks on the main thread, which is why both
        // callbacks can change views directly.
        Call<ResponseBody> call = apiServices.videosListsCall(language);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The spinner is hidden by whichever language response or failure comes first, even
                // if others are still loading.
                contentLoadingProgressBar.hide();
                try {
                    // On a non-success status body() is null, and the resulting exception is
                    // caught below, so that section is neither filled nor shown.
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject != null && jsonObject.length() > 0) {
                        // Expected shape: a videos object whose keys are category names, each
                        // mapping to an array of objects with id, catname, language, url and name.
                        JSONObject jsonObjectVideos = jsonObject.getJSONObject("videos");
                        ArrayList<String> catNamesArrayList = new ArrayList<>();
                        Iterator<String> iterKeys = jsonObjectVideos.keys();
                        while (iterKeys.hasNext()) {
                            String key = iterKeys.next();
                            catNamesArrayList.add(key);
                        }
                        // Category names are collected first and each becomes one row, titled with
                        // that key.
                        for (String key : catNamesArrayList) {
                            JSONArray jsonArray = jsonObjectVideos.getJSONArray(key);
                            // Empty category arrays are skipped, so no row appears without videos.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                ArrayList<CustomYoutubeModel> arrayList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    // A missing field throws here and ends parsing for the whole
                                    // response. Categories added before it stay in the tag list,
                                    // but the section is not drawn, because the render switch is
                                    // never reached.
                                    CustomYoutubeModel customYoutubeModel = new CustomYoutubeModel(jsonObject1.getString("id"),
                                            jsonObject1.getString("catname"), jsonObject1.getString("language"),
                                            jsonObject1.getString("url"), jsonObject1.getString("name"));
                                    arrayList.add(customYoutubeModel);
                                }
                                // Only indexes 0 to 3 match a case; any other index parses the
                                // data but stores nothing.
                                switch (index) {
                                    case 0:
                                        tag1ArrayList.add(new CustomDynamicModel("", key, arrayList));
                                        break;
                                    case 1:
                                        tag2ArrayList.add(new CustomDynamicModel("", key, arrayList));
                                        break;
                                    case 2:
                                        tag3ArrayList.add(new CustomDynamicModel("", key, arrayList));
                                        break;
                                    case 3:
                                        tag4ArrayList.add(new CustomDynamicModel("", key, arrayList));
                                        break;
                                }
                            }
                        }
                        // The section is made visible and drawn once, after every category in this
                        // response has been added to its list.
                        switch (index) {
                            case 0:
                                linearLayoutTag1.setVisibility(View.VISIBLE);
                                setViewAndContent(linearLayoutTag1, tag1ArrayList);
                                break;
                            case 1:
                                linearLayoutTag2.setVisibility(View.VISIBLE);
                                setViewAndContent(linearLayoutTag2, tag2ArrayList);
                                break;
                            case 2:
                                linearLayoutTag3.setVisibility(View.VISIBLE);
                                setViewAndContent(linearLayoutTag3, tag3ArrayList);
                                break;
                            case 3:
                                linearLayoutTag4.setVisibility(View.VISIBLE);
                                setViewAndContent(linearLayoutTag4, tag4ArrayList);
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Parse and body errors are only logged with the language, and no message is
                    // shown to the user.
                    e.getStackTrace();
                    Log.d("msg", "Response : lang : " + language + " " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.getStackTrace();
                Log.d("msg", "Error : lang : " + language + " " + t.getMessage());
                // A transport failure for any one language hides the spinner and shows a toast,
                // and that section stays unfilled.
                contentLoadingProgressBar.hide();
                Toast.makeText(activity, "Problem in Internet connection, try again", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Inflates one dynamic_layout per category and appends it to the given section layout. Each
     * row has a title, a horizontal list of that category's videos and a see-more link.
     */
    private void setViewAndContent(LinearLayout linearLayout, final ArrayList<CustomDynamicModel> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            View dynamicView = LayoutInflater.from(activity).inflate(R.layout.dynamic_layout, null);
            RecyclerView recyclerView = dynamicView.findViewById(R.id.recycler_view);
            TextView textView = dynamicView.findViewById(R.id.textView_tag);
            TextView textViewSeeMore = dynamicView.findViewById(R.id.textview_see_more);
            textView.setText(arrayList.get(i).getTitle());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            DynamicVideosRecyclerViewAdapter dynamicVideosRecyclerViewAdapter = new DynamicVideosRecyclerViewAdapter(activity, arrayList.get(i).getArrayList());
            recyclerView.setAdapter(dynamicVideosRecyclerViewAdapter);
            linearLayout.addView(dynamicView);
            // A final copy of the loop counter lets the anonymous listeners capture the category
            // index.
            final int index = i;
            setClick(arrayList, dynamicVideosRecyclerViewAdapter, index);
            textViewSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // See more shows only a toast with the category's index and title.
                    Toast.makeText(activity, "Index : " + index + " Title : " + arrayList.get(index).getTitle(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * The item listener keeps both the category list and the category index. The adapter supplies
     * the position of the tapped video within that category.
     */
    private void setClick(final ArrayList<CustomDynamicModel> arrayList, DynamicVideosRecyclerViewAdapter dynamicVideosRecyclerViewAdapter, final int index) {
        dynamicVideosRecyclerViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setClickEventPerform(arrayList, index, position);
            }
        });
    }

    private void setClickEventPerform(ArrayList<CustomDynamicModel> arrayList, int index, int position) {
        // For index 2 and position 5, the toast names the third category's title and position 5.
        Toast.makeText(activity, "Index : " + index + " Title : " + arrayList.get(index).getTitle() + " Item " + " Position : " + position, Toast.LENGTH_LONG).show();
    }
}
