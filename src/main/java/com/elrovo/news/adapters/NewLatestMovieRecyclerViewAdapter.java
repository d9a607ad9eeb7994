/*
 * Shows a list of LatestMovie entries as grid cells, each with an HTML-parsed name and an image.
 * The inflater is fetched once in the constructor and reused by every onCreateViewHolder call. A
 * tap on a cell runs ViewHolder.onClick, then the private setItemClick, then the AdapterView-style
 * listener.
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
import com.elrovo.news.models.LatestMovie;

import java.util.List;

public class NewLatestMovieRecyclerViewAdapter extends RecyclerView.Adapter<NewLatestMovieRecyclerViewAdapter.ViewHolder> {
    Context context;
    List<LatestMovie> movieList;
    LayoutInflater layoutInflater;
    private AdapterView.OnItemClickListener onItemClickListener;

    public NewLatestMovieRecyclerViewAdapter(Context context, List<LatestMovie> movieList) {
        this.context = context;
        this.movieList = movieList;
        // Fetched once from the given context, so a context without a layout inflater service
        // fails here rather than at first bind.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.activity_celebrity_grid_adapter_item, parent, false);
        return new ViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The name goes through Html.fromHtml, so entities and tags in the stored name are
        // rendered rather than shown raw.
        viewHolder.activityCelebrityGridItemName.setText(Html.fromHtml(movieList.get(position).getName()));
        try {
            Glide.with(context).load("http://" + movieList.get(position).getImg()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(viewHolder.imageViewItem);
        } catch (Exception e) {
            e.getStackTrace();
            Log.d("msg", "" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return movieList.size();
    }

    /**
     * Private, but the inner ViewHolder can still call it because Java lets nested classes reach
     * the private members of their outer class. A listener must be set before any click.
     */
    private void setItemClick(ViewHolder viewHolder) {
        onItemClickListener.onItemClick(null, viewHolder.itemView, viewHolder.getAdapterPosition(), viewHolder.getItemId());
    }

    /**
     * Holds the views of one grid cell. imageViewFollow is looked up but not bound by this
     * adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageViewItem;
        ImageView imageViewFollow;
        TextView activityCelebrityGridItemName;
        NewLatestMovieRecyclerViewAdapter newLatestMovieRecyclerViewAdapter;

        public ViewHolder(View itemView, NewLatestMovieRecyclerViewAdapter newLatestMovieRecyclerViewAdapter) {
            super(itemView);
            imageViewItem = (ImageView) itemView.findViewById(R.id.item_celebrity_icon);
            imageViewFollow = (ImageView) itemView.findViewById(R.id.item_celebrity_follow);
            activityCelebrityGridItemName = (TextView) itemView.findViewById(R.id.activity_celebrity_grid_item_name);

            this.newLatestMovieRecyclerViewAdapter = newLatestMovieRecyclerViewAdapter;
            // The whole cell is clickable, and the position is read at click time, so it follows
            // any later inserts or removals.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            newLatestMovieRecyclerViewAdapter.setItemClick(this);
        }
    }
}
