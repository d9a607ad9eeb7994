/*
 * Creates one tappable row per string in the given list from the shared movie-details item layout
 * and hands each tap to an AdapterView.OnItemClickListener. Each ViewHolder registers itself as
 * its row's click listener and calls back into the adapter's setItemClick, which forwards the row
 * view, its position and its id. The item count follows the list size.
 */
package com.elrovo.news.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovo.news.R;

import java.util.ArrayList;

/**
 * Adapter to show the Movie Crew in the app.
 */
public class MyMovieCrewRecyclerViewAdapter extends RecyclerView.Adapter<MyMovieCrewRecyclerViewAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> arrayList;

    public MyMovieCrewRecyclerViewAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    /**
     * This listener is public and set through setOnItemClickListener. It must be set before the
     * first tap, because setItemClick calls it without a check.
     */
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

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void setItemClick(ViewHolder holder) {
        // The AdapterView argument is null because a RecyclerView is not an AdapterView.
        // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while an update is pending,
        // and getItemId() is NO_ID (-1) because this adapter has no stable ids.
        onItemClickListener.onItemClick(null, holder.itemView, holder.getAdapterPosition(), holder.getItemId());
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textViewTitle;
        ImageView imageViewItem;

        // Main View Adapter.
        MyMovieCrewRecyclerViewAdapter recyclerViewAdapter;

        public ViewHolder(View v, MyMovieCrewRecyclerViewAdapter adapter) {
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
