package com.elrovo.news.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.elrovo.news.main.Main2Activity;
import com.elrovo.news.utils.MyLinks;

/**
 * Base of the fragments shown in Main2Activity: gives them the activity and the links once
 * attached.
 */
public class BaseFragment extends Fragment {
    /**
     * Null until onAttach, and set again on every attach.
     */
    protected Main2Activity mActivity;
    protected MyLinks myLinks;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast throws ClassCastException if the fragment is attached to any activity other
        // than Main2Activity.
        mActivity = (Main2Activity) context;
        myLinks = new MyLinks(context);
    }
}
