/*
 * Shows a list of Response entries as rows, with a null entry drawn as a spinner row instead of
 * content. The constructor adds a scroll listener that calls the load-more callback once the last
 * visible row is within visibleThreshold of the end, and then sets loading. No further callbacks
 * fire until the caller calls setLoaded, so the usual order is: onLoadMore, append data, notify
 * the adapter, setLoaded. onBindViewHolder picks each row's texts and image from the entry's flag.
 * Row clicks go from ViewHolder.onClick through setItemClick to the AdapterView-style listener.
 */
package com.elrovo.news.adapters;

import android.content.Context;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrovo.news.R;
import com.elrovo.news.interfaces.OnLoadMoreListener;
import com.elrovo.news.models.Response;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Locale;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter {
    public AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Type returned for non-null entries; onCreateViewHolder inflates the content row for it.
     */
    private final int VIEW_ITEM = 1;
    /**
     * Type returned for null entries; it selects the spinner row layout and ProgressViewHolder.
     */
    private final int VIEW_PROG = 0;
    private OnLoadMoreListener onLoadMoreListener;
    private Context context;
    /**
     * Written only by the scroll listener on each scroll event and read right after, in the same
     * callback.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * Distance from the end, in rows, at which loading starts. With 20 items and threshold 1, a
     * last visible position of 19 triggers it (20 <= 20), but 18 does not (20 <= 19 is false).
     */
    private int visibleThreshold = 1;
    /**
     * Blocks repeated onLoadMore calls while a load is running. It is set in the scroll listener
     * and cleared only by setLoaded.
     */
    private boolean loading = false;
    private List<Response> arrayList;

    public MyRecyclerViewAdapter(Context context, List<Response> arrayList, RecyclerView recyclerView) {
        this.context = context;
        this.arrayList = arrayList;
        // The layout manager must already be set on the RecyclerView when this adapter is built.
        // Otherwise this check fails and the adapter never asks for more data.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView,
                                               int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            // The flag is set even when no listener is registered, so a listener
                            // added later gets nothing until setLoaded is called.
                            if (!loading
                                    && totalItemCount <= lastVisibleItem
                                    + visibleThreshold) {
                                // End has been reached
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }
                                loading = true;
                            }
                        }
                    });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A caller can add a null to the list to show a loading footer. Every other entry must be
        // non-null, since onBindViewHolder reads its flag.
        return arrayList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
    /**
     * Requires setOnItemClickListener to have run first. The parent is passed as null, and the id
     * comes from the holder. This adapter does not enable stable ids, so that id is
     * RecyclerView.NO_ID.
     */
    public void setItemClick(ViewHolder viewHolder) {
        onItemClickListener.onItemClick(null, viewHolder.itemView, viewHolder.getAdapterPosition(), viewHolder.getItemId());
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // The inflater comes from the adapter's own context, not from the parent view.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // viewType is the value from getItemViewType, so a VIEW_ITEM row always gets a ViewHolder
        // and any other type gets the spinner row.
        if (viewType == VIEW_ITEM) {
            View v = inflater.inflate(R.layout.fragment_movies_item, parent, false);

            vh = new ViewHolder(v, this);
        } else {
            View v = inflater.inflate(R.layout.progressbar_item, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    /**
     * Must be called once new data is in place, or the scroll listener stops calling onLoadMore
     * for good.
     */
    public void setLoaded() {
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // An unknown flag matches no case, so a recycled holder keeps the text and image of
            // whatever it showed before. A null flag throws here.
            // Only photos fill textViewContent, so it is emptied for every row first.
            viewHolder.textViewContent.setText("");
            switch (arrayList.get(position).getFlag().toLowerCase(Locale.US)) {
                case "movies":

                    // Movies show the name field as the title, taken as HTML after trimming. A
                    // null agotime or name throws at trim.
                    viewHolder.textViewDate.setText(Html.fromHtml(arrayList.get(position).getAgotime().trim() + ""));
                    viewHolder.textViewName.setText(Html.fromHtml(arrayList.get(position).getName().trim() + ""));

                    try {
                        Glide.with(context).load("http://" + arrayList.get(position).getImg()).placeholder(R.mipmap.sitar_grey).thumbnail(0.1f).error(R.mipmap.sitar_grey).into(viewHolder.imageViewMovie);
                    } catch (Exception e) {
                        e.getStackTrace();
                        Log.d("msg", "" + e.getMessage());
                    }
                    break;

                case "news":

                    try {
                        viewHolder.textViewDate.setText(Html.fromHtml(arrayList.get(position).getAgotime().trim() + ""));
                        // The headline is stored as Base64 and decoded to UTF-8 text before HTML
                        // parsing. Bad Base64 raises IllegalArgumentException, which this catch
                        // does not handle.
                        viewHolder.textViewName.setText(Html.fromHtml(new String(Base64.decode(arrayList.get(position).getHeadline().trim(), Base64.DEFAULT), "UTF-8") + ""));
                        Log.d("msg", "bad : " + arrayList.get(position).getDescription());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    try {
                        // News uses the imgthumb field and ic_launcher as placeholder and error
                        // image, with no thumbnail step.
                        Glide.with(context).load("http://" + arrayList.get(position).getImgthumb()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(viewHolder.imageViewMovie);
                    } catch (Exception e) {
                        e.getStackTrace();
                        Log.d("msg", "" + e.getMessage());
                    }
                    break;

                case "interview":
                    try {
                        viewHolder.textViewDate.setText(Html.fromHtml(arrayList.get(position).getAgotime().trim() + ""));
                        // Interview rows decode the headline the same way news rows do, but load
                        // the full img field.
                        viewHolder.textViewName.setText(Html.fromHtml(new String(Base64.decode(arrayList.get(position).getHeadline().trim(), Base64.DEFAULT), "UTF-8") + ""));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    try {
                        Glide.with(context).load("http://" + arrayList.get(position).getImg()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(viewHolder.imageViewMovie);
                    } catch (Exception e) {
                        e.getStackTrace();
                        Log.d("msg", "" + e.getMessage());
                    }
                    break;
                case "photos":

                    // Unlike the other cases, these fields are not trimmed, so a null value is
                    // tolerated and shown as "null".
                    viewHolder.textViewDate.setText(Html.fromHtml(arrayList.get(position).getAgotime() + ""));
                    viewHolder.textViewName.setText(Html.fromHtml(arrayList.get(position).getEventname() + ""));
                    viewHolder.textViewContent.setText(Html.fromHtml(arrayList.get(position).getEventheadline() + ""));

                    try {
                        Glide.with(context).load("http://" + arrayList.get(position).getImg()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(viewHolder.imageViewMovie);
                    } catch (Exception e) {
                        e.getStackTrace();
                        Log.d("msg", "" + e.getMessage());
                    }

                    break;
            }
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Holds the views of one content row and sends its clicks back to the owning adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageViewMovie;
        TextView textViewName, textViewDate, textViewContent;
        ContentLoadingProgressBar contentLoadingProgressBar;
        MyRecyclerViewAdapter recyclerViewAdapter;

        public ViewHolder(View itemView, MyRecyclerViewAdapter recViewAdapter) {
            super(itemView);
            imageViewMovie = (ImageView) itemView.findViewById(R.id.imageView_movieImage);
            textViewName = (TextView) itemView.findViewById(R.id.textView_Name);
            textViewDate = (TextView) itemView.findViewById(R.id.textView_date);
            textViewContent = (TextView) itemView.findViewById(R.id.textView_Content);
            contentLoadingProgressBar = (ContentLoadingProgressBar) itemView.findViewById(R.id.progressBar_movieImage);
            recyclerViewAdapter = recViewAdapter;
            // The whole row is the click target, and the adapter position is read only when the
            // click happens.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            recyclerViewAdapter.setItemClick(this);
        }
    }

    /**
     * Static because it needs nothing from the adapter. It only holds the spinner view, which
     * onBindViewHolder sets to indeterminate.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
}
