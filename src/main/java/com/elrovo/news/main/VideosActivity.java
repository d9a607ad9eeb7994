/*
 * Shows the latest movies for the language stored under "lang_0" in
 * Constants.loginSharedPreferences, as a horizontal list. onCreate builds the Retrofit service,
 * sets up the toolbar and finds the views, in that order, because findViews ends by calling
 * apiCallTask, which needs apiServices. The response fills latestMoviesArrayList, and setData then
 * builds the adapter and wires the clicks. A tapped item opens NewMoviesDetailActivity with that
 * item's id. The "see more" text opens SeeMoreMovieActivity with the lang and flag fields, which
 * are set just before the redirect and cleared right after it.
 */
package com.elrovo.news.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrovo.news.R;
import com.elrovo.news.adapters.MyVideosRecyclerViewAdapter;
import com.elrovo.news.apis.ApiServices;
import com.elrovo.news.models.Latest;
import com.elrovo.news.models.MovieListResponse;
import com.elrovo.news.models.Tal;
import com.elrovo.news.utils.Constants;
import com.elrovo.news.utils.MyLinks;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The activity is itself the click listener for the "see more" text view, which setClickEvent
 * registers; onClick handles only that view's id.
 */
public class VideosActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private MyLinks myLinks;
    private AppCompatActivity activity;
    private Retrofit retrofit;
    private ApiServices apiServices;
    private ScrollView activityVideoScrollview;
    private LinearLayout linearLayoutTag4;
    private TextView activityVideoTag4;
    private RecyclerView recyclerViewLatestTelugu;
    /**
     * Gets filled by addAll in the response callback and is passed to the adapter as the same
     * object, so a clicked position indexes this list directly.
     */
    private ArrayList<Tal> latestMoviesArrayList = new ArrayList<>();
    private TextView activityVideoTextviewTeluguSeeMore;
    private ContentLoadingProgressBar contentLoadingProgressBar;
    private LinearLayoutManager linearLayoutManager3;
    private MyVideosRecyclerViewAdapter recyclerViewAdapter4;

    /**
     * Hold the values for the see-more redirect: onClick sets both, redirectCallTask type 1 puts
     * them into the intent, then resets both to "".
     */
    private String lang = "", flag = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the Context for MyLinks, the layout manager, the adapter and every Intent built
        // here.
        activity = VideosActivity.this;
        setContentView(R.layout.activity_videos);

        // initClassData must come before findViews, because findViews starts the network call
        // through apiServices.
        initClassData();
        setToolbarView();
        findViews();
    }

    /**
     * Builds one OkHttp client with 30-second connect, read and write limits, and one Retrofit
     * instance on MyLinks.DEFAULT_URL with a Gson converter that turns the JSON reply into
     * MovieListResponse.
     */
    private void initClassData() {
        myLinks = new MyLinks(activity);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)

                .build();

        retrofit = new Retrofit.Builder().baseUrl(myLinks.DEFAULT_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiServices = retrofit.create(ApiServices.class);
    }


    private void setToolbarView() {

        toolbar = findViewById(R.id.toolbar_trailer_details);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Clears the activity title first so only the action bar title "Movies" shows, drawn in
        // white on the toolbar.
        setTitle("");
        getSupportActionBar().setTitle("Movies");
        toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.white));

        // The up arrow simply closes this screen with finish, returning to whatever activity
        // started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void findViews() {
        linearLayoutTag4 = findViewById(R.id.layout_tag_4);
        activityVideoTag4 = findViewById(R.id.activity_video_tag_4);

        contentLoadingProgressBar = findViewById(R.id.progressbar_video_activity);
        activityVideoScrollview = findViewById(R.id.activity_video_scrollview);
        activityVideoTextviewTeluguSeeMore = findViewById(R.id.activity_video_textview_telugu_see_more);
        recyclerViewLatestTelugu = findViewById(R.id.recycler_view_latest_telugu);
        // Lays the list out horizontally and not reversed, so the first list item sits at the
        // left.
        linearLayoutManager3 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewLatestTelugu.setLayoutManager(linearLayoutManager3);
        // The loader shows and the scroll view is INVISIBLE, keeping its layout space, until a
        // callback runs; only onResponse makes the content visible.
        contentLoadingProgressBar.setVisibility(View.VISIBLE);
        contentLoadingProgressBar.show();
        activityVideoScrollview.setVisibility(View.INVISIBLE);
        apiCallTask();
    }

    /**
     * The callback runs on the main thread, so it may touch views directly. onFailure takes the
     * progress bar down and leaves the content hidden.
     */
    private void apiCallTask() {
        Call<MovieListResponse> call = apiServices.latestMoviesCall();
        call.enqueue(new Callback<MovieListResponse>() {
            @Override
            public void onResponse(Call<MovieListResponse> call, Response<MovieListResponse> response) {

                // Any HTTP reply, error statuses included, hides the loader and shows the content
                // before the body is examined.
                contentLoadingProgressBar.hide();
                contentLoadingProgressBar.setVisibility(View.GONE);
                activityVideoScrollview.setVisibility(View.VISIBLE);

                // Any missing piece (a null body, an empty "latest" list, a null language list)
                // throws here and is only logged, leaving the section shown without an adapter.
                try {
                    // Only the first Latest entry is used, and of it the list of the stored
                    // language; an unknown or missing language gets the "tal" list.
                    Latest latest = response.body().getLatest().get(0);
                    // Example: a stored "Hindi" maps to "hin" and picks latest.getHin(), while a
                    // stored "" or an unmapped name maps to "" and falls through to getTal().
                    String code = getLanguageString(Constants.loginSharedPreferences.getString("lang_0", ""));
                    latestMoviesArrayList.addAll(code.equals("eng") ? latest.getEng() : code.equals("hin") ? latest.getHin()
                            : code.equals("tam") ? latest.getTam() : latest.getTal());
                    setData();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("msg", "lang " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<MovieListResponse> call, Throwable t) {
                // Runs when the request fails or the body cannot be converted; the loader goes
                // away, but the scroll view stays INVISIBLE, so the screen is left blank.
                contentLoadingProgressBar.hide();
                contentLoadingProgressBar.setVisibility(View.GONE);
                t.printStackTrace();
                Log.d("msg", "lang " + t.getMessage());
            }
        });
    }

    private void setData() {

        // Example: a stored "Telugu" gives "Latest telugu movies :". Locale.US keeps the
        // lowercasing the same whatever the device locale is.
        activityVideoTag4.setText("Latest " + Constants.loginSharedPreferences.getString("lang_0", "").toLowerCase(Locale.US) + " movies :");

        // The adapter shares latestMoviesArrayList itself, so clicked positions index the same
        // list.
        recyclerViewAdapter4 = new MyVideosRecyclerViewAdapter(activity, latestMoviesArrayList, 3);

        // The adapter is attached only when the list has items, and click listeners are bound
        // afterwards on the adapter built just above.
        setAdapterData4(Constants.loginSharedPreferences.getString("lang_0", ""));
        setClickEvent();


    }

    /**
     * A non-empty list gets the adapter. An empty one hides the whole layout_tag_4 section, header
     * included, so no empty row shows.
     */
    private void setAdapterData4(String lang) {

        if (latestMoviesArrayList.size() > 0) {
            recyclerViewLatestTelugu.setAdapter(recyclerViewAdapter4);

        } else {
            linearLayoutTag4.setVisibility(View.GONE);
        }
    }

    /**
     * Registers the see-more text with this activity's onClick, and registers item clicks on the
     * adapter, which send the clicked movie's id to redirectCallTask as type 0.
     */
    private void setClickEvent() {
        activityVideoTextviewTeluguSeeMore.setOnClickListener(this);

        recyclerViewAdapter4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                redirectCallTask(latestMoviesArrayList.get(position).getId(), 0);
            }
        });
    }


    /**
     * Type 0 opens the movie detail screen with the given id and "relaunch" false. Type 1 opens
     * the see-more screen using the lang and flag fields and ignores id. Any other type does
     * nothing.
     */
    private void redirectCallTask(String id, int type) {
        switch (type) {

            case 0:
                Intent movieIntent = new Intent(activity, NewMoviesDetailActivity.class);
                movieIntent.putExtra("id", id);
                movieIntent.putExtra("relaunch", false);
                startActivity(movieIntent);

                break;

            case 1:
                Log.d("msg", "See More");
                Intent seeMoreIntent = new Intent(activity, SeeMoreMovieActivity.class);
                seeMoreIntent.putExtra("lang", lang);
                seeMoreIntent.putExtra("flag", flag);
                startActivity(seeMoreIntent);

                // The intent has already received both values, so resetting them here leaves the
                // next see-more click to set them again.
                lang = "";
                flag = "";
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.activity_video_textview_telugu_see_more:
                // Both fields must be set before redirectCallTask reads them: flag is "movies",
                // and lang is the short code, for example "tam" for a stored "Tamil".
                flag = "movies";
                lang = getLanguageString(Constants.loginSharedPreferences.getString("lang_0", ""));
                redirectCallTask("", 1);
                break;
        }
    }

    /**
     * Maps the stored display name to the code used for the response lists and the see-more
     * intent: "English" to "eng", "Telugu" to "tal", "Hindi" to "hin", "Tamil" to "tam". Matching
     * is exact and case-sensitive, so "english" or "" returns "". A null argument throws
     * NullPointerException from the string switch.
     */
    private String getLanguageString(String lang) {
        String langName = "";

        switch (lang) {

            case "English":
                langName = "eng";
                break;

            case "Telugu":
                langName = "tal";
                break;

            case "Hindi":
                langName = "hin";
                break;

            case "Tamil":
                langName = "tam";
                break;
        }

        return langName;
    }
}
