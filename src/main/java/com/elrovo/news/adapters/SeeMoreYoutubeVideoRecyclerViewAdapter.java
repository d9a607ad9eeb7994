/*
 * Lists YoutubeVideosSeemore entries as rows with an HTML-rendered title and a YouTube thumbnail,
 * and forwards row taps to an AdapterView.OnItemClickListener. RecyclerView takes the count from
 * getItemCount, builds rows from activity_see_more_adater_item and fills them per position in
 * onBindViewHolder. Each ViewHolder listens for clicks on its own row and calls setItemClick on
 * this adapter.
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
import com.elrovo.news.models.YoutubeVideosSeemore;

import java.util.List;

public class SeeMoreYoutubeVideoRecyclerViewAdapter extends RecyclerView.Adapter<SeeMoreYoutubeVideoRecyclerViewAdapter.ViewHolder> {

    private List<YoutubeVideosSeemore> arrayList;
    public AdapterView.OnItemClickListener onItemClickListener;
    private Context context;

    public SeeMoreYoutubeVideoRecyclerViewAdapter(Context context, List<YoutubeVideosSeemore> arrayList) {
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

    public void setItemClick(SeeMoreYoutubeVideoRecyclerViewAdapter.ViewHolder viewHolder) {
        // The listener must already be set. The parent argument is null, and the id is -1 without
        // stable ids. The position can be -1 while an update is pending.
        onItemClickListener.onItemClick(null, viewHolder.itemView, viewHolder.getAdapterPosition(),
                viewHolder.getItemId());
    }

    @Override
    public SeeMoreYoutubeVideoRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeeMoreYoutubeVideoRecyclerViewAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_see_more_adater_item, parent, false), SeeMoreYoutubeVideoRecyclerViewAdapter.this);
    }

    @Override
    public void onBindViewHolder(final SeeMoreYoutubeVideoRecyclerViewAdapter.ViewHolder _holder, final int _position) {

   // Trimming runs before HTML parsing, so surrounding whitespace is dropped and entities such as
   // &amp; render as their characters. A null name throws NullPointerException.
   _holder.textViewName.setText(Html.fromHtml(""+arrayList.get(_position).getName().trim()));

        try{
            // getUrl() is placed as a path segment between /vi/ and /hqdefault.jpg, so it must
            // hold the bare video id and not a full link. hqdefault selects the high-quality
            // thumbnail size.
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
        SeeMoreYoutubeVideoRecyclerViewAdapter recyclerViewAdapter;

        /**
         * The holder is created once per inflated row and keeps its view references and adapter
         * for every later bind and click.
         */
        public ViewHolder(View itemView, SeeMoreYoutubeVideoRecyclerViewAdapter recyclerViewAdapter) {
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
