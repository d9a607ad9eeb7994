/*
 * Shows a list of LatestMovie entries as grid cells that show only an image; the name view in the
 * shared layout is left untouched. Each holder sends its taps back through setItemClick to the
 * AdapterView-style listener, with the adapter position at the time of the tap.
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

import com.bumptech.glide.Glide;
import com.elrovo.news.R;
import com.elrovo.news.models.LatestMovie;

import java.util.List;

public class NewMyLatestMovieRecyclerViewAdapter extends RecyclerView.Adapter<NewMyLatestMovieRecyclerViewAdapter.ViewHolder> {
    public AdapterView.OnItemClickListener onItemClickListener;
    private Context context;
    private List<LatestMovie> arrayList;

    public NewMyLatestMovieRecyclerViewAdapter(Context context, List<LatestMovie> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same cell layout as NewLatestMovieRecyclerViewAdapter, but inflates it from the
        // parent's context on each call.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_celebrity_grid_adapter_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            Glide.with(context).load("http://" + arrayList.get(position).getImg()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(holder.imageViewItem);
        } catch (Exception e) {
            e.getStackTrace();
            Log.d("msg", "" + e.getMessage());
        }
    }

    public void setItemClick(ViewHolder viewHolder) {
        // Requires setOnItemClickListener to have run. The parent is passed as null, and the id
        // comes from the holder, which stays RecyclerView.NO_ID because stable ids are not
        // enabled.
        onItemClickListener.onItemClick(null, viewHolder.itemView, viewHolder.getAdapterPosition(), viewHolder.getItemId());

    }

    /**
     * Holds one cell's image views and the adapter that receives its clicks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageViewItem;
        ImageView imageViewFollow;
        NewMyLatestMovieRecyclerViewAdapter recyclerViewAdapter;

        public ViewHolder(View itemView, NewMyLatestMovieRecyclerViewAdapter recViewAdapter) {
            super(itemView);
            imageViewItem = (ImageView) itemView.findViewById(R.id.item_celebrity_icon);
            imageViewFollow = (ImageView) itemView.findViewById(R.id.item_celebrity_follow);
            recyclerViewAdapter = recViewAdapter;
            // The whole item view is the click target for the cell.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            recyclerViewAdapter.setItemClick(this);
        }
    }
}
