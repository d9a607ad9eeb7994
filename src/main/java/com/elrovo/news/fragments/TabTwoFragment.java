/*
 * Shows a scrolling list of news items whose data lives in the static list
 * Constants.mainTelInTelContentArrayList, so the items outlive this fragment and any instance can
 * show them. onCreateView inflates the layout, and findViews builds the Retrofit service before
 * taking one of three paths: it shows the shared list at once, fetches it through apiCallTask when
 * a connection exists, or hides both list and spinner. setClick runs only after an adapter exists,
 * and it attaches a tap handler that opens the details screen for the tapped item's id. The
 * adapter is always built over the shared list itself, so tap positions match the rows shown.
 */
package com.elrovo.news.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.elrovo.news.R;
import com.elrovo.news.adapters.LatestNewsRecyclerViewAdapter;
import com.elrovo.news.ads.customAds;
import com.elrovo.news.apis.ApiServices;
import com.elrovo.news.main.TeluguNewsDetailsActivity;
import com.elrovo.news.models.LatestNewsResponse;
import com.elrovo.news.models.NewsResponse;
import com.elrovo.news.utils.AndroidUtils;
import com.elrovo.news.utils.Constants;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TabTwoFragment extends BaseFragment {

    View rootView;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    ContentLoadingProgressBar contentLoadingProgressBar;
    Retrofit retrofit;
    ApiServices apiServices;
    LatestNewsRecyclerViewAdapter myRecyclerViewAdapter;

    public static TabTwoFragment newInstance(int columnCount) {
        TabTwoFragment fragment = new TabTwoFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_tab_two, container, false);

        findViews(rootView);
        return rootView;
    }

    private void findViews(View rootView) {
        // Each request through this client may wait up to 30 seconds to connect, read or write
        // before onFailure is called.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // Paths are resolved against myLinks.DEFAULT_URL, and Gson turns replies into
        // LatestNewsResponse objects.
        retrofit =
                new Retrofit.Builder()
                        .baseUrl(myLinks.DEFAULT_URL)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
        apiServices = retrofit.create(ApiServices.class);

        contentLoadingProgressBar = (ContentLoadingProgressBar) rootView.findViewById(R.id.progressbar_tab_two);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list_tab_two);
        linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);

        // A list filled earlier, by this or an earlier instance, is shown without any network
        // request; the null check covers a static field that was never set.
        if (Constants.mainTelInTelContentArrayList != null && Constants.mainTelInTelContentArrayList.size() > 0) {
            contentLoadingProgressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            Log.d("msg", "Two Set");
            myRecyclerViewAdapter = new LatestNewsRecyclerViewAdapter(mActivity, Constants.mainTelInTelContentArrayList);
            recyclerView.setAdapter(myRecyclerViewAdapter);
            setClick();
        } else if (AndroidUtils.hasConnection(getActivity())) {
            contentLoadingProgressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            apiCallTask();
        } else {
            // Offline with nothing cached, neither spinner nor list is shown, and nothing here
            // schedules a retry.
            contentLoadingProgressBar.hide();
            contentLoadingProgressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    private void apiCallTask() {

        // Retrofit on Android delivers onResponse and onFailure on the main thread, so the view
        // changes inside them run directly.
        Call<LatestNewsResponse> call = apiServices.tNewsCall();
        call.enqueue(new Callback<LatestNewsResponse>() {
            @Override
            public void onResponse(Call<LatestNewsResponse> call, Response<LatestNewsResponse> response) {
                try {
                    // Items are gathered in a local list first, so an empty reply leaves the
                    // shared list as it was.
                    ArrayList<NewsResponse> responseArrayList = new ArrayList<>();
                    // A null body throws here and is caught below, which takes the spinner down.
                    responseArrayList.addAll(response.body().getResponse());
                    if (responseArrayList.size() > 0) {
                        // If the shared list was filled while the request was pending, its items
                        // are replaced and the existing adapter is notified; that path relies on
                        // myRecyclerViewAdapter already being set.
                        if (Constants.mainTelInTelContentArrayList.size() > 0) {
                            Constants.mainTelInTelContentArrayList.clear();
                            Constants.mainTelInTelContentArrayList.addAll(responseArrayList);
                            myRecyclerViewAdapter.notifyDataSetChanged();
                        } else {
                            // On the first fill the adapter is built over the shared list and the
                            // list is revealed; setClick comes last because it needs the adapter.
                            Constants.mainTelInTelContentArrayList.addAll(responseArrayList);
                            myRecyclerViewAdapter = new LatestNewsRecyclerViewAdapter(mActivity, Constants.mainTelInTelContentArrayList);
                            recyclerView.setAdapter(myRecyclerViewAdapter);
                            recyclerView.setVisibility(View.VISIBLE);
                            contentLoadingProgressBar.hide();
                            contentLoadingProgressBar.setVisibility(View.GONE);
                            setClick();
                        }
                    } else {
                        // An empty reply hides the spinner but keeps the list hidden.
                        contentLoadingProgressBar.hide();
                        contentLoadingProgressBar.setVisibility(View.GONE);
                    }
                    Log.d("msg", "Two Size : " + Constants.mainHindiContentArrayList.size());

                } catch (Exception e) {
                    contentLoadingProgressBar.hide();
                    contentLoadingProgressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                    Log.d("msg", "Talugu Error : " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<LatestNewsResponse> call, Throwable t) {
                t.getStackTrace();
                Log.d("msg", (t.getMessage()) + "");
                contentLoadingProgressBar.hide();
                contentLoadingProgressBar.setVisibility(View.GONE);
            }
        });
    }

    private void setClick() {
        // The clicked position indexes the shared list; with five items, a tap on the third row
        // reads index 2 of that same list the adapter draws from.
        myRecyclerViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                final customAds customAds = new customAds();
                // An ad load starts on every tap before the details screen opens; the intent
                // carries only the item's id, under the key id.
                customAds.LoadAd(mActivity);
                Intent intent = new Intent(mActivity, TeluguNewsDetailsActivity.class);
                intent.putExtra("id", Constants.mainTelInTelContentArrayList.get(position).getId());
                startActivity(intent);

            }
        });
    }
}
