/*
 * Shows the photos of one event, movie or celebrity in a two-column grid. findViews reads which id
 * the screen was started with, wires the toolbar and the grid, then starts GetPhotosTask. The task
 * posts that id on a background thread, and its onPostExecute refills the list the adapter was
 * handed, on the main thread. The key, the value and the reply text live in fields that findViews
 * writes and the task then reads.
 */
package com.elrovo.news.main;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.elrovo.news.R;
import com.elrovo.news.adapters.MyPhotosRecyclerViewAdapter;
import com.elrovo.news.models.Photoresponse;
import com.elrovo.news.models.PhotosResponse;
import com.elrovo.news.utils.MyLinks;
import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Photos grid for an event ("eid"), a movie ("id") or a celebrity ("cid"); the extra it is
 * started with is posted under the same name to the photos endpoint.
 */
public class PhotosListActivity extends AppCompatActivity {

    AppCompatActivity activity;
    Toolbar toolbar;
    MyLinks myLinks;
    RecyclerView recyclerViewPhotos;
    GridLayoutManager gridLayoutManager;
    MyPhotosRecyclerViewAdapter myPhotosRecyclerViewAdapter;
    /**
     * The task refills this same list in place (clear, then addAll) before telling the adapter the
     * data changed.
     */
    ArrayList<Photoresponse> arrayList = new ArrayList<>();
    /**
     * Both are set in findViews before the task starts. The task's doInBackground reads them on
     * its worker thread.
     */
    String key = "", value = "";
    /**
     * Starts empty, so a failed request returns "" and onPostExecute skips parsing.
     */
    String responseString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = PhotosListActivity.this;
        setContentView(R.layout.activity_photos_list);
        findViews();
    }

    private void findViews() {
        myLinks = new MyLinks(activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar_photos_list);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("");
        getSupportActionBar().setTitle("Photos");
        toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Bundle bundle = getIntent().getExtras();
        // The checks run in order, so an intent with both "eid" and "id" posts "eid". If neither
        // is present, "cid" is assumed.
        if (bundle.containsKey("eid")) {
            key = "eid";
        } else if (bundle.containsKey("id")) {
            key = "id";
        } else {
            key = "cid";
        }
        value = bundle.getString(key);

        recyclerViewPhotos = (RecyclerView) findViewById(R.id.recyclerView_photos_list);
        gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerViewPhotos.setLayoutManager(gridLayoutManager);
        myPhotosRecyclerViewAdapter = new MyPhotosRecyclerViewAdapter(activity, arrayList);
        recyclerViewPhotos.setAdapter(myPhotosRecyclerViewAdapter);
        // The adapter calls the listener on every tap, so one must be set.
        myPhotosRecyclerViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only logs the tapped photo's address.
                Log.d("msg", "Photo : " + arrayList.get(position).getPhotos());
            }
        });

        // Started last because doInBackground needs key and value, and onPostExecute needs the
        // adapter.
        new GetPhotosTask().execute();
    }

    /**
     * Posts the key and value to the photos endpoint and fills the grid from "photoresponse".
     */
    private class GetPhotosTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                OkHttpClient okHttpClient = new OkHttpClient();
                // The form has one field named after the chosen key, for example eid=<value>.
                FormBody requestBody = new FormBody.Builder().add(key, value).build();
                Request request = new Request.Builder().url(myLinks.PHOTOS_URL).post(requestBody).build();
                Response response = okHttpClient.newCall(request).execute();
                // Any failure here, including a non-success reply that throws, is caught below,
                // and responseString keeps its earlier value.
                responseString = response.body().string();

                Log.d("msg", "Photos : " + responseString);

            } catch (Exception e) {
                e.getStackTrace();
                Log.d("msg", "" + e.getMessage());
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // An empty result means no reply was read, so the grid is left untouched.
            if (result != null && result.length() > 0) {
                try {
                    // If fromJson throws, the exception is caught and logged before the list is
                    // cleared.
                    PhotosResponse photosResponse = new Gson().fromJson(result, PhotosResponse.class);
                    arrayList.clear();
                    arrayList.addAll(photosResponse.getPhotoresponse());
                    myPhotosRecyclerViewAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.getStackTrace();
                    Log.d("msg", "" + e.getMessage());
                }
            }
        }
    }
}
