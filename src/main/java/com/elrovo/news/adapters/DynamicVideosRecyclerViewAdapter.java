/*
 * Shows YouTube videos as rows of thumbnail and name, and forwards taps to a single
 * AdapterView.OnItemClickListener that the owner supplies. Each ViewHolder keeps a reference to
 * this adapter and registers itself as its item view's click listener. On a tap, onClick calls
 * setItemClick, which passes the listener a null AdapterView, the item view, the adapter position
 * and the item id. Glide loads each thumbnail from img.youtube.com, using the model's url field as
 * the video id.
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
import com.bumptech.glide.Priority;
import com.elrovo.news.R;
import com.elrovo.news.models.CustomYoutubeModel;

import java.util.ArrayList;

public class DynamicVideosRecyclerViewAdapter extends RecyclerView.Adapter<DynamicVideosRecyclerViewAdapter.ViewHolder> {
    private Context context;
    private ArrayList<CustomYoutubeModel> arrayList;
    /**
     * Must be set before the first tap, because setItemClick calls it without a null check.
     */
    public AdapterView.OnItemClickListener onItemClickListener;
    public DynamicVideosRecyclerViewAdapter(Context context, ArrayList<CustomYoutubeModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
    public void setItemClick(ViewHolder viewholder)
    {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while layout is pending.
        // getItemId is RecyclerView.NO_ID because this adapter does not enable stable ids.
        onItemClickListener.onItemClick(null,viewholder.itemView,viewholder.getAdapterPosition(),viewholder.getItemId());
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_adapter_video_item, parent, false),this);

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Makes sure the item view accepts the taps that the holder's click listener handles.
        viewHolder.itemView.setClickable(true);

        viewHolder.textViewTitle.setText(arrayList.get(position).getName());
        try {
            Glide.with(context).load("https://img.youtube.com/vi/"+arrayList.get(position).getUrl()+"/default.jpg")
                    .thumbnail(0.1f)
                    .priority(Priority.NORMAL)
                    .placeholder(R.mipmap.sitar_grey)
                    .error(R.mipmap.sitar_grey)
                    .into(viewHolder.imageViewItem);
        } catch (Exception e) {
            e.getStackTrace();
            // Any exception thrown while starting the load is logged at debug level under tag
            // "msg", and binding still completes.
            Log.d("msg", "" + e.getMessage());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView imageViewItem;
        TextView textViewTitle;
        /**
         * The owning adapter, through which this holder's clicks reach the shared listener.
         */
        DynamicVideosRecyclerViewAdapter recyclerViewAdapter;

        public ViewHolder(View itemView, DynamicVideosRecyclerViewAdapter dynamicVideosRecyclerViewAdapter) {
            super(itemView);
            imageViewItem = (ImageView) itemView.findViewById(R.id.item_icon);
            textViewTitle = (TextView) itemView.findViewById(R.id.item_title);
            this.recyclerViewAdapter=dynamicVideosRecyclerViewAdapter;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            recyclerViewAdapter.setItemClick(this);
        }
    }

}
