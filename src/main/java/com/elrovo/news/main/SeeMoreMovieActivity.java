/*
 * Shows a sortable list whose title comes from the intent's flag. Its requests always go through
 * filterCall, first sorted by "date", and the options menu fetches again sorted by "alpha" or by
 * "date". Every reply is read from its "alpha" array key, whichever sort was asked for. Each reply
 * refills seeMoresList and rebuilds the adapter, and setClick then opens a screen for the tapped
 * item, chosen by the flag. Before each request the spinner is shown and the list hidden, and the
 * callback reverses both.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elrovo.news.R;
import com.elrovo.news.adapters.SeeMoreMovieRecyclerViewAdapter;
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

public class SeeMoreMovieActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    /**
     * Holds this activity so the anonymous listeners and callbacks can pass it as their Context.
     */
    AppCompatActivity activity;
    /**
     * The same list object is kept for the whole screen, cleared and refilled in place when a
     * reply holds a non-empty array; the click handler indexes it by position.
     */
    ArrayList<SeeMore> seeMoresList = new ArrayList<>();
    SeeMoreMovieRecyclerViewAdapter seeMoreRecyclerViewAdapter;
    Toolbar toolbar;
    ApiServices apiServices;
    Retrofit retrofit;
    MyLinks myLinks;
    private Constants constants;
    String lang = "";
    /**
     * Here the flag only sets the title and the click routing; none of the requests send it.
     */
    String flag = "";
    private ContentLoadingProgressBar contentLoadingProgressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // This screen uses the activity_see_more layout, and the layout must be set before
        // findViews looks up views in it.
        setContentView(R.layout.activity_see_more);
        findViews();


        // The first data request is already queued by findViews, so the ad and the data load at
        // the same time.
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
        // The spinner is up and the list hidden until the callback of the first request reverses
        // both.
        contentLoadingProgressBar.setVisibility(View.VISIBLE);
        contentLoadingProgressBar.show();
        recyclerView.setVisibility(View.INVISIBLE);
        // getExtras() must be non-null and flag must be non-empty, or the substring call throws;
        // for example "news" gives the title "News".
        lang = getIntent().getExtras().getString("lang");
        flag = getIntent().getExtras().getString("flag");
        String replaceString = flag.substring(0, 1).toUpperCase(Locale.US) + flag.substring(1).toLowerCase(Locale.US);  //first letter in caps
        setTitle("");
        getSupportActionBar().setTitle(replaceString);
        toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.white));
        // The logged URL is put together by hand, apart from the request that filterCall builds.
        Log.d("msg", "See More : Url : " + myLinks.DEFAULT_URL + "filter.php?language=" + lang + "&flag=date");
        // The first load always sorts by date; isFilter true makes the parser read the "alpha"
        // array key.
        Call<ResponseBody> call = apiServices.filterCall(lang, "date");
        apiCallTask(call, true);

    }

    /**
     * Queues the call without blocking; Retrofit on Android delivers the callbacks on the main
     * thread, so they can update views. Both the first load and the menu call this with isFilter
     * true.
     */
    private void apiCallTask(Call<ResponseBody> call, final boolean isFilter) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Hidden before parsing so a failed parse does not leave the spinner up; onFailure
                // hides it the same way.
                contentLoadingProgressBar.hide();
                contentLoadingProgressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                try {
                    // body() is null on a non-2xx reply; the NullPointerException lands in the
                    // outer catch, leaving the list as it was.
                    String result = response.body().string();
                    Log.d("msg", "Lang Result : " + result);
                    if (result != null && result.length() > 0) {
                        try {
                            // A body that is not a JSON object, or a reply without an "alpha"
                            // array, throws JSONException into the inner catch, and the list and
                            // adapter stay as they were.
                            JSONObject serverResponseObj = new JSONObject(result);
                            if (serverResponseObj != null && serverResponseObj.length() > 0) {

                                JSONArray jArr;
                                if (isFilter)
                                    jArr = serverResponseObj.getJSONArray("alpha");
                                else
                                    jArr = serverResponseObj.getJSONArray("response");
                                // If a new sort returns an empty array, the items of the previous
                                // sort stay in the list and are shown again under a new adapter.
                                if (jArr != null && jArr.length() > 0) {
                                    seeMoresList.clear();
                                    for (int i = 0; i < jArr.length(); i++) {
                                        JSONObject jsonObject = jArr.getJSONObject(i);
                                        SeeMore see = new SeeMore();
                                        // Each field is set only when its key is present; a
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

                                // A new adapter is built over the same list on every response, so
                                // the click listener must be attached again.
                                seeMoreRecyclerViewAdapter = new SeeMoreMovieRecyclerViewAdapter(activity, seeMoresList);
                                recyclerView.setAdapter(seeMoreRecyclerViewAdapter);

                                // This must come after the adapter is assigned, because setClick
                                // registers on that field.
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
                // When a menu request fails, the list reappears with the items of the previous
                // sort.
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
                // Position i indexes seeMoresList directly, which holds while the adapter shows
                // that list in order. A flag other than these four opens nothing.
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
                        // The photos screen gets the tapped item's id under the "id" key, like the
                        // other cases.
                        intent_photo.putExtra("id", seeMoresList.get(i).getId());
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the items from activity_seemore_menu show in the toolbar.
        getMenuInflater().inflate(R.menu.activity_seemore_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        Call<ResponseBody> call;
        // Any tapped item has its checked state flipped before its id is matched, including items
        // that are not one of the two sort choices.
        if (item.isChecked())
            item.setChecked(false);
        else
            item.setChecked(true);
        switch (id) {
            // Each menu choice shows the spinner and hides the list again, because onResponse or
            // onFailure reverses this. Two quick taps start two calls, and whichever answers last
            // fills the list.
            case R.id.action_filter:
                // Sorting by "alpha" still reads the "alpha" array key, the same key the "date"
                // sort is read from.
                call = apiServices.filterCall(lang, "alpha");
                contentLoadingProgressBar.setVisibility(View.VISIBLE);
                contentLoadingProgressBar.show();
                recyclerView.setVisibility(View.INVISIBLE);
                apiCallTask(call, true);
                return true;
            case R.id.action_filter_1:
                call = apiServices.filterCall(lang, "date");
                contentLoadingProgressBar.setVisibility(View.VISIBLE);
                contentLoadingProgressBar.show();
                recyclerView.setVisibility(View.INVISIBLE);
                apiCallTask(call, true);
                return true;
        }
        // Items other than the two sort choices fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
