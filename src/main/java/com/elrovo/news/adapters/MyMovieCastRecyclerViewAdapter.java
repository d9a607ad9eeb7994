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
import com.elrovo.news.models.Celibrity;

import java.util.ArrayList;

public class MyMovieCastRecyclerViewAdapter extends RecyclerView.Adapter<MyMovieCastRecyclerViewAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Celibrity> arrayList;
    public AdapterView.OnItemClickListener onItemClickListener;

    public MyMovieCastRecyclerViewAdapter(Context context, ArrayList<Celibrity> arrayList) {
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
        // The listener receives a null parent and the whole item view. The position is
        // RecyclerView.NO_POSITION (-1) if the item is gone, and the id is RecyclerView.NO_ID
        // unless stable ids are enabled.
        onItemClickListener.onItemClick(null, viewHolder.itemView, viewHolder.getAdapterPosition(), viewHolder.getItemId());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is the same one MyLatestMovieRecyclerViewAdapter inflates, so both depend on
        // its item_icon and item_title ids.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_movie_details_item, parent, false);
        return new ViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Logs on every bind, so scrolling logs names again as rows are recycled.
        Log.d("msg", "name : " + arrayList.get(position).getName());
        holder.textViewTitle.setText(arrayList.get(position).getName());

        try {
            // No transformation is requested here, unlike the movie list's fitCenter. The launcher
            // icon covers both loading and failure.
            Glide.with(context)
                    .load("http://" + arrayList.get(position).getImg())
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
        MyMovieCastRecyclerViewAdapter recyclerViewAdapter;

        public ViewHolder(View itemView, MyMovieCastRecyclerViewAdapter myListRecyclerViewAdapter) {
            super(itemView);
            imageViewItem = (ImageView) itemView.findViewById(R.id.item_icon);
            textViewTitle = (TextView) itemView.findViewById(R.id.item_title);
            this.recyclerViewAdapter = myListRecyclerViewAdapter;
            // The whole item view takes clicks.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            recyclerViewAdapter.setItemClick(this);
        }
    }
}
