package com.elrovo.news.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrovo.news.R;
import com.elrovo.news.models.Movie;

import java.util.ArrayList;

public class MyLatestMovieRecyclerViewAdapter extends RecyclerView.Adapter<MyLatestMovieRecyclerViewAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Movie> arrayList;
    public AdapterView.OnItemClickListener onItemClickListener;

    public MyLatestMovieRecyclerViewAdapter(Context context, ArrayList<Movie> arrayList) {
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

    public void setItemClick(ViewHolder viewHolder) {
        // The listener receives a null parent, the whole item view, the current adapter position
        // and the item id. The position is RecyclerView.NO_POSITION (-1) for an item already
        // removed, and the id is RecyclerView.NO_ID unless stable ids are enabled.
        onItemClickListener.onItemClick(null, viewHolder.itemView, viewHolder.getAdapterPosition(), viewHolder.getItemId());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_movie_details_item, parent, false);
        return new ViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The title is made visible on every bind, so a recycled holder shows it whatever
        // visibility the layout started with.
        holder.textViewTitle.setVisibility(View.VISIBLE);
        holder.textViewTitle.setText(arrayList.get(position).getName());

        try {
            // fitCenter scales the image to fit inside the view while keeping its aspect ratio.
            // The launcher icon stands in while loading and after a failed load, and the catch
            // only sees errors raised while starting the request.
            Glide.with(context)
                    .load("http://" + arrayList.get(position).getImg())
                    .fitCenter()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(holder.imageViewItem);
        } catch (Exception e) {
            e.getStackTrace();
            Log.d("msg", "" + e.getMessage());
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageViewItem;
        TextView textViewTitle;
        MyLatestMovieRecyclerViewAdapter recyclerViewAdapter;

        public ViewHolder(View itemView, MyLatestMovieRecyclerViewAdapter myListRecyclerViewAdapter) {
            super(itemView);
            imageViewItem = (ImageView) itemView.findViewById(R.id.item_icon);
            textViewTitle = (TextView) itemView.findViewById(R.id.item_title);
            this.recyclerViewAdapter = myListRecyclerViewAdapter;
            // The whole item view takes clicks, not just the poster or the title.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            recyclerViewAdapter.setItemClick(this);
        }
    }
}
