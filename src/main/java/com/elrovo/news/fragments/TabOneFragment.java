/*
 * Shows a paged news feed in a RecyclerView, keeping its rows in the shared list
 * Constants.mainTaluguContentArrayList so that a later view creation shows them again instead of
 * fetching. When that list is empty and a connection exists, findViews requests offset 0 through
 * Retrofit. The callback in apiCall clears or trims the list and appends the page; on the first
 * non-empty page it builds a fresh adapter and runs setClick. setClick wires item clicks to detail
 * screens and sets a load-more listener, which appends a null placeholder row and requests the
 * next offset; the callback removes that placeholder before adding data. The offset and the server
 * total are static fields, so every instance of this class shares them.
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
import com.elrovo.news.adapters.MyRecyclerViewAdapter;
import com.elrovo.news.ads.customAds;
import com.elrovo.news.apis.ApiServices;
import com.elrovo.news.interfaces.OnLoadMoreListener;
import com.elrovo.news.main.InterviewDetailsActivity;
import com.elrovo.news.main.NewMoviesDetailActivity;
import com.elrovo.news.main.NewsDetailsActivity;
import com.elrovo.news.main.PhotosListActivity;
import com.elrovo.news.models.NewsFeed;
import com.elrovo.news.utils.AndroidUtils;
import com.elrovo.news.utils.Constants;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TabOneFragment extends BaseFragment {
    private static final String TAG = TabOneFragment.class.getSimpleName();
    /**
     * Static, so every instance shares them: totalCount is the total reported by the last
     * response, and currentCount is the offset last requested, stepping by 5.
     */
    public static int totalCount = 0, currentCount = 0;
    /**
     * Set true before each request and false when that request's callback finishes.
     */
    public static boolean isLoading = false;
    View rootView;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    /**
     * Replaced by a new instance whenever the first page arrives, so setClick has to run again,
     * because the listeners belong to the adapter object.
     */
    MyRecyclerViewAdapter myRecyclerViewAdapter;
    ContentLoadingProgressBar contentLoadingProgressBar;
    Retrofit retrofit;
    ApiServices apiServices;

    public TabOneFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_tab_one, container, false);
        // Everything, including the first request, is started while the view is being created.
        findViews(rootView);
        return rootView;
    }

    private void findViews(View rootView) {
        // Each view creation builds its own client and Retrofit instance; requests give up after
        // 30 seconds of connecting, reading or writing.
        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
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

        contentLoadingProgressBar = rootView.findViewById(R.id.progressbar_tab_one);

        recyclerView = rootView.findViewById(R.id.list);
        linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);

        // A non-empty shared list means rows were already loaded, so they are shown at once with
        // no request; the offset is not reset, so paging continues from where it stopped.
        if (Constants.mainTaluguContentArrayList != null &&
                Constants.mainTaluguContentArrayList.size() > 0) {
            contentLoadingProgressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            myRecyclerViewAdapter = new MyRecyclerViewAdapter(mActivity,
                    Constants.mainTaluguContentArrayList, recyclerView);
            recyclerView.setAdapter(myRecyclerViewAdapter);
            setClick();
        } else {
            if (AndroidUtils.hasConnection(mActivity)) {
                contentLoadingProgressBar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                // This adapter is bound over the still-empty list and is replaced by the one built
                // when the first page arrives.
                myRecyclerViewAdapter = new MyRecyclerViewAdapter(mActivity,
                        Constants.mainTaluguContentArrayList, recyclerView);
                recyclerView.setAdapter(myRecyclerViewAdapter);
                // Reset because the counters are static and may still hold values from an earlier
                // instance.
                totalCount = 0;
                currentCount = 0;
                isLoading = true;
                // The language code is fixed to "tal" here and in onLoadMore, and offset 0 marks
                // the first page.
                apiCall("tal", String.valueOf(currentCount));
            } else {
                // Offline with nothing cached, the list and the spinner both stay hidden and no
                // request is queued, so nothing loads until the view is created again.
                isLoading = false;
                contentLoadingProgressBar.hide();
                contentLoadingProgressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Enqueues an asynchronous request for one page at offset limit and merges the result into the
     * shared list; by Retrofit's Android default the callback runs on the main thread, so it can
     * update views directly.
     */
    private void apiCall(final String lang, final String limit) {
        Call<NewsFeed> call = apiServices.newsFeedCall1(lang, limit);
        call.enqueue(new Callback<NewsFeed>() {
            @Override
            public void onResponse(Call<NewsFeed> call, Response<NewsFeed> response) {
                try {
                    ArrayList<com.elrovo.news.models.Response> responseArrayList = new ArrayList<>();
                    // An unsuccessful response has a null body(), so this line throws, as does a
                    // null page list on the next line, and the catch block takes over.
                    totalCount = response.body().getTotalcount();
                    responseArrayList.addAll(response.body().getResponse());

                    // limit is the offset as a string. Offset 0 means a fresh first page, so old
                    // rows are dropped; any other offset was started by onLoadMore, whose null
                    // placeholder is the last row and is removed first.
                    if (Integer.valueOf(limit) == 0) {
                        Constants.mainTaluguContentArrayList.clear();
                    } else {
                        Constants.mainTaluguContentArrayList.remove(Constants.mainTaluguContentArrayList.size() - 1);
                        // After the removal, size() equals the placeholder's old index: for
                        // example, 11 rows become 10 and index 10 is reported as removed.
                        myRecyclerViewAdapter.notifyItemRemoved(Constants.mainTaluguContentArrayList.size());
                    }

                    if (responseArrayList.size() > 0) {
                        // Rows already present mean an adapter is showing them, so the page is
                        // appended and the adapter's loading flag is cleared to allow the next
                        // load-more.
                        if (Constants.mainTaluguContentArrayList.size() > 0) {
                            Constants.mainTaluguContentArrayList.addAll(responseArrayList);
                            myRecyclerViewAdapter.notifyDataSetChanged();
                            if (myRecyclerViewAdapter.isLoading()) {
                                myRecyclerViewAdapter.setLoaded();
                            }
                        } else {
                            // First data for this view: a new adapter is built over the filled
                            // list, and setClick attaches listeners to it, since the old adapter's
                            // listeners do not carry over.
                            Constants.mainTaluguContentArrayList.addAll(responseArrayList);
                            myRecyclerViewAdapter = new MyRecyclerViewAdapter(mActivity,
                                    Constants.mainTaluguContentArrayList, recyclerView);
                            recyclerView.setAdapter(myRecyclerViewAdapter);
                            myRecyclerViewAdapter.setLoaded();
                            recyclerView.setVisibility(View.VISIBLE);
                            contentLoadingProgressBar.hide();
                            contentLoadingProgressBar.setVisibility(View.GONE);
                            setClick();
                        }
                    } else {
                        // An empty page adds nothing, so the list keeps its size and later
                        // scrolling may ask for the next offset; an empty first page takes the
                        // spinner down.
                        Log.d("msg", "Limit : " + limit);
                        contentLoadingProgressBar.hide();
                        contentLoadingProgressBar.setVisibility(View.GONE);
                    }
                    isLoading = false;
                    Log.d("msg", "Total count : " + totalCount + " current : " + limit);
                } catch (Exception e) {
                    // Undoes the list change the same way as the success path and hides the
                    // spinner; currentCount and the adapter's loading flag are left as they are.
                    isLoading = false;
                    if (Integer.valueOf(limit) == 0) {
                        Constants.mainTaluguContentArrayList.clear();
                    } else {
                        Constants.mainTaluguContentArrayList.remove(Constants.mainTaluguContentArrayList.size() - 1);
                        myRecyclerViewAdapter.notifyItemRemoved(Constants.mainTaluguContentArrayList.size());
                    }
                    contentLoadingProgressBar.hide();
                    contentLoadingProgressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                    Log.d("msg", "Telugu Error : " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<NewsFeed> call, Throwable t) {
                isLoading = false;
                // Like the catch block, offset 0 empties the cache so the next view creation
                // fetches again and later offsets drop the placeholder; here they also take their
                // offset back, so that the next scroll to the end asks for the page again.
                if (Integer.valueOf(limit) == 0) {
                    Constants.mainTaluguContentArrayList.clear();
                } else {
                    Constants.mainTaluguContentArrayList.remove(Constants.mainTaluguContentArrayList.size() - 1);
                    myRecyclerViewAdapter.notifyItemRemoved(Constants.mainTaluguContentArrayList.size());
                    currentCount -= 5;
                    myRecyclerViewAdapter.setLoaded();
                }
                t.getStackTrace();
                contentLoadingProgressBar.hide();
                contentLoadingProgressBar.setVisibility(View.GONE);
                Log.d("msg", "" + t.getMessage());
            }
        });
    }

    /**
     * Attaches both listeners to the current adapter. It must run after each new adapter is set,
     * as findViews and the first-page branch of apiCall do.
     */
    private void setClick() {
        myRecyclerViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An ad is requested on every item click, before any screen opens.
                customAds customAds = new customAds();
                customAds.LoadAd(getActivity());
                // position indexes the shared list directly, so the adapter's positions and the
                // list's indexes have to stay aligned.
                if (Constants.mainTaluguContentArrayList.size() > 0) {
                    // Locale.US keeps the lowercasing independent of the device language; a flag
                    // that matches none of the four cases opens nothing.
                    switch (Constants.mainTaluguContentArrayList.get(position).getFlag().toLowerCase(Locale.US)) {
                        case "news":
                            // The news and interview screens both get the headline, text and image
                            // as extras; news sends getDescription, while interview sends
                            // getDetails plus getYurl under "vurl".
                            Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                            intent.putExtra("id", Constants.mainTaluguContentArrayList.get(position).getId());
                            intent.putExtra("headline", Constants.mainTaluguContentArrayList.get(position).getHeadline());
                            intent.putExtra("desc", Constants.mainTaluguContentArrayList.get(position).getDescription());
                            intent.putExtra("image", Constants.mainTaluguContentArrayList.get(position).getImg());
                            getActivity().startActivity(intent);
                            break;

                        case "interview":
                            Intent newsIntent = new Intent(getActivity(), InterviewDetailsActivity.class);
                            newsIntent.putExtra("id", Constants.mainTaluguContentArrayList.get(position).getId());
                            newsIntent.putExtra("headline", Constants.mainTaluguContentArrayList.get(position).getHeadline());
                            newsIntent.putExtra("desc", Constants.mainTaluguContentArrayList.get(position).getDetails());
                            newsIntent.putExtra("image", Constants.mainTaluguContentArrayList.get(position).getImg());
                            newsIntent.putExtra("vurl", Constants.mainTaluguContentArrayList.get(position).getYurl());
                            getActivity().startActivity(newsIntent);
                            break;

                        case "photos":
                            // Photos open by their eid alone and movies by id with "relaunch"
                            // false; these two start from the fragment rather than through
                            // getActivity().
                            Intent photosIntent = new Intent(getActivity(), PhotosListActivity.class);
                            photosIntent.putExtra("eid", Constants.mainTaluguContentArrayList.get(position).getEid());
                            startActivity(photosIntent);
                            break;

                        case "movies":
                            Intent movieIntent = new Intent(getActivity(), NewMoviesDetailActivity.class);
                            movieIntent.putExtra("id", Constants.mainTaluguContentArrayList.get(position).getId());
                            movieIntent.putExtra("relaunch", false);
                            startActivity(movieIntent);
                            break;
                    }

                } else {
                    Log.e("TabOneFragment", "FAILED : " + "mainTaluguContentArrayList SIZE IS " + Constants.mainTaluguContentArrayList.size());
                }
            }
        });

        // The adapter calls this when the end of the list is reached. Each call appends one
        // placeholder row, which the else branch below or apiCall's callback removes.
        myRecyclerViewAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //add null , so the adapter will check view_type and show progress bar at bottom
                Constants.mainTaluguContentArrayList.add(null);
                myRecyclerViewAdapter.notifyItemInserted(Constants.mainTaluguContentArrayList.size() - 1);
                // Stops when the offset reaches the server total; pages are assumed to hold 5
                // items, so with totalCount 12 the offsets are 0, 5, 10 and 15, and then paging ends.
                if (currentCount < totalCount) {
                    // Offline, currentCount is not advanced, nothing is requested and the
                    // placeholder stays in the list.
                    if (AndroidUtils.hasConnection(mActivity)) {
                        // The offset is advanced before the request, which is why onFailure
                        // subtracts 5 again.
                        currentCount += 5;
                        isLoading = true;
                        Log.d("msg", "Count : " + currentCount);
                        apiCall("tal", String.valueOf(currentCount));
                    }
                } else {
                    //remove progress item
                    Constants.mainTaluguContentArrayList.remove(Constants.mainTaluguContentArrayList.size() - 1);
                    // No pages remain, so the placeholder added above is taken out again; after
                    // the removal, size() is its old index.
                    myRecyclerViewAdapter.notifyItemRemoved(Constants.mainTaluguContentArrayList.size());
                }
            }
        });
    }
}
