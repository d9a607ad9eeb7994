/*
 * Shows movie photos, one per Photo in the list, in the same item layout the crew adapter uses,
 * and loads each image with Glide into the row's icon view. Taps take the same path as in that
 * adapter. The ViewHolder listens on the whole row and calls setItemClick, which passes the row
 * view, its position and its id to an AdapterView.OnItemClickListener.
 */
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
import com.elrovo.news.models.Photo;

import java.util.ArrayList;

/**
 * Adapter to show the Movie Photo in the app.
 */
public class MyMoviePhotoRecyclerViewAdapter extends RecyclerView.Adapter<MyMoviePhotoRecyclerViewAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Photo> arrayList;

    public MyMoviePhotoRecyclerViewAdapter(Context context, ArrayList<Photo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_movie_details_item, parent, false);
        return new ViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {
            Log.d("msg", "IMG : " + arrayList.get(position).getImg());
            Glide.with(context)
                    .load("http://" + arrayList.get(position).getImg())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(holder.imageViewItem);
        } catch (Exception e) {
            e.getStackTrace();
            // Joining with "" gives Log.d a string even when getMessage() returns null, which then
            // logs as "null".
            Log.d("msg", "" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Requires onItemClickListener to be set first. The position passed on is -1 (NO_POSITION) if
     * the item was removed and the layout has not yet caught up.
     */
    public void setItemClick(ViewHolder holder) {
        onItemClickListener.onItemClick(null, holder.itemView, holder.getAdapterPosition(), holder.getItemId());
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textViewTitle;
        ImageView imageViewItem;

        // Main View Adapter.
        MyMoviePhotoRecyclerViewAdapter recyclerViewAdapter;

        public ViewHolder(View v, MyMoviePhotoRecyclerViewAdapter adapter) {
            super(v);
            imageViewItem = (ImageView) v.findViewById(R.id.item_icon);
            textViewTitle = (TextView) v.findViewById(R.id.item_title);
            this.recyclerViewAdapter = adapter;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            recyclerViewAdapter.setItemClick(this);
        }
    }

}
