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
import com.elrovo.news.models.NewsResponse;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class LatestNewsRecyclerViewAdapter extends RecyclerView.Adapter<LatestNewsRecyclerViewAdapter.ViewHolder> {
    private Context context;
    private List<NewsResponse> arrayList;
    public AdapterView.OnItemClickListener onItemClickListener;
    public LatestNewsRecyclerViewAdapter(Context context, List<NewsResponse> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Every item gets a row; a null list would throw here.
        return arrayList.size();
    }
    public void setItemClick(ViewHolder viewholder)
    {
        // Requires a listener to be set first. The position passed on can be -1 if the tap lands
        // while layout is pending.
        onItemClickListener.onItemClick(null,viewholder.itemView,viewholder.getAdapterPosition(),viewholder.getItemId());
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_telugu_news_adater_item, parent, false),this);

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        try {
            // The date and the headline share one try block, so the date is already set if the
            // headline step throws.
            viewHolder.textViewDate.setText(arrayList.get(position).getAgoTime());
            // The headline is trimmed, Base64 decoded to UTF-8, and then parsed as HTML.
            viewHolder.textViewName
                    .setText(Html.fromHtml(""+ new String(android.util.Base64.decode(arrayList.get(position).getHeadline().trim(), android.util.Base64.DEFAULT), "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            Glide.with(context).load("http://"+arrayList.get(position).getImg())
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.sitar_grey)
                    .error(R.mipmap.sitar_grey)
                    .into(viewHolder.imageViewMovie);


        } catch (Exception e) {
            e.getStackTrace();
            Log.d("msg", "" + e.getMessage());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView imageViewMovie;
        TextView textViewName,textViewDate;
        LatestNewsRecyclerViewAdapter recyclerViewAdapter;

        /**
         * Looks up the row's three views once per holder so that binds only set their contents.
         */
        public ViewHolder(View itemView, LatestNewsRecyclerViewAdapter recyclerViewAdapter) {
            super(itemView);
            imageViewMovie = (ImageView) itemView.findViewById(R.id.imageView_see_more_image);
            textViewName = (TextView) itemView.findViewById(R.id.textView_see_more_name);
            textViewDate=(TextView) itemView.findViewById(R.id.textView_date);
            this.recyclerViewAdapter=recyclerViewAdapter;
            // The holder is its own click listener and passes itself to the adapter, which reads
            // its current adapter position.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            recyclerViewAdapter.setItemClick(this);
        }
    }
}
