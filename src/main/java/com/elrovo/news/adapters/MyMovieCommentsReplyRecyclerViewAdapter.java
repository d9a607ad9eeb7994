/*
 * Shows a list of reply comments, one row per Replycomment, with the replier's name, the reply
 * text and an avatar loaded by Glide. The adapter keeps the list and context it is given.
 * onCreateViewHolder inflates a reply row and ViewHolder looks up its views once, then
 * onBindViewHolder fills them by position. Rows take no taps. MyNewsCommentsRecyclerViewAdapter
 * builds one of these for each comment that has replies and sets it on its nested list.
 */
package com.elrovo.news.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrovo.news.R;
import com.elrovo.news.models.Replycomment;

import java.util.List;

/**
 * Adapter to show the comments reply in the app.
 */
public class MyMovieCommentsReplyRecyclerViewAdapter
        extends RecyclerView.Adapter<MyMovieCommentsReplyRecyclerViewAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is kept by reference, not copied, so a change the caller makes shows once the
     * RecyclerView is told of it. It must not be null, since getItemCount calls size() on it.
     */
    private List<Replycomment> arrayList;

    public MyMovieCommentsReplyRecyclerViewAdapter(Context context, List<Replycomment> list) {
        this.context = context;
        this.arrayList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_layout_item_comment_reply, parent, false);
        return new ViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        viewHolder.textViewReplyName.setText(arrayList.get(position).getReplyusername());
        viewHolder.textViewReplyContent.setText(arrayList.get(position).getComment());

        try {
            Glide.with(context)
                    .load("http://" + arrayList.get(position).getReplyuserimg())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(viewHolder.imageViewPersonReply);
        } catch (Exception e) {
            e.getStackTrace();
            Log.d("msg", "" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // current size of the list.
        return this.arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewPersonReply;
        TextView textViewReplyName, textViewReplyContent;
        LinearLayout activityMovieLayoutCommentsReply;

        // Main View Adapter.
        MyMovieCommentsReplyRecyclerViewAdapter recyclerViewAdapter;

        public ViewHolder(View view, MyMovieCommentsReplyRecyclerViewAdapter adapter) {
            super(view);
            // Each id must exist in adapter_layout_item_comment_reply. If one is missing,
            // findViewById returns null and the matching setText or into call in onBindViewHolder
            // throws.
            imageViewPersonReply = (ImageView) view.findViewById(R.id.imageview_comments_user_reply);
            textViewReplyName = (TextView) view.findViewById(R.id.textview_comments_user_name_reply);
            textViewReplyContent = (TextView) view.findViewById(R.id.textview_comments_user_message_reply);
            activityMovieLayoutCommentsReply = (LinearLayout) view.findViewById(R.id.activity_movie_layout_comments_reply);
            this.recyclerViewAdapter = adapter;
        }
    }

}
