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
import com.elrovo.news.models.CelebrityPhoto;

import java.util.List;

public class MyCelebrityPhotosRecyclerViewAdapter extends RecyclerView.Adapter<MyCelebrityPhotosRecyclerViewAdapter.ViewHolder> {
    private Context context;
    private List<CelebrityPhoto> arrayList;
    public AdapterView.OnItemClickListener onItemClickListener;
    private LayoutInflater layoutInflater;

    public MyCelebrityPhotosRecyclerViewAdapter(Context context, List<CelebrityPhoto> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        // The inflater is fetched once from the constructor's context and reused for every cell,
        // rather than taken from each parent.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void setItemClick(MyCelebrityPhotosRecyclerViewAdapter.ViewHolder viewHolder) {
        // The parent argument is null. The listener gets the tapped image view, the holder's
        // current adapter position and its item id. The position is RecyclerView.NO_POSITION (-1)
        // if the item has left the adapter. The id is RecyclerView.NO_ID unless stable ids are
        // enabled.
        onItemClickListener.onItemClick(null, viewHolder.imageViewPhoto, viewHolder.getAdapterPosition(), viewHolder.getItemId());
    }

    @Override
    public MyCelebrityPhotosRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.activity_celebrity_adapter_grid_item, parent, false);
        return new MyCelebrityPhotosRecyclerViewAdapter.ViewHolder(view, this);

    }

    @Override
    public void onBindViewHolder(MyCelebrityPhotosRecyclerViewAdapter.ViewHolder viewHolder, int position) {
        try {
            Log.d("msg","Image "+arrayList.get(position).getPhotos());
            // Glide loads asynchronously and shows the launcher icon while loading and after a
            // failed load, so the catch only sees errors thrown while the request is being
            // started.
            Glide.with(context)
                    .load("http://" + arrayList.get(position).getPhotos())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(viewHolder.imageViewPhoto);
        } catch (Exception e) {
            e.getStackTrace();
            Log.d("msg", "Photo " + e.getMessage());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageViewPhoto;
        MyCelebrityPhotosRecyclerViewAdapter recyclerViewAdapter;

        public ViewHolder(View itemView, MyCelebrityPhotosRecyclerViewAdapter celebrityPhotosRecyclerViewAdapter) {
            super(itemView);
            this.imageViewPhoto = (ImageView) itemView.findViewById(R.id.imageView_adapter_celebrity_grid_item);
            this.recyclerViewAdapter = celebrityPhotosRecyclerViewAdapter;
            // Only the photo takes clicks, not the rest of the cell.
            this.imageViewPhoto.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            recyclerViewAdapter.setItemClick(this);
        }
    }
}
