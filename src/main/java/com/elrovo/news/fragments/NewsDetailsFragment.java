/*
 * Shows one news item built from the fragment arguments "headline", "desc" and "image". When the
 * view is created, findViews renders the headline and description as HTML, sets up a horizontal
 * comments list over newsCommentsArrayList and loads the image with Glide. The fragment needs
 * those arguments set before its view is created, as newInstance does.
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
import com.elrovo.news.R;
import com.elrovo.news.adapters.MyNewsCommentsRecyclerViewAdapter;
import com.elrovo.news.models.Comment;

import java.util.ArrayList;

public class NewsDetailsFragment extends BaseFragment {
    ImageView imageViewNewsDetails;
    TextView textViewHeadline,textViewDesc;
    View rootView;
    private LinearLayoutManager linearLayoutManagerNewsComments;
    private RecyclerView recyclerViewNewsComments;
    private MyNewsCommentsRecyclerViewAdapter myNewsCommentsRecyclerViewAdapter;
    private ArrayList<Comment> newsCommentsArrayList=new ArrayList<>();

    public static NewsDetailsFragment newInstance(String headLine,String desc,String image)
    {
        NewsDetailsFragment fragment = new NewsDetailsFragment();
        Bundle args = new Bundle();
        args.putString("headline",headLine);
        args.putString("desc",desc);
        args.putString("image",image);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_news_details_1, container, false);
        findViews(rootView);
        return rootView;
    }

    private void findViews(View rootView)
    {
        imageViewNewsDetails = (ImageView) rootView.findViewById(R.id.imageView_news_details);
        textViewHeadline = (TextView) rootView.findViewById(R.id.textView_newsHeadline);
        textViewDesc = (TextView) rootView.findViewById(R.id.textView_newsContent);
        // Parsed as HTML, so tags in the text show as formatting rather than as literal markup.
        textViewHeadline.setText(Html.fromHtml(getArguments().getString("headline")));
        textViewDesc.setText(Html.fromHtml(getArguments().getString("desc")));
        recyclerViewNewsComments= (RecyclerView) rootView.findViewById(R.id.recycler_view_news_comments);
        // Horizontal and not reversed, so comments scroll sideways from the first item on the
        // left.
        linearLayoutManagerNewsComments=new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false);
        recyclerViewNewsComments.setLayoutManager(linearLayoutManagerNewsComments);
        myNewsCommentsRecyclerViewAdapter=new MyNewsCommentsRecyclerViewAdapter(mActivity,newsCommentsArrayList);
        recyclerViewNewsComments.setAdapter(myNewsCommentsRecyclerViewAdapter);
        try
        {
            Glide.with(mActivity).load("http://" + getArguments().getString("image")).centerCrop().placeholder(R.mipmap.ic_launcher).crossFade().into(imageViewNewsDetails);
        }catch (Exception e)
        {
            // A failure here is only logged, so the text and comments list above stay set up.
            e.getStackTrace();
            Log.d("msg","" + e.getMessage());
        }

    }
}
