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
import com.bumptech.glide.Priority;
import com.elrovo.news.R;
import com.elrovo.news.models.Photoresponse;

import java.util.List;

/**
 * Adapter to show the photos grid in the app.
 */
public class MyPhotosRecyclerViewAdapter extends RecyclerView.Adapter<MyPhotosRecyclerViewAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is kept by reference and its size drives getItemCount, so it must not be null.
     */
    private List<Photoresponse> arrayList;

    public MyPhotosRecyclerViewAdapter(Context context, List<Photoresponse> list) {
        this.context = context;
        this.arrayList = list;
    }

    public AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_photos_grid_item, parent, false);
        return new ViewHolder(view, this);
    }

    public void setItemClick(ViewHolder holder) {
        // The AdapterView argument is null because a RecyclerView is not an AdapterView. The
        // position may be -1 (NO_POSITION) during a pending update, and the id is -1 (NO_ID)
        // because stable ids are off. The listener must be set before the first tap.
        onItemClickListener.onItemClick(null, holder.itemView, holder.getAdapterPosition(), holder.getItemId());
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        try {
            // thumbnail(0.1f) first loads a low-resolution copy at a tenth of the view's size while
            // the full image loads.
            Glide.with(context)
                .load("http://" + arrayList.get(position).getPhotos())
                .priority(Priority.NORMAL)
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.sitar_grey)
                    .error(R.mipmap.sitar_grey)
                    .into(viewHolder.imageViewPhoto);
        } catch (Exception e) {
            e.getStackTrace();
            // The "" prefix makes a null message log as "null".
            Log.d("msg", "" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageViewPhoto;

        // Main View Adapter.
        MyPhotosRecyclerViewAdapter recyclerViewAdapter;

        public ViewHolder(View view, MyPhotosRecyclerViewAdapter adapter) {
            super(view);
            imageViewPhoto = (ImageView) view.findViewById(R.id.imageView_photos_item);
            this.recyclerViewAdapter = adapter;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            recyclerViewAdapter.setItemClick(this);
        }
    }

}
