/*
 * Builds rows that each show a category title, a "see more" label and a horizontal nested list of
 * that category's videos, which a DynamicVideosRecyclerViewAdapter fills. Tapping a video starts
 * ShowYoutubeVideoActivity with that video's id, url and name plus the row's language and title.
 * Tapping "see more" starts SeeMoreYoutubeVideoActivity with only the row's language and title.
 * The ViewHolder is an inner class because its constructor needs this adapter's context.
 */
package com.elrovo.news.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elrovo.news.R;
import com.elrovo.news.main.SeeMoreYoutubeVideoActivity;
import com.elrovo.news.main.ShowYoutubeVideoActivity;
import com.elrovo.news.models.CustomDynamicModel;

import java.util.ArrayList;

public class DynamicVideosRecyclerView1Adapter extends RecyclerView.Adapter<DynamicVideosRecyclerView1Adapter.ViewHolder> {
    /**
     * Used both to start the video activities and to build each holder's horizontal layout
     * manager.
     */
    private Context context;
    private ArrayList<CustomDynamicModel> arrayList;

    public DynamicVideosRecyclerView1Adapter(Context context, ArrayList<CustomDynamicModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getItemCount() {

        // One outer row per CustomDynamicModel; each row's videos come from that model's own list.
        return arrayList.size();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        viewHolder.textViewTitle.setText(arrayList.get(position).getTitle());
        // A fresh inner adapter is built on every bind, so a recycled holder gets a new adapter
        // and click listener for its new row.
        viewHolder.dynamicVideosRecyclerViewAdapter= new DynamicVideosRecyclerViewAdapter(context,arrayList.get(position).getArrayList());
        viewHolder.recyclerView.setAdapter(viewHolder.dynamicVideosRecyclerViewAdapter);

        // The outer row index is the final parameter position, fixed when the row is bound;
        // position1 is the tapped video's index inside the inner list.
        viewHolder.dynamicVideosRecyclerViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                Intent intent=new Intent(context, ShowYoutubeVideoActivity.class);
                // Example: tapping the third video in the second row reads
                // arrayList.get(1).getArrayList().get(2) for the id, url and name extras.
                intent.putExtra("id", arrayList.get(position).getArrayList().get(position1).getId());
                intent.putExtra("lang", arrayList.get(position).getLanguage());
                intent.putExtra("catname", arrayList.get(position).getTitle());
                // The "youtubeid" extra carries getUrl(), the same value the inner adapter puts
                // into the thumbnail path as the video id.
                intent.putExtra("youtubeid", arrayList.get(position).getArrayList().get(position1).getUrl());
                intent.putExtra("name", arrayList.get(position).getArrayList().get(position1).getName());
                context.startActivity(intent);
            }
        });
        viewHolder.textViewSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, SeeMoreYoutubeVideoActivity.class);
                intent.putExtra("lang", arrayList.get(position).getLanguage());
                intent.putExtra("catname", arrayList.get(position).getTitle());
                context.startActivity(intent);

            }
        });



    }


    /**
     * Non-static so the constructor can reach the outer context for the layout manager.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle,textViewSeeMore;
        RecyclerView recyclerView;
        LinearLayoutManager linearLayoutManager;
        DynamicVideosRecyclerViewAdapter dynamicVideosRecyclerViewAdapter;
        public ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = (TextView) itemView.findViewById(R.id.textView_tag);
            textViewSeeMore = (TextView) itemView.findViewById(R.id.textview_see_more);


            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);

            // Horizontal and not reversed; it is set once per holder, so it survives recycling
            // while the adapter is swapped on each bind.
            linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

}
