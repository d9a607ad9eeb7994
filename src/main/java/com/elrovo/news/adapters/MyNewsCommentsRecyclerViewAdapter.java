/*
 * Shows news comments, one row per Comment, with the author's name, text and avatar. When a
 * comment has replies, the row also shows a nested vertical list of them and a fixed preview of
 * the first reply. onBindViewHolder picks one of two branches on the reply count and sets the
 * nested list's visibility in both, because RecyclerView reuses holders across positions. For a
 * comment with replies it builds a new MyMovieCommentsReplyRecyclerViewAdapter over that comment's
 * reply list. Taps are taken only on the main comment layout and passed through setItemClick to an
 * AdapterView.OnItemClickListener.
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

/**
 * Adapter to show the comments in the app.
 */
public class MyNewsCommentsRecyclerViewAdapter
        extends RecyclerView.Adapter<MyNewsCommentsRecyclerViewAdapter.ViewHolder> {

    private Context context;
    /**
     * Each Comment's getReplycomments() must return a non-null list, because onBindViewHolder
     * calls size() on it.
     */
    private ArrayList<Comment> arrayList;

    public MyNewsCommentsRecyclerViewAdapter(Context context, ArrayList<Comment> list) {
        this.context = context;
        this.arrayList = list;
    }

    /**
     * This listener must be set before the first tap, because setItemClick calls it without a
     * check.
     */
    public AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_movies_details_comments_item, parent, false);
        return new ViewHolder(view, this);
    }

    /**
     * The view passed on is the main comment layout, not the whole row.
     */
    public void setItemClick(ViewHolder holder) {
        onItemClickListener.onItemClick(null, holder.activityMovieLayoutCommentsMain, holder.getAdapterPosition(), holder.getItemId());
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // Chooses the branch by reply count. A comment with 0 replies hides the nested list. A
        // comment with 3 replies shows it with 3 rows and also fills the reply preview from reply
        // 0.
        if (this.arrayList.get(position).getReplycomments().size() == 0) {

            viewHolder.activityMovieLayoutCommentsMain.setVisibility(View.VISIBLE);
            // The nested list has to be hidden here because a holder reused from a comment with
            // replies still has it visible and still holds the old reply adapter.
            viewHolder.recyclerView.setVisibility(View.GONE);
            // The reply preview is emptied too, so it keeps no reply of another comment.
            viewHolder.textViewReplyName.setText("");
            viewHolder.textViewReplyContent.setText("");
            Glide.clear(viewHolder.imageViewPersonReply);

            viewHolder.textViewName.setText(arrayList.get(position).getName());
            viewHolder.textViewContent.setText(arrayList.get(position).getComment());

            try {
                Glide.with(context)
                        .load("http://" + arrayList.get(position).getImg())
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(viewHolder.imageViewPerson);
            } catch (Exception e) {
                e.getStackTrace();
                Log.d("msg", "" + e.getMessage());
            }
        } else {
            viewHolder.recyclerView.setVisibility(View.VISIBLE);
            Log.d("msg", "Reply Size : " + arrayList.get(position).getReplycomments().size());
            // A new reply adapter is made on every bind and replaces whatever the reused holder
            // held, so the nested list shows only this comment's replies.
            viewHolder.myMovieCommentsReplyRecyclerViewAdapter = new MyMovieCommentsReplyRecyclerViewAdapter(context, arrayList.get(position).getReplycomments());
            viewHolder.recyclerView.setAdapter(viewHolder.myMovieCommentsReplyRecyclerViewAdapter);
            viewHolder.textViewName.setText(arrayList.get(position).getName());
            viewHolder.textViewContent.setText(arrayList.get(position).getComment());

            try {
                Glide.with(context)
                        .load("http://" + arrayList.get(position).getImg())
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(viewHolder.imageViewPerson);
            } catch (Exception e) {
                e.getStackTrace();
                Log.d("msg", "" + e.getMessage());
            }

            // The first reply is also shown in the fixed reply views, so it can appear both here
            // and in the nested list. The no-replies branch empties these views.
            viewHolder.textViewReplyName.setText(arrayList.get(position).getReplycomments().get(0).getReplyusername());
            viewHolder.textViewReplyContent.setText(arrayList.get(position).getReplycomments().get(0).getComment());

            try {
                Glide.with(context)
                        .load("http://" + arrayList.get(position).getReplycomments().get(0).getReplyuserimg())
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(viewHolder.imageViewPersonReply);
            } catch (Exception e) {
                e.getStackTrace();
                Log.d("msg", "" + e.getMessage());
            }

        }
    }

    @Override
    public int getItemCount() {
        // current size of the list.
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageViewPerson, imageViewPersonReply;
        TextView textViewName, textViewContent, textViewTimeStamp, textViewReplyName, textViewReplyContent;
        LinearLayout activityMovieLayoutCommentsMain, activityMovieLayoutCommentsReply;
        RecyclerView recyclerView;
        LinearLayoutManager linearLayoutManager;

        // Main View Adapter.
        MyNewsCommentsRecyclerViewAdapter recyclerViewAdapter;
        /**
         * Holds the reply adapter last set on recyclerView. It is replaced each time a comment
         * with replies is bound and left as it is otherwise.
         */
        MyMovieCommentsReplyRecyclerViewAdapter myMovieCommentsReplyRecyclerViewAdapter;

        public ViewHolder(View view, MyNewsCommentsRecyclerViewAdapter adapter) {
            super(view);
            imageViewPerson = (ImageView) view.findViewById(R.id.imageview_comments_user);
            imageViewPersonReply = (ImageView) view.findViewById(R.id.imageview_comments_user_reply);
            textViewName = (TextView) view.findViewById(R.id.textview_comments_user_name);
            textViewContent = (TextView) view.findViewById(R.id.textview_comments_user_message);
            textViewReplyName = (TextView) view.findViewById(R.id.textview_comments_user_name_reply);
            textViewReplyContent = (TextView) view.findViewById(R.id.textview_comments_user_message_reply);
            textViewTimeStamp = (TextView) view.findViewById(R.id.textview_comments_timestamp);
            activityMovieLayoutCommentsMain = (LinearLayout) view.findViewById(R.id.activity_movie_layout_comments_main);
            activityMovieLayoutCommentsReply = (LinearLayout) view.findViewById(R.id.activity_movie_layout_comments_reply);
            recyclerView = (RecyclerView) view.findViewById(R.id.adapter_item_comment_reply);
            // The layout manager is created once per holder with the outer adapter's context,
            // which ViewHolder can reach because it is an inner class. The list is vertical and
            // not reversed, so replies run top to bottom in list order.
            linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            this.recyclerViewAdapter = adapter;
            // Only the main comment layout gets this listener, so taps on views outside it in the
            // row never reach setItemClick.
            activityMovieLayoutCommentsMain.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            recyclerViewAdapter.setItemClick(this);
        }
    }

}
