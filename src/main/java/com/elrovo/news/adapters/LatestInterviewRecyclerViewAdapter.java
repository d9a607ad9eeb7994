/*
 * Shows at most ten Tal items, each with a title decoded from Base64 into UTF-8 and an image that
 * Glide loads over plain http. Clicks follow a chain. Each ViewHolder registers itself on its item
 * view and calls back into setItemClick. setItemClick hands the listener from
 * setOnItemClickListener a null AdapterView, the item view, the adapter position and the item id.
 * The list is read on every bind, so its contents decide what each row shows.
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
import com.elrovo.news.models.Tal;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class LatestInterviewRecyclerViewAdapter extends RecyclerView.Adapter<LatestInterviewRecyclerViewAdapter.ViewHolder>{
    private Context context;
    private ArrayList<Tal> teluguArrayList;
    public AdapterView.OnItemClickListener onItemClickListener;

    public LatestInterviewRecyclerViewAdapter(Context context, ArrayList<Tal> teluguArrayList, int catId) {
        this.context = context;
        this.teluguArrayList = teluguArrayList;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Caps the row count at ten. Example: 25 items give 10 rows, so only positions 0 to 9 are
        // bound; 7 items give 7 rows.
        return getListCount()<=10?getListCount():10;
    }

    private int getListCount() {
        return teluguArrayList.size();
    }

    public void setItemClick(ViewHolder viewholder)
    {
        // The listener must be set before any tap. The position may be -1 while layout is pending.
        onItemClickListener.onItemClick(null,viewholder.itemView,viewholder.getAdapterPosition(),viewholder.getItemId());
    }
    @Override
    public LatestInterviewRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new LatestInterviewRecyclerViewAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_movie_details_item, parent, false),this);

    }

    @Override
    public void onBindViewHolder(final LatestInterviewRecyclerViewAdapter.ViewHolder viewHolder, final int position) {
        // Makes the title visible again on every bind, whatever state a recycled view was left in.
        viewHolder.textViewTitle.setVisibility(View.VISIBLE);
        String name=teluguArrayList.get(position).getName();
        // Logs the still-encoded name, before decoding, under tag "telugu".
        Log.d("telugu",""+name);
        String img=teluguArrayList.get(position).getImg();
        try {
            // The catch covers only the charset lookup. A malformed Base64 string makes decode
            // throw IllegalArgumentException out of this method.
            viewHolder.textViewTitle.setText(new String(android.util.Base64.decode(name, android.util.Base64.DEFAULT), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            Glide.with(context).load("http://"+img)
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.sitar_grey)
                    .error(R.mipmap.sitar_grey)
                    .into(viewHolder.imageViewItem);


        } catch (Exception e) {
            e.getStackTrace();
            Log.d("msg", "" + e.getMessage());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView imageViewItem;
        TextView textViewTitle;
        /**
         * The owning adapter, used to route this holder's clicks to setItemClick.
         */
        LatestInterviewRecyclerViewAdapter recyclerViewAdapter;

        public ViewHolder(View itemView, LatestInterviewRecyclerViewAdapter latestInterviewRecyclerViewAdapter) {
            super(itemView);
            imageViewItem = (ImageView) itemView.findViewById(R.id.item_icon);
            textViewTitle = (TextView) itemView.findViewById(R.id.item_title);
            this.recyclerViewAdapter=latestInterviewRecyclerViewAdapter;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            recyclerViewAdapter.setItemClick(this);
        }
    }
}
