/*
 * Shows the items of one category. The launching intent supplies a language and a category flag,
 * and findViews uses them to send one Retrofit request. The callback parses the reply into
 * seeMoresList, and the adapter shows that list. The spinner stays up and the list stays invisible
 * until the request answers or fails. setClick then opens a screen for the tapped item, chosen by
 * the same flag, and passes the item's id; the adapter and the click handler both index the same
 * seeMoresList by position.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elrovo.news.R;
import com.elrovo.news.adapters.SeeMoreRecyclerViewAdapter;
import com.elrovo.news.apis.ApiServices;
import com.elrovo.news.models.SeeMore;
import com.elrovo.news.utils.Constants;
import com.elrovo.news.utils.MyLinks;

import java.util.ArrayList;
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

public class SeeMoreActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    /**
     * Holds this activity so the anonymous listeners and callbacks below can pass it as their
     * Context.
     */
    AppCompatActivity activity;
    /**
     * The same list object is kept for the whole screen: it is cleared and refilled in place only
     * when a reply holds a non-empty array.
     */
    ArrayList<SeeMore> seeMoresList = new ArrayList<>();
    SeeMoreRecyclerViewAdapter seeMoreRecyclerViewAdapter;
    Toolbar toolbar;
    ApiServices apiServices;
    Retrofit retrofit;
    MyLinks myLinks;
    private Constants constants;
    String lang = "";
    /**
     * Category name from the intent; it sets the toolbar title, the request parameter and,
     * compared lowercased, the click routing.
     */
    String flag = "";
    private ContentLoadingProgressBar contentLoadingProgressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The layout must be set before findViews, which looks up the toolbar, list and spinner
        // inside it.
        setContentView(R.layout.activity_see_more);
        findViews();


        // The data request is already queued by findViews at this point, so the ad and the data
        // load at the same time.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("F80C5EA9DADB6A40CF2DD3C186E05C89")
                .build();
        mAdView.loadAd(adRequest);
    }

    private void findViews() {
        constants = new Constants(activity);
        myLinks = new MyLinks(activity);
        // Each of the connect, read and write phases gives up after 30 seconds, and the timeout
        // then reaches onFailure.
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

        toolbar = findViewById(R.id.toolbar_see_more);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The toolbar's up arrow just closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.list_see_more);
        linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);

        contentLoadingProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progressbar_see_more);
        // The spinner is up and the list hidden until apiCallTask's callback reverses both.
        contentLoadingProgressBar.setVisibility(View.VISIBLE);
        contentLoadingProgressBar.show();
        recyclerView.setVisibility(View.INVISIBLE);
        // getExtras() must be non-null and flag must be non-empty, or the substring call below
        // throws; for example "MOVIES" or "movies" both give the title "Movies".
        lang = getIntent().getExtras().getString("lang");
        flag = getIntent().getExtras().getString("flag");
        String replaceString = flag.substring(0, 1).toUpperCase(Locale.US) + flag.substring(1).toLowerCase(Locale.US);  //first letter in caps
        setTitle("");
        getSupportActionBar().setTitle(replaceString);
        toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.white));

        // Sent with isFilter false, so the item array is read from the "response" key of the
        // reply.
        Call<ResponseBody> call = apiServices.seeMoreCall(lang, flag);
        apiCallTask(call, false);
    }

    /**
     * Queues the call without blocking; Retrofit on Android runs the callbacks on the main thread,
     * which lets them touch views directly. isFilter only chooses which JSON key holds the item
     * array.
     */
    private void apiCallTask(Call<ResponseBody> call, final boolean isFilter) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any HTTP reply hides the spinner at once, before the body is read or parsed.
                contentLoadingProgressBar.hide();
                contentLoadingProgressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                try {
                    // body() is null on a non-2xx reply, which throws a NullPointerException here
                    // and lands in the outer catch, leaving the list empty.
                    String result = response.body().string();
                    Log.d("msg", "Lang Result : " + result);
                    if (result != null && result.length() > 0) {
                        try {
                            // A body that is not a JSON object, or a reply without the expected
                            // array key, throws JSONException into the inner catch, and the list
                            // and adapter stay as they were.
                            JSONObject serverResponseObj = new JSONObject(result);
                            if (serverResponseObj != null && serverResponseObj.length() > 0) {

                                JSONArray jArr;
                                if (isFilter)
                                    jArr = serverResponseObj.getJSONArray("alpha");
                                else
                                    jArr = serverResponseObj.getJSONArray("response");
                                // An empty array leaves the earlier items in the list, yet the
                                // adapter below is still rebuilt over them.
                                if (jArr != null && jArr.length() > 0) {
                                    seeMoresList.clear();
                                    for (int i = 0; i < jArr.length(); i++) {
                                        JSONObject jsonObject = jArr.getJSONObject(i);
                                        SeeMore see = new SeeMore();
                                        // Each field is set only when its key is present, so a
                                        // missing key leaves that SeeMore field unset.
                                        if (jsonObject.has("id"))
                                            see.setId(jsonObject.getString("id"));
                                        if (jsonObject.has("img"))
                                            see.setImg(jsonObject.getString("img"));
                                        if (jsonObject.has("name"))
                                            see.setName(jsonObject.getString("name"));

                                        seeMoresList.add(see);
                                    }
                                }

                                // Every response builds a new adapter over the same list object,
                                // so the click listener has to be attached again.
                                seeMoreRecyclerViewAdapter = new SeeMoreRecyclerViewAdapter(activity, seeMoresList);
                                recyclerView.setAdapter(seeMoreRecyclerViewAdapter);

                                // This must come after the adapter is assigned, because setClick
                                // registers on seeMoreRecyclerViewAdapter.
                                setClick();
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
                // Network errors and timeouts land here; the list is shown again with whatever it
                // held, which on the first load is nothing.
                contentLoadingProgressBar.hide();
                contentLoadingProgressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                t.printStackTrace();
                Log.d("msg", "lang " + t.getMessage());
            }
        });
    }

    private void setClick() {
        seeMoreRecyclerViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes seeMoresList directly, which matches only while the adapter
                // shows that same list in order. A flag other than these four opens nothing.
                switch (flag.toLowerCase(Locale.US)) {
                    case "movies":
                        Intent intent = new Intent(activity, NewMoviesDetailActivity.class);
                        intent.putExtra("id", seeMoresList.get(i).getId());
                        // Only the movie screen gets a relaunch extra, set to false.
                        intent.putExtra("relaunch", false);
                        startActivity(intent);
                        break;
                    case "news":
                        Intent intent_news = new Intent(activity, NewsDetailsActivity.class);
                        intent_news.putExtra("id", seeMoresList.get(i).getId());
                        startActivity(intent_news);
                        break;
                    case "photos":
                        Intent intent_photo = new Intent(activity, PhotosListActivity.class);
                        // A photos item is an event; PhotosListActivity takes "id" as a movie's.
                        intent_photo.putExtra("eid", seeMoresList.get(i).getId());
                        startActivity(intent_photo);
                        break;
                    case "interview":
                        Intent intent_Interview = new Intent(activity, InterviewDetailsActivity.class);
                        intent_Interview.putExtra("id", seeMoresList.get(i).getId());
                        startActivity(intent_Interview);
                        break;
                }
            }
        });
    }
}
