/*
 * Shows SeeMore entries whose names arrive Base64-encoded. Each name is decoded to UTF-8 text,
 * rendered as HTML and shown beside an image that Glide loads over HTTP. RecyclerView inflates
 * rows in onCreateViewHolder and fills them in onBindViewHolder. Each ViewHolder sends its row's
 * taps through setItemClick to the AdapterView.OnItemClickListener, which must be set before any
 * tap.
 */
package com.elrovo.news.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrovo.news.R;
import com.elrovo.news.models.SeeMore;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class SeeMoreRecyclerViewAdapter extends RecyclerView.Adapter<SeeMoreRecyclerViewAdapter.ViewHolder> {

    private List<SeeMore> arrayList;
    public AdapterView.OnItemClickListener onItemClickListener;
    private Context context;

    public SeeMoreRecyclerViewAdapter(Context context, List<SeeMore> arrayList) {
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

    public void setItemClick(SeeMoreRecyclerViewAdapter.ViewHolder viewHolder) {
        // The parent is null, and the id is -1 without stable ids. The position is -1 if the tap
        // lands during a pending adapter update.
        onItemClickListener.onItemClick(null, viewHolder.itemView, viewHolder.getAdapterPosition(),
                viewHolder.getItemId());
    }

    @Override
    public SeeMoreRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeeMoreRecyclerViewAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_see_more_adater_item, parent, false), SeeMoreRecyclerViewAdapter.this);
    }

    @Override
    public void onBindViewHolder(final SeeMoreRecyclerViewAdapter.ViewHolder _holder, final int _position) {

        try {
            // Steps: trim the name, Base64-decode it, build a UTF-8 string, then parse that as
            // HTML. For example, "SGk=" decodes to "Hi". Malformed Base64 throws
            // IllegalArgumentException, which this catch does not handle. A null name throws at
            // trim.
            _holder.textViewName.setText(Html.fromHtml("" + new String(Base64.decode(arrayList.get(_position).getName().trim(), Base64.DEFAULT), "UTF-8")));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

            try{
                Glide
                        .with(context)
                        .load("http://" + arrayList.get(_position).getImg())
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(_holder.imageViewMovie);

            }catch (Exception e){
                e.getStackTrace();
                Log.d("msg", ""+e.getMessage());
            }


    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageViewMovie;
        TextView textViewName;
        SeeMoreRecyclerViewAdapter recyclerViewAdapter;

        /**
         * Views are found once per holder. The holder registers itself as the row's click
         * listener, so every tap routes to setItemClick on the stored adapter.
         */
        public ViewHolder(View itemView, SeeMoreRecyclerViewAdapter recyclerViewAdapter) {
            super(itemView);
            imageViewMovie = itemView.findViewById(R.id.imageView_see_more_image);
            textViewName= itemView.findViewById(R.id.textView_see_more_name);
            this.recyclerViewAdapter = recyclerViewAdapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            recyclerViewAdapter.setItemClick(this);
        }
    }
}
