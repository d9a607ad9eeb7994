/*
 * Shows a vertical list of videos for the language and category passed in the launching intent,
 * and opens a player screen when one is tapped. onCreate calls findViews, which reads the extras,
 * builds the Retrofit service, sets up the toolbar and list, shows the spinner and finally calls
 * apiCall. apiCall fetches the list asynchronously. Its response fills arrayList, the same list
 * object handed to the adapter, and only after that is setClick attached, so taps always index
 * into a filled list.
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
import android.widget.Toast;

import com.elrovo.news.R;
import com.elrovo.news.adapters.SeeMoreYoutubeVideoRecyclerViewAdapter;
import com.elrovo.news.apis.ApiServices;
import com.elrovo.news.models.YoutubeVideosResponse;
import com.elrovo.news.models.YoutubeVideosSeemore;
import com.elrovo.news.utils.MyLinks;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SeeMoreYoutubeVideoActivity extends AppCompatActivity {

    AppCompatActivity activity;
    private Toolbar toolbarActivitySeeMoreYoutube;
    private ContentLoadingProgressBar progressbarActivitySeeMoreYoutube;
    private RecyclerView listActivitySeeMoreYoutube;
    /**
     * Given to the adapter and read by the click listener; only onResponse adds to it, so click
     * positions index this list.
     */
    private ArrayList<YoutubeVideosSeemore> arrayList = new ArrayList<>();
    private SeeMoreYoutubeVideoRecyclerViewAdapter seeMoreYoutubeVideoRecyclerViewAdapter;
    private LinearLayoutManager linearLayoutManager;
    private MyLinks myLinks;
    private ApiServices apiServices;
    private Retrofit retrofit;

    /**
     * Both keep their empty defaults when the intent carries no extras bundle.
     */
    private String lang = "", catName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_see_more_youtube_video);

        findViews();
    }

    private void findViews() {

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            lang = bundle.getString("lang");
            catName = bundle.getString("catname");
        }

        Log.d("msg", "Lang : " + lang + "  catname : " + catName);

        myLinks = new MyLinks(activity);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // The base URL comes from MyLinks, and Gson turns the JSON body into
        // YoutubeVideosResponse; the same 30-second limit applies to connect, read and write.
        retrofit = new Retrofit
                .Builder()
                .baseUrl(myLinks.DEFAULT_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        apiServices = retrofit.create(ApiServices.class);

        toolbarActivitySeeMoreYoutube = (Toolbar) findViewById(R.id.toolbar_activity_see_more_youtube);
        setSupportActionBar(toolbarActivitySeeMoreYoutube);
        // The up arrow is handled by the navigation listener below, which simply finishes this
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("");
        getSupportActionBar().setTitle(catName);
        toolbarActivitySeeMoreYoutube.setTitleTextColor(ContextCompat.getColor(activity, R.color.white));
        toolbarActivitySeeMoreYoutube.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressbarActivitySeeMoreYoutube = (ContentLoadingProgressBar) findViewById(R.id.progressbar_activity_see_more_youtube);
        listActivitySeeMoreYoutube = (RecyclerView) findViewById(R.id.list_activity_see_more_youtube);

        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        listActivitySeeMoreYoutube.setLayoutManager(linearLayoutManager);
        seeMoreYoutubeVideoRecyclerViewAdapter = new SeeMoreYoutubeVideoRecyclerViewAdapter(activity, arrayList);
        listActivitySeeMoreYoutube.setAdapter(seeMoreYoutubeVideoRecyclerViewAdapter);

        // The list stays invisible until a response arrives, so only the spinner shows while
        // loading.
        progressbarActivitySeeMoreYoutube.setVisibility(View.VISIBLE);
        progressbarActivitySeeMoreYoutube.show();
        listActivitySeeMoreYoutube.setVisibility(View.INVISIBLE);

        apiCall();

    }

    private void apiCall() {

        // The language argument is the first three characters of lang, lowercased and trimmed,
        // then passed through modifyText: "Telugu" gives "tel", which is sent as "tal", and
        // "Hindi" gives "hin". This requires lang to hold at least three characters. The category
        // name is sent lowercased.
        Call<YoutubeVideosResponse> call = apiServices.seeMoreVideoListCall(modifyText(lang.substring(0, 3).toLowerCase(Locale.US).trim()), catName.toLowerCase(Locale.US));
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so the views can be changed directly.
        call.enqueue(new retrofit2.Callback<YoutubeVideosResponse>() {
            @Override
            public void onResponse(Call<YoutubeVideosResponse> call, Response<YoutubeVideosResponse> response) {
                progressbarActivitySeeMoreYoutube.hide();
                progressbarActivitySeeMoreYoutube.setVisibility(View.GONE);
                listActivitySeeMoreYoutube.setVisibility(View.VISIBLE);
                // A missing body or a null seemore list throws inside this block and is only
                // logged; the list is then shown empty with no message.
                try {
                    arrayList.addAll(response.body().getSeemore());
                    // Notifying and wiring clicks only when items arrived leaves an empty result
                    // without a click listener.
                    if (arrayList.size() > 0) {
                        seeMoreYoutubeVideoRecyclerViewAdapter.notifyDataSetChanged();
                        setClick();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("msg", "lang " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<YoutubeVideosResponse> call, Throwable t) {
                // On network failure the spinner is hidden and the user told; the list stays
                // invisible, because only onResponse shows it.
                t.printStackTrace();
                Log.d("msg", "lang " + t.getMessage());
                progressbarActivitySeeMoreYoutube.hide();
                Toast.makeText(activity, "Problem in Internet connection, try again", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only the exact code "tel" is rewritten, to "tal"; every other code passes through unchanged.
     */
    private String modifyText(String lang) {
        if (lang.equals("tel")) {
            return "tal";
        } else {
            return lang;
        }
    }

    private void setClick() {
        seeMoreYoutubeVideoRecyclerViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every extra is taken from the tapped item; the item's url is sent under the key
                // "youtubeid".
                Intent intent = new Intent(activity, ShowYoutubeVideoActivity.class);
                intent.putExtra("lang", arrayList.get(position).getLanguage());
                intent.putExtra("catname", arrayList.get(position).getCatname());
                intent.putExtra("youtubeid", arrayList.get(position).getUrl());
                intent.putExtra("name", arrayList.get(position).getName());
                intent.putExtra("id", arrayList.get(position).getId());
                startActivity(intent);
            }
        });
    }
}
