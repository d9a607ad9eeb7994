/*
 * Shows Celebrity entries as rows, each with a name and an image that Glide loads over HTTP, and
 * passes row taps to a listener. RecyclerView takes the row count from getItemCount, inflates rows
 * in onCreateViewHolder and fills them in onBindViewHolder. Each ViewHolder handles clicks on its
 * own row and calls setItemClick, which forwards the tap to the AdapterView.OnItemClickListener.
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
import com.elrovo.news.models.Celebrity;

import java.util.ArrayList;

public class NewMyMovieCastRecyclerViewAdapter
        extends RecyclerView.Adapter<NewMyMovieCastRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list is stored by reference. Any change made to it later appears only after the
     * adapter is notified.
     */
    private ArrayList<Celebrity> arrayList;
    public AdapterView.OnItemClickListener onItemClickListener;
    private Context context;

    public NewMyMovieCastRecyclerViewAdapter(Context context, ArrayList<Celebrity> arrayList) {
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

    public void setItemClick(NewMyMovieCastRecyclerViewAdapter.ViewHolder viewHolder) {
        // The parent argument is null because no AdapterView exists here. The position is -1 while
        // an update is pending, and the id is -1 unless stable ids are on. There is no null check,
        // so setOnItemClickListener must run before the first tap.
        onItemClickListener.onItemClick(null, viewHolder.itemView, viewHolder.getAdapterPosition(),
                viewHolder.getItemId());
    }

    @Override
    public NewMyMovieCastRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewMyMovieCastRecyclerViewAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_movie_details_item, parent, false), NewMyMovieCastRecyclerViewAdapter.this);
    }

    @Override
    public void onBindViewHolder(final NewMyMovieCastRecyclerViewAdapter.ViewHolder _holder, final int _position) {
        // Visibility is set on every bind, so a recycled row always shows its title.
        _holder.textViewTitle.setVisibility(View.VISIBLE);
        _holder.textViewTitle.setText(arrayList.get(_position).getName());
        try {
             /* set image */
            Glide
                    .with(context)
                    .load("http://" + arrayList.get(_position).getImg())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(_holder.imageViewItem);

        } catch (Exception e) {
            e.getStackTrace();
            Log.d("msg", "" + e.getMessage());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageViewItem;
        TextView textViewTitle;
        NewMyMovieCastRecyclerViewAdapter recyclerViewAdapter;

        public ViewHolder(View itemView, NewMyMovieCastRecyclerViewAdapter recyclerViewAdapter) {
            super(itemView);
            imageViewItem = itemView.findViewById(R.id.item_icon);
            textViewTitle = itemView.findViewById(R.id.item_title);
            this.recyclerViewAdapter = recyclerViewAdapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            recyclerViewAdapter.setItemClick(this);
        }
    }
}
