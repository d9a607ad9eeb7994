/*
 * Shows one movie chosen from a list passed in the arguments, with its cast, crew and comments in
 * three lists. findViews empties the lists, reads the list and position, copies the movie's cast
 * and binds each list to its adapter. It then fills in the title, likes, review and poster and
 * starts the crew and comments tasks. Each task empties its list on the main thread before its
 * background step and refreshes its adapter only if that step returns a non-empty string. Tapping
 * a cast member swaps this screen for CelebrityDetailsFragment, handing over the cast list and the
 * tapped index.
 */
package com.elrovo.news.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.elrovo.news.R;
import com.elrovo.news.adapters.MyMovieCastRecyclerViewAdapter;
import com.elrovo.news.adapters.MyMovieCommentsRecyclerViewAdapter;
import com.elrovo.news.adapters.MyMovieCrewRecyclerViewAdapter;
import com.elrovo.news.models.Celibrity;
import com.elrovo.news.models.Comment;
import com.elrovo.news.models.MainContent;

import java.util.ArrayList;

public class MovieDetailsFragment extends BaseFragment {

    View rootView;

    private LinearLayoutManager linearLayoutManagerCast, linearLayoutManagerCrew, linearLayoutManagerComments;

    private RecyclerView recyclerViewCast, recyclerViewCrew, recyclerViewComments;

    private MyMovieCastRecyclerViewAdapter myMovieCastRecyclerViewAdapter;
    private MyMovieCommentsRecyclerViewAdapter myMovieCommentsRecyclerViewAdapter;
    private MyMovieCrewRecyclerViewAdapter myMovieCrewRecyclerViewAdapter;

    TextView textviewMovieLikes, textviewMovieReview, textviewMovieTitle;

    private EditText editTextMoviesPostComments;

    /**
     * Filled from the selected movie in findViews and passed whole to the celebrity screen when a
     * cast member is tapped.
     */
    private ArrayList<Celibrity> castArrayList = new ArrayList<>();
    private ArrayList<String> crewArrayList = new ArrayList<>();
    private ArrayList<Comment> commentsArrayList = new ArrayList<>();

    private  ArrayList<MainContent> mainContents = new ArrayList<>();

    ImageView imageviewMovieDetails, imageViewMoviesSendComments;

    /**
     * Index of the shown movie in mainContents, taken from the "position" argument.
     */
    private int mCurrentPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_movie_details, container, false);
        findViews(rootView);
        return rootView;
    }

    /**
     * Needs the arguments to hold a list with an element at mCurrentPosition, since every
     * get(mCurrentPosition) call below reads that entry.
     */
    private void findViews(View rootView) {
        mActivity.appBarLayout.setExpanded(true, true);
        // findViews runs on every onCreateView, and fields outlive the view when the fragment
        // comes back from the back stack, so the lists are emptied first to stop entries piling
        // up.
        castArrayList.clear();
        crewArrayList.clear();
        commentsArrayList.clear();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The list arrives as a Serializable, so this cast is unchecked and relies on the
            // sender storing an ArrayList<MainContent>.
            mainContents = (ArrayList<MainContent>) bundle.getSerializable("arrayList");
            mCurrentPosition = bundle.getInt("position");
        }
        // The cast list is copied into a separate list so the clear above leaves the movie's own
        // list alone.
        castArrayList.addAll(mainContents.get(mCurrentPosition).getCelibrities());

        imageviewMovieDetails = (ImageView) rootView.findViewById(R.id.imageview_movie_details);
        imageViewMoviesSendComments = (ImageView) rootView.findViewById(R.id.imageView_movies_send_comments);

        textviewMovieTitle = (TextView) rootView.findViewById(R.id.textview_movie_title);
        textviewMovieLikes = (TextView) rootView.findViewById(R.id.textview_movie_likes);
        textviewMovieReview = (TextView) rootView.findViewById(R.id.textview_movie_review);

        editTextMoviesPostComments = (EditText) rootView.findViewById(R.id.edittext_post_movies_comments);

        recyclerViewCast = (RecyclerView) rootView.findViewById(R.id.recycler_view_cast);
        linearLayoutManagerCast = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewCast.setLayoutManager(linearLayoutManagerCast);
        Log.d("msg", "Case Size : " + castArrayList.size());
        myMovieCastRecyclerViewAdapter = new MyMovieCastRecyclerViewAdapter(mActivity, castArrayList);
        recyclerViewCast.setAdapter(myMovieCastRecyclerViewAdapter);
        myMovieCastRecyclerViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // popBackStackImmediate pops the top back-stack entry at once, before the new
                // transaction, so the celebrity screen takes that entry's place rather than
                // stacking on it.
                mActivity.fragmentManager.popBackStackImmediate();
                mActivity.fragment = new CelebrityDetailsFragment();
                Bundle bundle = new Bundle();
                // putSerializable boxes the index as an Integer, which the celebrity screen reads
                // back with getInt.
                bundle.putSerializable("position", i);
                // Sends the whole cast, so the next screen picks its entry by the position above.
                bundle.putSerializable("arrayList", castArrayList);
                mActivity.fragment.setArguments(bundle);
                mActivity.fragmentTransaction = mActivity.fragmentManager.beginTransaction();
                mActivity.fragmentTransaction.replace(R.id.layout_content, mActivity.fragment);
                // Adding to the back stack lets back return to what layout_content showed before
                // this replace.
                mActivity.fragmentTransaction.addToBackStack("CelibrityDetailsFragment");
                mActivity.fragmentTransaction.commit();
            }
        });

        // Posting stays on the device: the typed text is only shown in a long toast.
        imageViewMoviesSendComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mActivity, "Post : " + editTextMoviesPostComments.getText().toString(), Toast.LENGTH_LONG).show();
            }
        });

        recyclerViewCrew = (RecyclerView) rootView.findViewById(R.id.recycler_view_crew);
        linearLayoutManagerCrew = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewCrew.setLayoutManager(linearLayoutManagerCrew);
        myMovieCrewRecyclerViewAdapter = new MyMovieCrewRecyclerViewAdapter(mActivity, crewArrayList);
        recyclerViewCrew.setAdapter(myMovieCrewRecyclerViewAdapter);
        myMovieCrewRecyclerViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        recyclerViewComments = (RecyclerView) rootView.findViewById(R.id.recycler_view_comments);
        // Comments stack top to bottom, unlike the two sideways lists above.
        linearLayoutManagerComments = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerViewComments.setLayoutManager(linearLayoutManagerComments);
        myMovieCommentsRecyclerViewAdapter = new MyMovieCommentsRecyclerViewAdapter(mActivity, commentsArrayList);
        recyclerViewComments.setAdapter(myMovieCommentsRecyclerViewAdapter);

        textviewMovieTitle.setText(mainContents.get(mCurrentPosition).getName());
        // Shows the movie's rating after the word "Likes".
        textviewMovieLikes.setText("Likes " + mainContents.get(mCurrentPosition).getRating());
        // The review holds HTML, which fromHtml turns into styled text.
        textviewMovieReview.setText(Html.fromHtml(mainContents.get(mCurrentPosition).getReview()));
        try {
            Glide.with(mActivity)
                    .load("http://" + mainContents.get(mCurrentPosition).getImg())
                    .fitCenter()
                    .into(imageviewMovieDetails);
        } catch (Exception e) {
            e.getStackTrace();
            Log.d("msg", "" + e.getMessage());
        }

        // execute calls onPreExecute on this thread at once, so each task clears its list before
        // findViews returns and the background step runs later on a worker thread.
        GetCrewTask getCrewTask = new GetCrewTask();
        getCrewTask.execute();
        GetCommentsTask getCommentsTask = new GetCommentsTask();
        getCommentsTask.execute();
    }

    /**
     * Same pattern for the cast: it clears castArrayList, then calls notifyDataSetChanged only on
     * a non-empty result.
     */
    private class GetCastTask extends AsyncTask<Void, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            castArrayList.clear();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Returning null makes onPostExecute skip the adapter refresh.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null && s.length() > 0) {

                myMovieCastRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears crewArrayList before the background step and refreshes the crew adapter only on a
     * non-empty result.
     */
    private class GetCrewTask extends AsyncTask<Void, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            crewArrayList.clear();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null && s.length() > 0) {
                myMovieCrewRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears commentsArrayList before the background step and refreshes the comments adapter only
     * on a non-empty result.
     */
    private class GetCommentsTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            commentsArrayList.clear();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null or empty result leaves the adapter without a refresh.
            if (s != null && s.length() > 0) {

                myMovieCommentsRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }
}
