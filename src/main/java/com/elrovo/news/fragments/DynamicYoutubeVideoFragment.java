/*
 * Shows a fixed layout and nothing else: onCreateView inflates fragment_dynamic_youtube_video
 * without attaching it, leaving that to the fragment manager, and sets up no views or state.
 */
package com.elrovo.news.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrovo.news.R;

public class DynamicYoutubeVideoFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dynamic_youtube_video, container, false);
    }
}
