/*
 * Shows one interview with an HTML headline and body, a picture and a sideways comments list. All
 * of it is set up in findViews from the string arguments "headline", "desc" and "image".
 * newInstance supplies the arguments bundle, and onCreateView inflates the layout and passes it to
 * findViews.
 */
package com.elrovo.news.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.elrovo.news.R;
import com.elrovo.news.adapters.MyInterviewCommentsRecyclerViewAdapter;
import com.elrovo.news.models.Comment;

import java.util.ArrayList;

public class InterviewDetailsFragment extends YouTubePlayerSupportFragment {


    View rootView;

    TextView textViewHeadline, textViewDesc;

    ImageView imageViewInterviewDetails;

    private LinearLayoutManager  linearLayoutManagerInterviewComments;

    private RecyclerView recyclerViewInterviewComments;

    private MyInterviewCommentsRecyclerViewAdapter myInterviewCommentsRecyclerViewAdapter;

    private ArrayList<Comment> interviewCommentsArrayList = new ArrayList<>();

    private int RECOVERY_REQUEST = 1;

    /**
     * Attaches an empty Bundle, so getArguments() returns it and the caller can put "headline",
     * "desc" and "image" into it before the view is made.
     */
    public static InterviewDetailsFragment newInstance(){
        Bundle bundle = new Bundle();
        InterviewDetailsFragment interviewDetailsFragment = new InterviewDetailsFragment();
        interviewDetailsFragment.setArguments(bundle);
        return interviewDetailsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_interview_details_1, container, false);
        findViews(rootView);
        return rootView;
    }

    /**
     * Needs "headline" and "desc" in the arguments, as their values go straight to Html.fromHtml
     * for styled display.
     */
    private void findViews(View rootView){

        imageViewInterviewDetails = (ImageView) rootView.findViewById(R.id.imageView_interview_details);
        textViewHeadline = (TextView) rootView.findViewById(R.id.textView_interviewHeadline);
        textViewDesc = (TextView)rootView.findViewById(R.id.textView_interviewContent);
        textViewHeadline.setText(Html.fromHtml(getArguments().getString("headline")));
        textViewDesc.setText(Html.fromHtml(getArguments().getString("desc")));

        recyclerViewInterviewComments = (RecyclerView) rootView.findViewById(R.id.recycler_view_interview_comments);
        // Comments scroll sideways and are not reversed.
        linearLayoutManagerInterviewComments = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewInterviewComments.setLayoutManager(linearLayoutManagerInterviewComments);
        myInterviewCommentsRecyclerViewAdapter = new MyInterviewCommentsRecyclerViewAdapter(getActivity(), interviewCommentsArrayList);
        recyclerViewInterviewComments.setAdapter(myInterviewCommentsRecyclerViewAdapter);


        try {
            Glide.with(getActivity())
                    .load("http://" + getArguments().getString("image"))
                    .centerCrop()
                    .placeholder(R.mipmap.ic_launcher)
                    .crossFade()
                    .into(imageViewInterviewDetails);
        } catch (Exception e) {
            e.getStackTrace();
            Log.d("msg", "" + e.getMessage());
        }
    }
}
