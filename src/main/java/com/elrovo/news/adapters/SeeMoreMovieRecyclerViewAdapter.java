/*
 * Lists SeeMore entries as rows with an HTML-rendered name and a Glide-loaded image, and sends row
 * taps to an AdapterView.OnItemClickListener. Rows are inflated from activity_see_more_adater_item
 * and filled per position in onBindViewHolder. Each ViewHolder listens for clicks on its own row
 * and reports them through setItemClick on this adapter.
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
import com.elrovo.news.models.SeeMore;

import java.util.List;

public class SeeMoreMovieRecyclerViewAdapter extends RecyclerView.Adapter<SeeMoreMovieRecyclerViewAdapter.ViewHolder> {

    private List<SeeMore> arrayList;
    public AdapterView.OnItemClickListener onItemClickListener;
    private Context context;

    public SeeMoreMovieRecyclerViewAdapter(Context context, List<SeeMore> arrayList) {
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

    public void setItemClick(SeeMoreMovieRecyclerViewAdapter.ViewHolder viewHolder) {
        // The parent is null and the id is -1 unless stable ids are enabled. The position comes
        // from getAdapterPosition and is -1 during a pending update. A listener must be set before
        // any tap.
        onItemClickListener.onItemClick(null, viewHolder.itemView, viewHolder.getAdapterPosition(),
                viewHolder.getItemId());
    }

    @Override
    public SeeMoreMovieRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeeMoreMovieRecyclerViewAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_see_more_adater_item, parent, false), SeeMoreMovieRecyclerViewAdapter.this);
    }

    @Override
    public void onBindViewHolder(final SeeMoreMovieRecyclerViewAdapter.ViewHolder _holder, final int _position) {

            // The name is trimmed and then parsed as HTML, so entities and tags render as text.
            // For example, "Tom &amp; Jerry" shows as "Tom & Jerry". A null name throws
            // NullPointerException at trim.
            _holder.textViewName.setText(Html.fromHtml(""+arrayList.get(_position).getName().trim()));

        try{
            // thumbnail(0.1f) first loads a low-resolution copy at a tenth of the view's size while
            // the full image loads.
            Glide
                    .with(context)
                    .load("http://" + arrayList.get(_position).getImg())
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.sitar_grey)
                    .error(R.mipmap.sitar_grey)
                    .into(_holder.imageViewMovie);

        }catch (Exception e){
            e.getStackTrace();
            Log.d("msg", ""+e.getMessage());
        }


    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageViewMovie;
        TextView textViewName;
        SeeMoreMovieRecyclerViewAdapter recyclerViewAdapter;

        /**
         * The holder keeps its adapter so onClick can call back into it without reaching into the
         * outer instance.
         */
        public ViewHolder(View itemView, SeeMoreMovieRecyclerViewAdapter recyclerViewAdapter) {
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
