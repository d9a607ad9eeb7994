/*
 * Recolours the category titles of the dynamic videos list. The parent adapter binds each row as
 * usual, and the title colour is then replaced with the colour resource given at construction.
 */
package com.elrovo.news.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.elrovo.news.models.CustomDynamicModel;

import java.util.ArrayList;

/**
 * DynamicVideosRecyclerView1Adapter with the category titles in the given colour.
 */
public class testingme extends DynamicVideosRecyclerView1Adapter {
    /**
     * Held separately from the parent's copy so the colour can be resolved here on each bind.
     */
    private AppCompatActivity activity;
    private int colorRes;

    public testingme(AppCompatActivity activity, ArrayList<CustomDynamicModel> arrayList, int colorRes) {
        super(activity, arrayList);
        this.activity = activity;
        this.colorRes = colorRes;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        // Must run after super, or the parent's own title colour would win; colorRes is a colour
        // resource id, not a colour value.
        viewHolder.textViewTitle.setTextColor(ContextCompat.getColor(activity, colorRes));
    }
}
