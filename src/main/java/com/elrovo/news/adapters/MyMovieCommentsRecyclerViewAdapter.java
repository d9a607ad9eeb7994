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

public class MyMovieCommentsRecyclerViewAdapter
        extends RecyclerView.Adapter<MyMovieCommentsRecyclerViewAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Comment> arrayList;
    public AdapterView.OnItemClickListener onItemClickListener;

    public MyMovieCommentsRecyclerViewAdapter(Context context, ArrayList<Comment> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // Logs each time a listener is set.
        Log.d("msg", "Listner : ");
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_movies_details_comments_item, parent, false);
        return new ViewHolder(view, this);
    }

    public void setItemClick(ViewHolder viewHolder) {

        // Logs the position and id before forwarding. For example, tapping the third row without
        // stable ids logs "2 -1".
        Log.d("msg", viewHolder.getAdapterPosition() + " " + viewHolder.getItemId());
        // The listener receives a null parent and the main comment layout as the view. The
        // position may be RecyclerView.NO_POSITION (-1) if the comment was removed before the tap
        // was handled.
        onItemClickListener.onItemClick(null, viewHolder.activityMovieLayoutCommentsMain,
                viewHolder.getAdapterPosition(), viewHolder.getItemId());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // getReplycomments() must return a list, possibly empty, because it is used with no null
        // check. An empty list takes this branch and any other list takes the reply branch.
        if (arrayList.get(position).getReplycomments().size() == 0) {
            holder.activityMovieLayoutCommentsMain.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.GONE);
            // The reply preview is emptied too, so it keeps no reply of another comment.
            holder.textViewReplyName.setText("");
            holder.textViewReplyContent.setText("");
            // Cancels a pending reply-avatar load from an earlier bind, so the blank preview
            // cannot be filled late.
            Glide.clear(holder.imageViewPersonReply);
            holder.textViewName.setText(arrayList.get(position).getName());
            holder.textViewContent.setText(arrayList.get(position).getComment());

            try {
                Glide.with(context)
                        .load("http://" + arrayList.get(position).getImg())
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(holder.imageViewPerson);
            } catch (Exception e) {
                e.getStackTrace();
                Log.d("msg", "" + e.getMessage());
            }
        } else {
            holder.recyclerView.setVisibility(View.VISIBLE);
            Log.d("msg", "Reply Size : " + arrayList.get(position).getReplycomments().size());
            // A fresh reply adapter is built each bind, so the nested list shows only this
            // comment's replies. For example, 2 replies give 2 inner rows.
            holder.myMovieCommentsReplyRecyclerViewAdapter = new MyMovieCommentsReplyRecyclerViewAdapter(context,
                    arrayList.get(position).getReplycomments());
            holder.recyclerView.setAdapter(holder.myMovieCommentsReplyRecyclerViewAdapter);
            holder.textViewName.setText(arrayList.get(position).getName());
            holder.textViewContent.setText(arrayList.get(position).getComment());

            try {
                Glide.with(context)
                        .load("http://" + arrayList.get(position).getImg())
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(holder.imageViewPerson);
            } catch (Exception e) {
                e.getStackTrace();
                Log.d("msg", "" + e.getMessage());
            }

            // get(0) is reached only when the reply list is non-empty. The preview repeats the
            // first reply, which the nested list also shows.
            holder.textViewReplyName.setText(arrayList.get(position).getReplycomments().get(0).getReplyusername());
            holder.textViewReplyContent.setText(arrayList.get(position).getReplycomments().get(0).getComment());

            try {
                Glide.with(context)
                        .load("http://" + arrayList.get(position).getReplycomments().get(0).getReplyuserimg())
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(holder.imageViewPersonReply);
            } catch (Exception e) {
                e.getStackTrace();
                Log.d("msg", "" + e.getMessage());
            }
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageViewPerson, imageViewPersonReply;
        TextView textViewName, textViewContent, textViewReplyName, textViewReplyContent, textViewTimeStamp;
        LinearLayout activityMovieLayoutCommentsMain, activityMovieLayoutCommentsReply;
        MyMovieCommentsRecyclerViewAdapter recyclerViewAdapter;

        RecyclerView recyclerView;
        LinearLayoutManager linearLayoutManager;
        MyMovieCommentsReplyRecyclerViewAdapter myMovieCommentsReplyRecyclerViewAdapter;

        public ViewHolder(View itemView, MyMovieCommentsRecyclerViewAdapter myMovieCommentsRecyclerViewAdapter) {
            super(itemView);


            imageViewPerson = (ImageView) itemView.findViewById(R.id.imageview_comments_user);
            imageViewPersonReply = (ImageView) itemView.findViewById(R.id.imageview_comments_user_reply);
            textViewName = (TextView) itemView.findViewById(R.id.textview_comments_user_name);
            textViewContent = (TextView) itemView.findViewById(R.id.textview_comments_user_message);
            textViewReplyName = (TextView) itemView.findViewById(R.id.textview_comments_user_name_reply);
            textViewReplyContent = (TextView) itemView.findViewById(R.id.textview_comments_user_message_reply);
            textViewTimeStamp = (TextView) itemView.findViewById(R.id.textview_comments_timestamp);
            activityMovieLayoutCommentsMain = (LinearLayout) itemView.findViewById(R.id.activity_movie_layout_comments_main);
            activityMovieLayoutCommentsReply = (LinearLayout) itemView.findViewById(R.id.activity_movie_layout_comments_reply);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.adapter_item_comment_reply);
            // Every holder needs its own vertical LinearLayoutManager, since a layout manager can
            // be attached to only one RecyclerView. context comes from the enclosing adapter.
            linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);


            this.recyclerViewAdapter = myMovieCommentsRecyclerViewAdapter;
            // Only the main comment layout is wired for clicks, so taps elsewhere in the row do
            // not reach the listener.
            activityMovieLayoutCommentsMain.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            recyclerViewAdapter.setItemClick(this);
        }
    }
}
