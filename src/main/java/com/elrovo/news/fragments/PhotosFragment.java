/*
 * Shows a two-column grid of photos for the item whose "eid" arrives in the fragment arguments.
 * Building the view collapses the host activity's app bar, attaches the adapter to arrayList and
 * starts GetCastTask. The task clears arrayList, POSTs eid as a form field to PHOTOS_URL on a
 * background thread, then parses the reply on the main thread as a JSON object holding a
 * "response" array. It then tells the adapter to refresh.
 */
package com.elrovo.news.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.elrovo.news.R;
import com.elrovo.news.adapters.MyPhotosRecyclerViewAdapter;
import com.elrovo.news.models.Photoresponse;
import com.elrovo.news.utils.MyLinks;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotosFragment extends BaseFragment
{
    RecyclerView recyclerViewPhotos;
    View rootView;
    GridLayoutManager gridLayoutManager;
    MyPhotosRecyclerViewAdapter myPhotosRecyclerViewAdapter;
    /**
     * The adapter and GetCastTask share this list, so the task changes what the grid shows.
     */
    ArrayList<Photoresponse> arrayList=new ArrayList<>();
    MyLinks myLinks;
    String eid="";
    /**
     * Kept as a field, so a failed request returns the previous reply; on a first run that is "",
     * which onPostExecute skips.
     */
    String responseString = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_photos, container, false);
        findViews(rootView);
        return rootView;
    }

    private void findViews(View rootView)
    {
        // Collapses the shared app bar without animation when this screen is built.
        mActivity.appBarLayout.setExpanded(false,false);
        myLinks=new MyLinks(mActivity);
        // The fragment must be given arguments that hold "eid", or getArguments() has nothing to
        // read from.
        eid=getArguments().getString("eid");
        recyclerViewPhotos= (RecyclerView) rootView.findViewById(R.id.recyclerView_gridview);
        // The span count of 2 gives two columns.
        gridLayoutManager=new GridLayoutManager(mActivity,2);
        recyclerViewPhotos.setLayoutManager(gridLayoutManager);
        myPhotosRecyclerViewAdapter=new MyPhotosRecyclerViewAdapter(mActivity,arrayList);
        recyclerViewPhotos.setAdapter(myPhotosRecyclerViewAdapter);
        myPhotosRecyclerViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

            }
        });
        // The task runs each time the view is created. Only doInBackground leaves the main thread,
        // so onPreExecute and onPostExecute can touch arrayList and the adapter.
        new GetCastTask().execute();
    }

    private class GetCastTask extends AsyncTask<Void, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Runs on the main thread before the request, so items from an earlier load are
            // dropped.
            arrayList.clear();
        }

        @Override
        protected String doInBackground(Void... params)
        {
            try
            {
                OkHttpClient okHttpClient=new OkHttpClient();
                // A form-encoded body carrying the single field eid.
                FormBody requestBody=new FormBody.Builder().add("eid",eid).build();
                final Request request=new Request.Builder().url(myLinks.PHOTOS_URL).post(requestBody).build();
                // execute() blocks until the reply arrives, which is allowed here because this
                // runs off the main thread.
                Response response=okHttpClient.newCall(request).execute();
                responseString=response.body().string();

            }catch (Exception e)
            {
                e.getStackTrace();
                Log.d("msg","" + e.getMessage());
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String response)
        {
            super.onPostExecute(response);
            // An empty string, as after a failed first request, skips parsing and leaves the grid
            // as it was.
            if(response != null && response.length() > 0)
            {
                try
                {
                    JSONObject jsonObject=new JSONObject(response);
                    if(jsonObject != null && jsonObject.length() > 0)
                    {
                        // Throws if "response" is missing or is not an array; the catch below then
                        // skips the adapter refresh.
                        JSONArray jsonArray=jsonObject.getJSONArray("response");
                        if(jsonArray != null && jsonArray.length() > 0)
                        {
                            arrayList.clear();
                            for(int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            }
                        }
                    }
                    // Runs whenever the object parsed, even if the array was empty.
                    myPhotosRecyclerViewAdapter.notifyDataSetChanged();
                }catch (Exception e)
                {
                    e.getStackTrace();
                    Log.d("msg","" + e.getMessage());
                }
            }
        }

    }
}
