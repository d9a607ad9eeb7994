/*
 * Shows a grid or list of Tal entries, each with a title and an image, capped at ten rows.
 * getItemCount limits how many positions RecyclerView asks for, so onBindViewHolder never reads
 * past the tenth entry. Clicks go from each holder to setItemClick and then to the
 * AdapterView-style listener.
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

import java.util.ArrayList;

public class MyVideosRecyclerViewAdapter extends RecyclerView.Adapter<MyVideosRecyclerViewAdapter.ViewHolder> {
    public AdapterView.OnItemClickListener onItemClickListener;
    private Context context;
    private ArrayList<Tal> teluguArrayList;
    private int type = 0;

    public MyVideosRecyclerViewAdapter(Context context, ArrayList<Tal> teluguArrayList, int type) {
        this.context = context;
        this.type = type;
        this.teluguArrayList = teluguArrayList;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    // Shows at most 10 items
    @Override
    public int getItemCount() {
        // For example, a list of 25 entries shows 10 rows, while a list of 4 shows 4. An empty
        // list shows none.
        return (getListCount()<=10 ? getListCount():10);
    }

    private int getListCount(){
        return teluguArrayList.size();
    }

    public void setItemClick(ViewHolder viewHolder) {
        // Requires setOnItemClickListener to have run. The parent is passed as null, and the
        // position is the holder's current adapter position.
        onItemClickListener.onItemClick(null, viewHolder.itemView, viewHolder.getAdapterPosition(), viewHolder.getItemId());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_movie_details_item, parent, false), this);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The title is made visible on every bind, so any row whose title was hidden elsewhere
        // shows it again here.
        holder.textViewTitle.setVisibility(View.VISIBLE);

        String name = teluguArrayList.get(position).getName();
        String img = teluguArrayList.get(position).getImg();

        holder.textViewTitle.setText(name);
        try {
            Glide.with(context).load("http://"+ img).thumbnail(0.1f).placeholder(R.mipmap.sitar_grey).error(R.mipmap.sitar_grey).into(holder.imageViewItem);
        } catch (Exception e) {
            e.getStackTrace();
            Log.d("msg", "" + e.getMessage());
        }
    }



    /**
     * Holds the icon and title of one row; the whole item view forwards taps to the owning
     * adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageViewItem;
        TextView textViewTitle;
        MyVideosRecyclerViewAdapter recyclerViewAdapter;

        public ViewHolder(View itemView, MyVideosRecyclerViewAdapter recAdapter) {
            super(itemView);
            imageViewItem = (ImageView) itemView.findViewById(R.id.item_icon);
            textViewTitle = (TextView) itemView.findViewById(R.id.item_title);
            recyclerViewAdapter=recAdapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            recyclerViewAdapter.setItemClick(this);
        }
    }


}
