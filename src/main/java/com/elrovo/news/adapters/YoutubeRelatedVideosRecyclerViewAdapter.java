/*
 * Shows YoutubeRelatedVideosCategoryvideo entries as rows with an HTML-rendered title and a
 * high-quality YouTube thumbnail, and reports row taps to an AdapterView.OnItemClickListener.
 * onCreateViewHolder inflates activity_see_more_adater_item and onBindViewHolder fills each row by
 * position. Every ViewHolder listens for clicks on its own row and calls back through
 * setItemClick, so a listener must be set first.
 */
package com.elrovo.news.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrovo.news.R;
import com.elrovo.news.models.YoutubeRelatedVideosCategoryvideo;

import java.util.List;

public class YoutubeRelatedVideosRecyclerViewAdapter extends RecyclerView.Adapter<YoutubeRelatedVideosRecyclerViewAdapter.ViewHolder> {

    /**
     * The list is held by reference. Each call to getItemCount and onBindViewHolder reads its
     * current contents.
     */
    private List<YoutubeRelatedVideosCategoryvideo> arrayList;
    public AdapterView.OnItemClickListener onItemClickListener;
    private Context context;

    public YoutubeRelatedVideosRecyclerViewAdapter(Context context, List<YoutubeRelatedVideosCategoryvideo> arrayList) {
       this.context = context;
        this.arrayList = arrayList;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void setItemClick(YoutubeRelatedVideosRecyclerViewAdapter.ViewHolder viewHolder) {
        // The parent is null because no AdapterView exists here. The position comes from
        // getAdapterPosition and is -1 during a pending update, and the id is -1 unless stable ids
        // are on.
        onItemClickListener.onItemClick(null, viewHolder.itemView, viewHolder.getAdapterPosition(),
                viewHolder.getItemId());
    }

    @Override
    public YoutubeRelatedVideosRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new YoutubeRelatedVideosRecyclerViewAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_see_more_adater_item, parent, false), YoutubeRelatedVideosRecyclerViewAdapter.this);
    }

    @Override
    public void onBindViewHolder(final YoutubeRelatedVideosRecyclerViewAdapter.ViewHolder _holder, final int _position) {

   // The title is trimmed and parsed as HTML, so for example "A &amp; B" displays as "A & B". A
   // null title throws NullPointerException.
   _holder.textViewName.setText(Html.fromHtml(""+arrayList.get(_position).getName().trim()));

        try{
            // The id from getUrl() is inserted between /vi/ and /hqdefault.jpg, so it must not
            // already be a full link. Failures thrown by Glide.with are only logged.
            Glide
                    .with(context)
                    .load("https://img.youtube.com/vi/"+arrayList.get(_position).getUrl()+"/hqdefault.jpg")
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(_holder.imageViewMovie);

        }catch (Exception e){
            e.getStackTrace();
            Log.d("msg", ""+e.getMessage());
        }


    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageViewMovie;
        TextView textViewName;
        YoutubeRelatedVideosRecyclerViewAdapter recyclerViewAdapter;

        /**
         * Each holder finds its views once and registers itself as the row's click listener, so
         * taps route through the stored adapter.
         */
        public ViewHolder(View itemView, YoutubeRelatedVideosRecyclerViewAdapter recyclerViewAdapter) {
            super(itemView);
            imageViewMovie = itemView.findViewById(R.id.imageView_see_more_image);
            textViewName= itemView.findViewById(R.id.textView_see_more_name);
            this.recyclerViewAdapter = recyclerViewAdapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            recyclerViewAdapter.setItemClick(this);
        }
    }
}
