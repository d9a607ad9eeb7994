/*
 * Supplies pages to a ViewPager, one page per CustomYoutubeModel. Each page shows the title and
 * the default-size YouTube thumbnail for the stored id. instantiateItem inflates a page, fills it,
 * adds it to the container and returns the view itself as the page key. isViewFromObject and
 * destroyItem depend on that key being the page view.
 */
package com.elrovo.news.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrovo.news.R;
import com.elrovo.news.models.CustomYoutubeModel;

import java.util.ArrayList;

/**
 * Used to show the youtube videos
 */

public class ShowYoutubeVideoPagerAdapter extends PagerAdapter {

    private ArrayList<CustomYoutubeModel> arrayList;
    private Context context;
    LayoutInflater mLayoutInflater;

    public ShowYoutubeVideoPagerAdapter(Context context, ArrayList<CustomYoutubeModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast requires the root of dynamic_adapter_video_item to be a RelativeLayout; any
        // other root throws ClassCastException. A page matches only when the view is the object
        // returned by instantiateItem.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // This holder exists only for the duration of this call, because pages are not recycled.
        ViewHolder _holder = new ViewHolder();
        View v = mLayoutInflater.inflate(R.layout.dynamic_adapter_video_item, container, false);



        _holder.imageViewItem = v.findViewById(R.id.item_icon);
        _holder.textViewTitle = v.findViewById(R.id.item_title);


        _holder.textViewTitle.setText(arrayList.get(position).getName());

        try {

            // getUrl() fills the path segment between /vi/ and /default.jpg, so it must be a bare
            // video id. The launcher icon is shown while loading and on error.
            Glide
                    .with(context)
                    .load("https://img.youtube.com/vi/" + arrayList.get(position).getUrl() + "/default.jpg")
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(_holder.imageViewItem);

        } catch (Exception e) {
            e.getStackTrace();
            Log.d("msg", "" + e.getMessage());
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The page must be added to the container before it is returned. Otherwise the pager has a
        // key with no visible view.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The same RelativeLayout cast as isViewFromObject applies, removing the page view created
        // in instantiateItem.
        container.removeView((RelativeLayout) object);
    }

    private class ViewHolder {
        ImageView imageViewItem;
        TextView textViewTitle;
    }

}
