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

public class MyInterviewCommentsRecyclerViewAdapter
        extends RecyclerView.Adapter<MyInterviewCommentsRecyclerViewAdapter.ViewHolder> {

    /**
     * Used for Glide loads and, because ViewHolder is a non-static inner class, for each holder's
     * layout manager as well.
     */
    private Context context;
    private ArrayList<Comment> arrayList;
    public AdapterView.OnItemClickListener onItemClickListener;

    public MyInterviewCommentsRecyclerViewAdapter(Context context, ArrayList<Comment> arrayList) {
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

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can attach the row itself; the parent only
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_movies_details_comments_item, parent, false);
        return new ViewHolder(view, this);
    }

    public void setItemClick(ViewHolder viewHolder) {
        // The parent argument is null, and the view passed on is the main comment layout rather
        // than the whole row. The position is RecyclerView.NO_POSITION (-1) if the item was
        // removed before the tap was handled. The id stays RecyclerView.NO_ID unless stable ids
        // are enabled.
        onItemClickListener.onItemClick(null, viewHolder.activityMovieLayoutCommentsMain,
                viewHolder.getAdapterPosition(), viewHolder.getItemId());


    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getReplycomments() is read with no null check, so every Comment must return a list,
        // possibly empty. Size 0 takes the plain branch and any larger size takes the reply
        // branch.
        if (arrayList.get(position).getReplycomments().size() == 0) {
            holder.activityMovieLayoutCommentsMain.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.GONE);
            // The reply preview is emptied too, so it keeps no reply of another comment.
            holder.textViewReplyName.setText("");
            holder.textViewReplyContent.setText("");
            // Clearing cancels any pending load into the reply avatar, so a late image from an
            // earlier bind cannot appear in this row.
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
            // A new reply adapter is built on every bind, so the nested list always holds this
            // comment's replies. For example, a comment with 3 replies gives the inner list 3
            // rows.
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

            // Index 0 exists here because this branch only runs when the reply list has at least
            // one entry. The preview repeats that first reply, which the nested list shows as
            // well.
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
        MyInterviewCommentsRecyclerViewAdapter recyclerViewAdapter;

        RecyclerView recyclerView;
        LinearLayoutManager linearLayoutManager;
        MyMovieCommentsReplyRecyclerViewAdapter myMovieCommentsReplyRecyclerViewAdapter;

        public ViewHolder(View itemView, MyInterviewCommentsRecyclerViewAdapter recyclerViewAdapter) {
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
            // Each holder builds its own vertical LinearLayoutManager because one layout manager
            // can be attached to only one RecyclerView. context here is the enclosing adapter's
            // field.
            linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);


            this.recyclerViewAdapter = recyclerViewAdapter;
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
