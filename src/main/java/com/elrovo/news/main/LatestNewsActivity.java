/*
 * Works like the interviews screen. It builds a Retrofit client with 30-second timeouts, shows a
 * progress bar over a hidden list and requests the Telugu news. The reply's items are copied into
 * newsArrayList, which backs both the adapter and the tap handler. A tap opens
 * TeluguNewsDetailsActivity with that item's id.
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

import com.elrovo.news.R;
import com.elrovo.news.adapters.LatestNewsRecyclerViewAdapter;
import com.elrovo.news.apis.ApiServices;
import com.elrovo.news.models.LatestNewsResponse;
import com.elrovo.news.models.NewsResponse;
import com.elrovo.news.utils.MyLinks;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Latest Telugu news; a tap opens the news item.
 */
public class LatestNewsActivity extends AppCompatActivity {

    AppCompatActivity activity;
    Toolbar toolbar;
    MyLinks myLinks;
    Retrofit retrofit;
    ApiServices apiServices;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    ContentLoadingProgressBar contentLoadingProgressBar;
    LatestNewsRecyclerViewAdapter latestNewsRecyclerViewAdapter;
    /**
     * Filled once in onResponse; the adapter and the click handler read the same list, so their
     * positions agree.
     */
    ArrayList<NewsResponse> newsArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = LatestNewsActivity.this;
        setContentView(R.layout.activity_latest_news);
        findViews();
    }

    private void findViews() {
        myLinks = new MyLinks(activity);
        // Each limit is 30 seconds; a timeout is reported through onFailure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // Requests go to the paths in ApiServices below this base URL, and their bodies are
        // converted with Gson.
        retrofit = new Retrofit.Builder()
                .baseUrl(myLinks.DEFAULT_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiServices = retrofit.create(ApiServices.class);

        toolbar = (Toolbar) findViewById(R.id.toolbar_latest_news);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("");
        getSupportActionBar().setTitle("News");
        toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.white));
        // Back navigation simply finishes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.list_latest_news);
        linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);

        contentLoadingProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progressbar_latest_news);
        contentLoadingProgressBar.setVisibility(View.VISIBLE);
        contentLoadingProgressBar.show();
        // Hidden until the reply is bound, so the progress bar shows on its own.
        recyclerView.setVisibility(View.INVISIBLE);
        apiCallTask();
    }

    private void apiCallTask() {
        Call<LatestNewsResponse> call = apiServices.tNewsCall();
        call.enqueue(new Callback<LatestNewsResponse>() {
            @Override
            public void onResponse(Call<LatestNewsResponse> call, Response<LatestNewsResponse> response) {
                // Runs on the main thread, as Retrofit's enqueue callbacks do on Android, so the
                // views can be updated here.
                contentLoadingProgressBar.hide();
                contentLoadingProgressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                try {
                    // A null body or a null list throws here and is caught below; the list is then
                    // visible but has no adapter.
                    newsArrayList.addAll(response.body().getResponse());
                    latestNewsRecyclerViewAdapter = new LatestNewsRecyclerViewAdapter(activity, newsArrayList);
                    recyclerView.setAdapter(latestNewsRecyclerViewAdapter);
                    // Called only after the adapter field is assigned, since setClick registers
                    // the listener on it.
                    setClick();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("msg", "News " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<LatestNewsResponse> call, Throwable t) {
                t.printStackTrace();
                Log.d("msg", "News " + t.getMessage());
                // The list stays invisible when the request fails; only the progress bar is taken
                // down.
                contentLoadingProgressBar.hide();
                contentLoadingProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The position from the adapter indexes newsArrayList directly, and the detail screen reads
     * the id from the extra "id".
     */
    private void setClick() {
        latestNewsRecyclerViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(activity, TeluguNewsDetailsActivity.class);
                intent.putExtra("id", newsArrayList.get(position).getId());
                startActivity(intent);
            }
        });
    }
}
