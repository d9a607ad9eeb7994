/*
 * Shows a list of Comment entries, each with the author's name, text and avatar. A comment that
 * has replies also shows a nested vertical list filled by a
 * MyMovieCommentsReplyRecyclerViewAdapter. Each ViewHolder builds its own LinearLayoutManager for
 * that nested list. onBindViewHolder then either hides the nested list or gives it a new reply
 * adapter for that row. Taps on the comment's main layout go through setItemClick to the
 * AdapterView-style listener.
 */
package com.elrovo.news.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrovo.news.R;
import com.elrovo.news.models.Comment;

import java.util.ArrayList;

public class MyTeluguNewsCommentsRecyclerViewAdapter extends RecyclerView.Adapter<MyTeluguNewsCommentsRecyclerViewAdapter.ViewHolder> {
    public AdapterView.OnItemClickListener onItemClickListener;
    private Context context;
    private ArrayList<Comment> arrayList;

    /**
     * The context kept here is also read by each ViewHolder when it builds its layout manager, so
     * it must be set before any holder is created.
     */
    public MyTeluguNewsCommentsRecyclerViewAdapter(Context context, ArrayList<Comment> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Only logs the call; the listener is stored on the next line.
        Log.d("msg", "Listner : ");
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public MyTeluguNewsCommentsRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context, while Glide and the nested layout managers use the
        // stored context.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_movies_details_comments_item, parent, false), this);
    }

    public void setItemClick(ViewHolder viewHolder) {
        // Logs the adapter position and the main layout's view id.
        Log.d("msg", viewHolder.getAdapterPosition() + " " + viewHolder.activityMovieLayoutCommentsMain.getId());
        // Requires a listener to have been set. The id argument is the view id of the main layout,
        // not a row id, so it is the same for every row.
        onItemClickListener.onItemClick(null, viewHolder.activityMovieLayoutCommentsMain, viewHolder.getAdapterPosition(), viewHolder.activityMovieLayoutCommentsMain.getId());
    }

    @Override
    public void onBindViewHolder(MyTeluguNewsCommentsRecyclerViewAdapter.ViewHolder holder, int position) {

        // getReplycomments must not be null; only an empty list takes this branch.
        if (arrayList.get(position).getReplycomments().size() == 0) {
            holder.activityMovieLayoutCommentsMain.setVisibility(View.VISIBLE);
            // Hiding the nested list here matters for a recycled holder, which may still show the
            // replies of an earlier row.
            holder.recyclerView.setVisibility(View.GONE);
            holder.textViewName.setText(arrayList.get(position).getName());
            holder.textViewContent.setText(arrayList.get(position).getComment());
            try {
                Glide.with(context).load("http://" + arrayList.get(position).getImg()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(holder.imageViewPerson);
            } catch (Exception e) {
                e.getStackTrace();
                Log.d("msg", "" + e.getMessage());
            }
        } else {
            holder.recyclerView.setVisibility(View.VISIBLE);
            Log.d("msg", "Reply Size : " + arrayList.get(position).getReplycomments().size());
            // Each bind builds a new reply adapter from this comment's reply list, so the nested
            // rows always match the current position.
            holder.myMovieCommentsReplyRecyclerViewAdapter = new MyMovieCommentsReplyRecyclerViewAdapter(context, arrayList.get(position).getReplycomments());
            holder.recyclerView.setAdapter(holder.myMovieCommentsReplyRecyclerViewAdapter);
            holder.textViewName.setText(arrayList.get(position).getName());
            holder.textViewContent.setText(arrayList.get(position).getComment());
            try {
                Glide.with(context).load("http://" + arrayList.get(position).getImg()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(holder.imageViewPerson);
            } catch (Exception e) {
                e.getStackTrace();
                Log.d("msg", "" + e.getMessage());
            }
        }
    }

    /**
     * Binds the views of one comment row and keeps a reference to the adapter so taps can reach
     * its setItemClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        MyMovieCommentsReplyRecyclerViewAdapter myMovieCommentsReplyRecyclerViewAdapter;
        ImageView imageViewPerson;
        TextView
                textViewName,
                textViewContent,
                textViewTimeStamp;
        LinearLayout activityMovieLayoutCommentsMain;
        RecyclerView recyclerView;
        LinearLayoutManager linearLayoutManager;
        MyTeluguNewsCommentsRecyclerViewAdapter recyclerViewAdapter;


        public ViewHolder(View itemView, MyTeluguNewsCommentsRecyclerViewAdapter recViewAdapter) {
            super(itemView);
            imageViewPerson = (ImageView) itemView.findViewById(R.id.imageview_comments_user);
            textViewName = (TextView) itemView.findViewById(R.id.textview_comments_user_name);
            textViewContent = (TextView) itemView.findViewById(R.id.textview_comments_user_message);
            textViewTimeStamp = (TextView) itemView.findViewById(R.id.textview_comments_timestamp);

            activityMovieLayoutCommentsMain = (LinearLayout) itemView.findViewById(R.id.activity_movie_layout_comments_main);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.adapter_item_comment_reply);
            // Being a non-static inner class, the holder reads the adapter's context field here.
            // It gives the nested list a vertical, non-reversed layout.
            linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);

            recyclerViewAdapter = recViewAdapter;
            // Only the main layout is made clickable, not the whole item view.
            activityMovieLayoutCommentsMain.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            recyclerViewAdapter.setItemClick(this);
        }
    }

}
