/*
 * Shows a paged news feed for a language chosen through the "lang" argument, keeping its rows in
 * the shared list Constants.mainTamilContentArrayList for reuse across view creations. findViews
 * maps the language name to a request code and builds Retrofit; when nothing is cached and a
 * connection exists, it requests offset 0. No adapter exists until the first non-empty page
 * arrives, at which point apiCall builds one and runs setClick. setClick wires item clicks to
 * detail screens and sets a load-more listener that appends a null placeholder and requests the
 * next offset in steps of 5. The offset, the server total and the loading flag are static, so
 * every instance of this class shares them.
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

public class TabThreeFragment extends BaseFragment {
    /**
     * Static, so every TabThreeFragment shares them: totalCount is the total from the last
     * response, and currentCount is the last offset requested.
     */
    public static int totalCount = 0, currentCount = 0;
    public static boolean isLoading = false;
    View rootView;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    MyRecyclerViewAdapter myRecyclerViewAdapter;
    ContentLoadingProgressBar contentLoadingProgressBar;
    Retrofit retrofit;
    ApiServices apiServices;
    /**
     * lang holds the request code chosen in findViews; a language name outside the four cases
     * leaves its previous value.
     */
    String responseString = "", lang = "";

    public TabThreeFragment() {

    }

    /**
     * Sets an empty arguments Bundle; findViews reads "lang" from the arguments, so callers must
     * add it before the fragment's view is created.
     */
    public static TabThreeFragment newInstance(int columnCount) {
        TabThreeFragment fragment = new TabThreeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_tab_three, container, false);
        findViews(rootView);
        return rootView;
    }

    private void findViews(View rootView) {
        // Display names map to the codes sent to the server; for example, "Hindi" becomes "hin".
        // Matching is exact and case-sensitive.
        String langName = getArguments().getString("lang");
        switch (langName) {
            case "Telugu":
                lang = "tal";
                break;
            case "Hindi":
                lang = "hin";
                break;
            case "Tamil":
                lang = "tam";
                break;
            case "English":
                lang = "eng";
                break;
        }

        // Each view creation builds its own client and Retrofit; requests give up after 30 seconds
        // of connecting, reading or writing.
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

        contentLoadingProgressBar = rootView.findViewById(R.id.progressbar_tab_three);

        recyclerView = rootView.findViewById(R.id.list_tab_three);
        linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The cache is one list whatever lang holds, so any rows loaded earlier are shown at once
        // with no request; the offset is kept, so paging goes on from there.
        if (Constants.mainTamilContentArrayList != null &&
                Constants.mainTamilContentArrayList.size() > 0) {

            contentLoadingProgressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            Log.d("msg", "Three Set");
            myRecyclerViewAdapter = new MyRecyclerViewAdapter(mActivity,
                    Constants.mainTamilContentArrayList, recyclerView);
            recyclerView.setAdapter(myRecyclerViewAdapter);
            setClick();
        } else {
            if (AndroidUtils.hasConnection(getActivity())) {

                // Unlike the cached branch, no adapter is set here; apiCall creates one when the
                // first non-empty page arrives, so until then myRecyclerViewAdapter is null for
                // this view.
                contentLoadingProgressBar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                // Reset because the counters are static and may carry values from an earlier
                // instance.
                totalCount = 0;
                currentCount = 0;
                isLoading = true;
                apiCall(lang, String.valueOf(currentCount));
            } else {
                // Offline with no cached rows, nothing is queued and both views stay hidden until
                // the view is created again.
                isLoading = false;
                contentLoadingProgressBar.hide();
                contentLoadingProgressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Enqueues one page request for lang at offset limit; by Retrofit's Android default the
     * callback runs on the main thread, so it updates views directly.
     */
    private void apiCall(final String lang, final String limit) {
        // Logs a page URL assembled from the base URL and the two query values.
        Log.d("msg", "Url : " + myLinks.DEFAULT_URL + "newsfeed.php?lang=" + lang
                + "&limit=" + limit);
        Call<NewsFeed> call = apiServices.newsFeedCall3(lang, limit);
        call.enqueue(new Callback<NewsFeed>() {
            @Override
            public void onResponse(Call<NewsFeed> call, Response<NewsFeed> response) {
                try {
                    ArrayList<com.elrovo.news.models.Response> responseArrayList = new ArrayList<>();
                    // An unsuccessful response has a null body(), so this line throws and the
                    // catch block undoes the list change.
                    totalCount = response.body().getTotalcount();
                    responseArrayList.addAll(response.body().getResponse());

                    // Offset 0 starts fresh and drops the old rows; any other offset came from
                    // onLoadMore, whose null placeholder is the last row and is taken out before
                    // the page is added.
                    if (Integer.valueOf(limit) == 0) {
                        Constants.mainTamilContentArrayList.clear();
                    } else {
                        Constants.mainTamilContentArrayList.remove(Constants.mainTamilContentArrayList.size() - 1);
                        // The removal shrinks the list, so size() is the placeholder's old index:
                        // for example, 16 rows become 15 and index 15 is reported.
                        myRecyclerViewAdapter.notifyItemRemoved(Constants.mainTamilContentArrayList.size());
                    }

                    Log.d("msg", "Total count : " + totalCount + " current : " + limit);
                    if (responseArrayList.size() > 0) {
                        // Rows already present mean the adapter is showing them, so the page is
                        // appended and the adapter's loading flag is cleared to allow another
                        // load-more.
                        if (Constants.mainTamilContentArrayList.size() > 0) {
                            Constants.mainTamilContentArrayList.addAll(responseArrayList);
                            myRecyclerViewAdapter.notifyDataSetChanged();
                            if (myRecyclerViewAdapter.isLoading()) {
                                myRecyclerViewAdapter.setLoaded();
                            }
                        } else {
                            // First data for this view: a new adapter is built over the list and
                            // setClick must follow, because the listeners belong to the adapter
                            // object.
                            Constants.mainTamilContentArrayList.addAll(responseArrayList);
                            myRecyclerViewAdapter = new MyRecyclerViewAdapter(mActivity,
                                    Constants.mainTamilContentArrayList, recyclerView);
                            recyclerView.setAdapter(myRecyclerViewAdapter);
                            myRecyclerViewAdapter.setLoaded();
                            recyclerView.setVisibility(View.VISIBLE);
                            contentLoadingProgressBar.hide();
                            contentLoadingProgressBar.setVisibility(View.GONE);
                            setClick();
                        }
                    } else {
                        // An empty page adds nothing, so the list keeps its size; at offset 0 this
                        // only takes the spinner down, and the list stays hidden.
                        Log.d("msg", "Limit : " + limit);
                        contentLoadingProgressBar.hide();
                        contentLoadingProgressBar.setVisibility(View.GONE);
                    }
                    isLoading = false;
                    Log.d("msg", "after Three Size : " + Constants.mainTamilContentArrayList.size());
                } catch (Exception e) {
                    // Undoes the list change as the success path does and hides the spinner,
                    // leaving currentCount and the adapter's loading flag unchanged. At offset 0
                    // the adapter is not touched, so this branch works before any adapter exists.
                    isLoading = false;
                    if (Integer.valueOf(limit) == 0) {
                        Constants.mainTamilContentArrayList.clear();
                    } else {
                        Constants.mainTamilContentArrayList.remove(Constants.mainTamilContentArrayList.size() - 1);
                        myRecyclerViewAdapter.notifyItemRemoved(Constants.mainTamilContentArrayList.size());
                    }
                    contentLoadingProgressBar.hide();
                    contentLoadingProgressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                    Log.d("msg", "Talugu Error : " + e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<NewsFeed> call, Throwable t) {
                isLoading = false;
                // On a failed first request myRecyclerViewAdapter may still be null, so only the
                // offset-0 branch must run here. A failed later page takes its offset back and lets
                // the next scroll to the end ask for it again.
                if (Integer.valueOf(limit) == 0) {
                    Constants.mainTamilContentArrayList.clear();
                } else {
                    Constants.mainTamilContentArrayList.remove(Constants.mainTamilContentArrayList.size() - 1);
                    myRecyclerViewAdapter.notifyItemRemoved(Constants.mainTamilContentArrayList.size());
                    currentCount -= 5;
                    myRecyclerViewAdapter.setLoaded();
                }
                t.getStackTrace();
                Log.d("msg", "" + t.getMessage());
                contentLoadingProgressBar.hide();
                contentLoadingProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Attaches both listeners to the current adapter; it is called each time a new adapter is set,
     * from findViews and from the first-page branch of apiCall.
     */
    private void setClick() {
        myRecyclerViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every item click requests an ad before opening a screen.
                customAds customAds = new customAds();
                customAds.LoadAd(getActivity());
                // position indexes the shared list directly with no size check. Locale.US keeps
                // the lowercasing of the flag independent of the device language, and an unmatched
                // flag opens nothing.
                switch (Constants.mainTamilContentArrayList.get(position).getFlag().toLowerCase(Locale.US)) {

                    case "news":
                        Log.d("msg", "Three Id : " + Constants.mainTamilContentArrayList.get(position).getId());
                        Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                        intent.putExtra("id", Constants.mainTamilContentArrayList.get(position).getId());
                        intent.putExtra("headline", Constants.mainTamilContentArrayList.get(position).getHeadline());
                        intent.putExtra("desc", Constants.mainTamilContentArrayList.get(position).getDescription());
                        intent.putExtra("image", Constants.mainTamilContentArrayList.get(position).getImg());
                        getActivity().startActivity(intent);
                        break;

                    case "interview":
                        // Interview differs from news by sending getDetails instead of
                        // getDescription as "desc" and by adding getYurl under "vurl".
                        Intent newsIntent = new Intent(getActivity(), InterviewDetailsActivity.class);
                        newsIntent.putExtra("id", Constants.mainTamilContentArrayList.get(position).getId());
                        newsIntent.putExtra("headline", Constants.mainTamilContentArrayList.get(position).getHeadline());
                        newsIntent.putExtra("desc", Constants.mainTamilContentArrayList.get(position).getDetails());
                        newsIntent.putExtra("image", Constants.mainTamilContentArrayList.get(position).getImg());
                        newsIntent.putExtra("vurl", Constants.mainTamilContentArrayList.get(position).getYurl());
                        getActivity().startActivity(newsIntent);
                        break;

                    case "photos":
                        // Photos open by eid alone and movies by id with "relaunch" false; both
                        // start from the fragment rather than through getActivity().
                        Intent photosIntent = new Intent(getActivity(), PhotosListActivity.class);
                        photosIntent.putExtra("eid", Constants.mainTamilContentArrayList.get(position).getEid());
                        startActivity(photosIntent);
                        break;

                    case "movies":
                        Intent movieIntent = new Intent(getActivity(), NewMoviesDetailActivity.class);
                        movieIntent.putExtra("id", Constants.mainTamilContentArrayList.get(position).getId());
                        movieIntent.putExtra("relaunch", false);
                        startActivity(movieIntent);
                        break;
                }
            }
        });

        // The adapter calls this when the end of the list is reached. Each call appends one
        // placeholder row, which the else branch below or apiCall's callback removes.
        myRecyclerViewAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //add null , so the adapter will check view_type and show progress bar at bottom
                Constants.mainTamilContentArrayList.add(null);
                myRecyclerViewAdapter.notifyItemInserted(Constants.mainTamilContentArrayList.size() - 1);
                // Paging stops once the offset reaches the server total: with totalCount 7,
                // offsets 0, 5 and 10 are requested, and after that each call only removes its own
                // placeholder.
                if (currentCount < totalCount) {
                    // Offline, the offset is not advanced, nothing is requested and the
                    // placeholder stays in the list.
                    if (AndroidUtils.hasConnection(mActivity)) {
                        // Advanced before the request, which is why onFailure subtracts 5 again.
                        currentCount += 5;
                        isLoading = true;
                        Log.d("msg", "Count : " + currentCount);
                        apiCall(lang, String.valueOf(currentCount));
                    }
                } else {
                    //remove progress item
                    Constants.mainTamilContentArrayList.remove(Constants.mainTamilContentArrayList.size() - 1);
                    // No pages remain, so the placeholder added above comes straight back out;
                    // after the removal, size() is its old index.
                    myRecyclerViewAdapter.notifyItemRemoved(Constants.mainTamilContentArrayList.size());
                }
            }
        });
    }
}
