/*
 * Shows a paged, vertical news feed for the language named in the "lang" argument. It keeps items
 * in the static Constants.mainEnglishContentArrayList, so they outlive a rebuilt view. On view
 * creation it reuses that list if it has items; otherwise, when online, it shows a progress bar
 * and asks newsFeedCall4 for offset 0. The adapter's load-more callback appends a null
 * placeholder, moves currentCount on by 5 and requests the next page. apiCall's callback removes
 * that placeholder and appends the results, with totalCount, currentCount and isLoading as shared
 * static paging state. Tapping an item loads an ad and opens a screen chosen by the item's flag.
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

public class TabFourFragment extends BaseFragment
{
    RecyclerView recyclerView;
    View rootView;
    LinearLayoutManager linearLayoutManager;
    Retrofit retrofit;
    ApiServices apiServices;
    ContentLoadingProgressBar contentLoadingProgressBar;
    /**
     * Set from each successful response's total count; load-more stops asking once currentCount is
     * no longer below it.
     */
    public static int totalCount=0;
    /**
     * Offset of the last page requested, sent as the "limit" argument and moved in steps of 5.
     */
    public static int currentCount=0;
    String responseString="";
    MyRecyclerViewAdapter myRecyclerViewAdapter;
    /**
     * True while a request is pending; public and static, so other classes can read it.
     */
    public static boolean isLoading=false;
    /**
     * Language code sent to the API; stays "" if the name matches none of the four cases.
     */
    String lang="";

    /**
     * The arguments bundle starts empty, so the caller must add a "lang" string before the view is
     * created; switching on a null String throws NullPointerException.
     */
    public static TabFourFragment newInstance(int columnCount) {
        TabFourFragment fragment = new TabFourFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab_four, container, false);
        findViews(rootView);
        return rootView;
    }

    private void findViews(View rootView) {
        String langName=getArguments().getString("lang");
        // Example: "Hindi" gives "hin".
        switch (langName)
        {
            case "Telugu":
                lang="tal";
                break;
            case "Hindi":
                lang="hin";
                break;
            case "Tamil":
                lang="tam";
                break;
            case "English":
                lang="eng";
                break;
        }
        // A request slower than 30 seconds to connect, read or write ends in onFailure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // The Gson converter turns the JSON reply into a NewsFeed.
        retrofit=new Retrofit.Builder()
                .baseUrl(myLinks.DEFAULT_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiServices=retrofit.create(ApiServices.class);
                contentLoadingProgressBar= (ContentLoadingProgressBar) rootView.findViewById(R.id.progressbar_tab_four);
        recyclerView= (RecyclerView) rootView.findViewById(R.id.list_tab_four);
        linearLayoutManager=new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Because the list is static, coming back to this tab shows the items already loaded with
        // no request, and the paging counters keep their old values.
        if(Constants.mainEnglishContentArrayList != null && Constants.mainEnglishContentArrayList.size() > 0)
        {
            contentLoadingProgressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            Log.d("msg","Four Set");
            myRecyclerViewAdapter=new MyRecyclerViewAdapter(mActivity,Constants.mainEnglishContentArrayList,recyclerView);
            recyclerView.setAdapter(myRecyclerViewAdapter);
            setClick();

        }else
        {
            // A first load resets the paging counters and hides the list behind the progress bar
            // until page 0 arrives.
            if(AndroidUtils.hasConnection(getActivity()))
            {
                contentLoadingProgressBar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                totalCount=0;
                currentCount=0;
                isLoading=true;
                apiCall(lang,String.valueOf(currentCount));
            }else
            {
                // Offline with nothing cached, both views are hidden and no request is made here.
                isLoading=false;
                contentLoadingProgressBar.hide();
                contentLoadingProgressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);

            }
        }
    }

    /**
     * limit is the page offset as a string. Retrofit on Android runs these callbacks on the main
     * thread, so they may touch the views and the adapter.
     */
    private void apiCall(String lang,final String limit) {
        Call<NewsFeed> call=apiServices.newsFeedCall4(lang,limit);
        call.enqueue(new Callback<NewsFeed>() {
            @Override
            public void onResponse(Call<NewsFeed> call, Response<NewsFeed> response) {
                try
                {
                    ArrayList<com.elrovo.news.models.Response> responseArrayList = new ArrayList<>();
                    // For a non-success HTTP reply body() is null, so this throws and the catch
                    // below handles it.
                    totalCount = response.body().getTotalcount();
                    responseArrayList.addAll(response.body().getResponse());
                    // Page 0 replaces the list. A later page first drops the null placeholder at
                    // the end. The removed index equals the size after removal: 10 items plus the
                    // placeholder is size 11, removing index 10 leaves size 10, and position 10 is
                    // reported removed.
                    if (Integer.valueOf(limit) == 0)
                    {
                        Constants.mainEnglishContentArrayList.clear();
                    } else
                    {
                        Constants.mainEnglishContentArrayList.remove(Constants.mainEnglishContentArrayList.size() - 1);
                        myRecyclerViewAdapter.notifyItemRemoved(Constants.mainEnglishContentArrayList.size());
                    }
                    if(responseArrayList.size() > 0)
                    {
                        // With items already shown, the page is appended to the current adapter,
                        // and setLoaded lets the adapter fire load-more again.
                        if(Constants.mainEnglishContentArrayList.size() > 0)
                        {
                            Constants.mainEnglishContentArrayList.addAll(responseArrayList);
                            myRecyclerViewAdapter.notifyDataSetChanged();
                            if (myRecyclerViewAdapter.isLoading())
                            {
                                myRecyclerViewAdapter.setLoaded();
                            }
                        }else
                        {
                            // On a first page a new adapter is built and attached, the progress
                            // bar hidden, and setClick binds listeners to this new adapter.
                            Constants.mainEnglishContentArrayList.addAll(responseArrayList);
                            myRecyclerViewAdapter=new MyRecyclerViewAdapter(mActivity,Constants.mainEnglishContentArrayList,recyclerView);
                            recyclerView.setAdapter(myRecyclerViewAdapter);
                            myRecyclerViewAdapter.setLoaded();
                            recyclerView.setVisibility(View.VISIBLE);
                            contentLoadingProgressBar.hide();
                            contentLoadingProgressBar.setVisibility(View.GONE);
                            setClick();
                        }
                    }else
                    {
                        // An empty page only hides the progress bar; on a later page the
                        // placeholder was already removed above.
                        Log.d("msg","Limit : " + limit);
                        contentLoadingProgressBar.hide();
                        contentLoadingProgressBar.setVisibility(View.GONE);
                    }
                    isLoading=false;
                    Log.d("msg","Total count : " + totalCount + " current : " + limit);
                    Log.d("msg","Four Size : " + Constants.mainEnglishContentArrayList.size());
                }catch (Exception e)
                {
                    // Any error while reading or applying the reply, such as a null body, clears
                    // loading and hides the progress bar; a first page also empties the shared
                    // list.
                    isLoading=false;
                    if (Integer.valueOf(limit) == 0)
                    {
                        Constants.mainEnglishContentArrayList.clear();
                    } else
                    {
                        Constants.mainEnglishContentArrayList.remove(Constants.mainEnglishContentArrayList.size() - 1);
                        myRecyclerViewAdapter.notifyItemRemoved(Constants.mainEnglishContentArrayList.size());
                    }
                    contentLoadingProgressBar.hide();
                    contentLoadingProgressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                    Log.d("msg","Talugu Error : " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<NewsFeed> call, Throwable t) {
                isLoading=false;
                // A failed first page empties the shared list, so the next visit to this tab
                // requests it again; a failed later page takes its offset back, so that the next
                // scroll to the end asks for it again.
                if (Integer.valueOf(limit) == 0)
                {
                    Constants.mainEnglishContentArrayList.clear();
                } else
                {
                    Constants.mainEnglishContentArrayList.remove(Constants.mainEnglishContentArrayList.size() - 1);
                    myRecyclerViewAdapter.notifyItemRemoved(Constants.mainEnglishContentArrayList.size());
                    // Example: a failed request for offset 10 sets currentCount back to 5, so the
                    // next load-more adds 5 and asks for offset 10 again.
                    currentCount=currentCount-5;
                    // Resets the adapter's loading state so that scrolling can trigger load-more
                    // again.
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
     * Must run after each new adapter is attached, because a fresh adapter has no click or
     * load-more listener.
     */
    private void setClick()
    {
        myRecyclerViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // An ad is loaded on every tap, before the flag is checked.
                customAds customAds = new customAds();
                customAds.LoadAd(getActivity());
                // Lowercasing with Locale.US makes "News" or "NEWS" match "news" whatever the
                // device locale; any other flag opens nothing.
                switch (Constants.mainEnglishContentArrayList.get(position).getFlag().toLowerCase(Locale.US))
                {


                    case "movies":

                        // The movie screen gets only the id and relaunch set to false.
                        Intent movieIntent = new Intent(getActivity(), NewMoviesDetailActivity.class);
                        movieIntent.putExtra("id", Constants.mainEnglishContentArrayList.get(position).getId());
                        movieIntent.putExtra("relaunch", false);
                        startActivity(movieIntent);
                        break;

                    case "news":
                        Log.d("msg","Four Id : " + Constants.mainEnglishContentArrayList.get(position).getId());
                        // These are the same keys that NewsDetailsFragment.newInstance takes:
                        // "headline", "desc" and "image".
                        Intent intent=new Intent(getActivity(),NewsDetailsActivity.class);
                        intent.putExtra("id",Constants.mainEnglishContentArrayList.get(position).getId());
                        intent.putExtra("headline",Constants.mainEnglishContentArrayList.get(position).getHeadline());
                        intent.putExtra("desc",Constants.mainEnglishContentArrayList.get(position).getDescription());
                        intent.putExtra("image",Constants.mainEnglishContentArrayList.get(position).getImg());
                        getActivity().startActivity(intent);
                        break;


                    case "photos":
                        // Only the eid is passed, under the same key PhotosFragment reads from its
                        // arguments.
                        Intent photosIntent = new Intent(getActivity(), PhotosListActivity.class);
                        photosIntent.putExtra("eid",Constants.mainEnglishContentArrayList.get(position).getEid());
                        startActivity(photosIntent);
                        break;


                    case "interview":
                        // For interviews "desc" comes from getDetails rather than getDescription,
                        // and "vurl" carries getYurl.
                        Intent newsIntent=new Intent(getActivity(),InterviewDetailsActivity.class);
                        newsIntent.putExtra("id",Constants.mainEnglishContentArrayList.get(position).getId());
                        newsIntent.putExtra("headline",Constants.mainEnglishContentArrayList.get(position).getHeadline());
                        newsIntent.putExtra("desc",Constants.mainEnglishContentArrayList.get(position).getDetails());
                        newsIntent.putExtra("image",Constants.mainEnglishContentArrayList.get(position).getImg());
                        newsIntent.putExtra("vurl",Constants.mainEnglishContentArrayList.get(position).getYurl());
                        getActivity().startActivity(newsIntent);
                        break;

                }
            }
        });
        myRecyclerViewAdapter.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                // Null entry acts as the loading-row placeholder at the end of the list
                Constants.mainEnglishContentArrayList.add(null);
                myRecyclerViewAdapter.notifyItemInserted(Constants.mainEnglishContentArrayList.size() - 1);
                // Example: with totalCount 12 and currentCount 10, offset 15 is requested; on the
                // next load-more 15 is not below 12, so the placeholder is removed at once.
                if(currentCount < totalCount)
                {
                    // When offline, no request is made and the placeholder stays at the end.
                    if(AndroidUtils.hasConnection(mActivity))
                    {
                        // The offset moves on before the request; onFailure subtracts 5 to undo
                        // it.
                        currentCount=currentCount+5;
                        isLoading=true;
                        Log.d("msg","Count : " + currentCount);
                        apiCall(lang,String.valueOf(currentCount));
                    }
                }else
                {
                    // No more pages, so the placeholder just added is taken away again.
                    Constants.mainEnglishContentArrayList.remove(Constants.mainEnglishContentArrayList.size() - 1);
                    myRecyclerViewAdapter.notifyItemRemoved(Constants.mainEnglishContentArrayList.size());

                }
            }
        });

    }



}
