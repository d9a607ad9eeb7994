/*
 * Creates movie-style rows (image, name, date, content and progress bar) for a list of strings and
 * forwards row taps to an AdapterView.OnItemClickListener. Each ViewHolder looks up its views
 * once, in its constructor. onBindViewHolder writes nothing into them, so every row keeps the
 * layout's default content. Only getItemCount decides how many rows appear.
 */
package com.elrovo.news.adapters;

import android.content.Context;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovo.news.R;

import java.util.List;

public class Sample1Adapter extends RecyclerView.Adapter<Sample1Adapter.ViewHolder> {

    /**
     * Only the size of this list is read. The strings themselves are never displayed.
     */
    private List<String> arrayList;
    public AdapterView.OnItemClickListener onItemClickListener;
    private Context context;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public Sample1Adapter(Context context, List<String> arrayList) {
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

    public void setItemClick(Sample1Adapter.ViewHolder viewHolder) {
        // setOnItemClickListener must be called first, or a tap throws NullPointerException. The
        // position is -1 while a layout update is pending, and the id is -1 without stable ids.
        onItemClickListener.onItemClick(null, viewHolder.itemView, viewHolder.getAdapterPosition(),
                viewHolder.getItemId());
    }

    @Override
    public Sample1Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Sample1Adapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_movies_item, parent, false), Sample1Adapter.this);
    }

    @Override
    public void onBindViewHolder(final Sample1Adapter.ViewHolder _holder, final int _position) {
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageViewMovie;
        TextView textViewName,textViewDate,textViewContent;
        Sample1Adapter recyclerViewAdapter;
        ContentLoadingProgressBar contentLoadingProgressBar;

        /**
         * Views are looked up once, when the row is created. Later binds reuse these references
         * instead of searching the view tree again.
         */
        public ViewHolder(View itemView, Sample1Adapter recyclerViewAdapter) {
            super(itemView);
            imageViewMovie = itemView.findViewById(R.id.imageView_movieImage);
            textViewName= itemView.findViewById(R.id.textView_Name);
            textViewDate= itemView.findViewById(R.id.textView_date);
            textViewContent= itemView.findViewById(R.id.textView_Content);
            contentLoadingProgressBar = itemView.findViewById(R.id.progressBar_movieImage);
            this.recyclerViewAdapter = recyclerViewAdapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            recyclerViewAdapter.setItemClick(this);
        }
    }
}
