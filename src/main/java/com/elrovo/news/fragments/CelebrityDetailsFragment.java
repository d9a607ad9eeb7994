/*
 * Shows the details of one celebrity picked from a list handed over in the arguments. onCreateView
 * inflates the layout and passes it to findViews, which reads the list and the position and looks
 * up the views. It then sets up the two lists and fills the picture, name, birth date, info text
 * and professions from the chosen entry. The send button only echoes the typed text in a toast.
 * The movie screen opens this fragment when a cast member is tapped, passing its cast list and the
 * tapped index.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.elrovo.news.R;
import com.elrovo.news.adapters.MyLatestMovieRecyclerViewAdapter;
import com.elrovo.news.adapters.MyMovieCommentsRecyclerViewAdapter;
import com.elrovo.news.models.Celibrity;
import com.elrovo.news.models.Comment;
import com.elrovo.news.models.MainContent;

import java.util.ArrayList;

public class CelebrityDetailsFragment extends BaseFragment {

    View rootView;

    private ImageView imageViewProfile, imageViewCelibritySendComments;

    private TextView textViewCelebrityName, textViewCelebrityAge, textViewCelebrityProfession, textViewCelebrityInfo,
            textViewCelebrityLikes, textViewCelebrityMarkAsFavorite;

    private EditText editTextCelibrityPostComments;

    private LinearLayoutManager linearLayoutManagerLatestMovies, linearLayoutManagerCelibrityComments;

    private RecyclerView recyclerViewLatestMovies, recyclerViewCelibrityComments;

    private MyLatestMovieRecyclerViewAdapter myLatestMovieRecyclerViewAdapter;

    private MyMovieCommentsRecyclerViewAdapter myMovieCommentsRecyclerViewAdapter;

    /**
     * Replaced by the list stored under "arrayList" in the arguments; the empty default stays when
     * there are no arguments.
     */
    private ArrayList<Celibrity> celibrities = new ArrayList<>();

    private  ArrayList<MainContent> mainContents = new ArrayList<>();

    private ArrayList<Celibrity> latestMovieArrayList = new ArrayList<>();
    private ArrayList<Comment> celibrityCommentsArrayList = new ArrayList<>();

    /**
     * Index into celibrities of the entry shown, read from the "position" argument and 0
     * otherwise.
     */
    private int position = 0;
    private String
            responseString = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_celebrity_details, container, false);
        findViews(rootView);
        return rootView;
    }

    /**
     * Needs the arguments to hold a list with an element at position, since every get(position)
     * call below reads that entry.
     */
    private void findViews(View rootView) {
        mActivity.appBarLayout.setExpanded(true, true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The list arrives as a Serializable, so this cast to ArrayList<Celibrity> is
            // unchecked and relies on the sender storing that type.
            celibrities = (ArrayList<Celibrity>) bundle.getSerializable("arrayList");
            // getInt also reads a value stored with putSerializable as an Integer, which is how
            // the movie screen passes the index.
            position = bundle.getInt("position");
            Log.d("msg", "Position : " + position);
        }


        imageViewProfile = (ImageView) rootView.findViewById(R.id.imageview_celebrity_details);
        imageViewCelibritySendComments = (ImageView) rootView.findViewById(R.id.imageView_celibrity_send_comments);

        textViewCelebrityName = (TextView) rootView.findViewById(R.id.textview_celebrity_name);
        textViewCelebrityAge = (TextView) rootView.findViewById(R.id.textview_celebrity_age);
        textViewCelebrityLikes = (TextView) rootView.findViewById(R.id.textview_celebrity_likes);
        textViewCelebrityProfession = (TextView) rootView.findViewById(R.id.textview_celebrity_profession);
        textViewCelebrityMarkAsFavorite = (TextView) rootView.findViewById(R.id.textview_celebrity_mark_as_favorite);
        textViewCelebrityInfo = (TextView) rootView.findViewById(R.id.textview_celebrity_info);

        editTextCelibrityPostComments = (EditText) rootView.findViewById(R.id.edittext_post_celibrity_comments);

        recyclerViewLatestMovies = (RecyclerView) rootView.findViewById(R.id.recycler_view_latest_movies);
        // Horizontal and not reversed, so the latest movies scroll sideways from the left.
        linearLayoutManagerLatestMovies = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewLatestMovies.setLayoutManager(linearLayoutManagerLatestMovies);

        // Posting stays on the device: tapping the send icon shows the typed text in a long toast
        // and sends nothing.
        imageViewCelibritySendComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mActivity, "Post : " + editTextCelibrityPostComments.getText().toString(), Toast.LENGTH_LONG).show();
            }
        });

        recyclerViewCelibrityComments = (RecyclerView) rootView.findViewById(R.id.recycler_view_celibrity_comments);
        linearLayoutManagerCelibrityComments = new LinearLayoutManager(mActivity);
        recyclerViewCelibrityComments.setLayoutManager(linearLayoutManagerCelibrityComments);
        myMovieCommentsRecyclerViewAdapter = new MyMovieCommentsRecyclerViewAdapter(mActivity, celibrityCommentsArrayList);
        recyclerViewCelibrityComments.setAdapter(myMovieCommentsRecyclerViewAdapter);

        try {
            Glide.with(mActivity)
                    .load("http://" + celibrities.get(position).getImg())
                    .fitCenter()
                    .into(imageViewProfile);
        } catch (Exception e) {
            e.getStackTrace();
            Log.d("msg", "" + e.getMessage());
        }
        textViewCelebrityName.setText(celibrities.get(position).getName());
        // The birth date goes into the age view as stored; no age is worked out from it.
        textViewCelebrityAge.setText(celibrities.get(position).getDob());
        // The info text holds HTML, which fromHtml turns into styled text for the view.
        textViewCelebrityInfo.setText(Html.fromHtml(celibrities.get(position).getInfo()));

        StringBuilder stringBuilder = new StringBuilder();

        // Adds ", " after each profession; for ["Actor", "Singer"] this builds "Actor, Singer, "
        // and the trim below leaves "Actor, Singer".
        for (int i = 0; i < celibrities.get(position).getProfession().size(); i++) {
            stringBuilder.append(celibrities.get(position).getProfession().get(i) + ", ");
        }
        // drop the trailing ", " separator
        if (stringBuilder.length() >= 2) {
            // An empty profession list leaves the builder at length 0, so the guard skips the trim
            // and the view gets an empty string.
            stringBuilder.setLength(stringBuilder.length() - 2);
        }
        textViewCelebrityProfession.setText(stringBuilder.toString());
    }
}
