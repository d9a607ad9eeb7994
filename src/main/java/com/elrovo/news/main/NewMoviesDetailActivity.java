/*
 * Shows one movie's details for the "id" extra of the launching intent: the title, the rating as
 * likes, an HTML review, a poster, and three lists for cast, crew and comments. findViews binds
 * the views, puts a RecyclerView with its own adapter over each list field, and starts one
 * AsyncTask per list. GetCastTask posts the id with OkHttp on a background thread. On the UI
 * thread it then parses the JSON into the string fields and castArrayList before filling the
 * views. Tapping a cast member opens NewCelebrityActivity with that celebrity's data and closes
 * this screen.
 */
package com.elrovo.news.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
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
import com.elrovo.news.utils.Constants;
import com.elrovo.news.utils.MyLinks;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMoviesDetailActivity extends AppCompatActivity {

    AppCompatActivity activity;
    Toolbar toolbar;

    Constants constants;
    MyLinks myLinks;

    ImageView imageviewMovieDetails, imageViewMoviesSendComments;
    TextView textviewMovieTitle, textviewMovieLikes, textviewMovieReview;
    private EditText editTextMoviesPostComments;

    private LinearLayoutManager linearLayoutManagerCast, linearLayoutManagerCrew, linearLayoutManagerComments;
    private MyMovieCastRecyclerViewAdapter myMovieCastRecyclerViewAdapter;
    private MyMovieCommentsRecyclerViewAdapter myMovieCommentsRecyclerViewAdapter;
    private MyMovieCrewRecyclerViewAdapter myMovieCrewRecyclerViewAdapter;

    private RecyclerView recyclerViewCast, recyclerViewCrew, recyclerViewComments;

    /**
     * GetCastTask.onPostExecute fills these. They start empty, so the views show blank text if the
     * response lacks a field or parsing fails before reaching it.
     */
    String id = "", name = "", img = "", date = "", ratting = "", review = "";

    private ArrayList<Celibrity> castArrayList = new ArrayList<>();
    private ArrayList<String> crewArrayList = new ArrayList<>();
    private ArrayList<Comment> commentsArrayList = new ArrayList<>();


    /**
     * GetCastTask.doInBackground writes this on the background thread. It keeps its previous value
     * when the request throws, which on a first run is the empty string.
     */
    String responseString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = NewMoviesDetailActivity.this;
        setContentView(R.layout.activity_movie_details);
        findViews();
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_movie_details);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        setTitle("Movies");
        // The launching intent must carry extras with an "id" string, since getExtras() returns
        // null when there are none. The value is the form field that GetCastTask posts.
        id = getIntent().getExtras().getString("id");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        constants = new Constants(activity);
        myLinks = new MyLinks(activity);

        // These lists are handed to the adapters below, so they are emptied before any adapter is
        // bound to them.
        castArrayList.clear();
        crewArrayList.clear();
        commentsArrayList.clear();

        imageviewMovieDetails = (ImageView) findViewById(R.id.imageview_movie_details);
        imageViewMoviesSendComments = (ImageView) findViewById(R.id.imageView_movies_send_comments);

        textviewMovieTitle = (TextView) findViewById(R.id.textview_movie_title);
        textviewMovieLikes = (TextView) findViewById(R.id.textview_movie_likes);
        textviewMovieReview = (TextView) findViewById(R.id.textview_movie_review);

        editTextMoviesPostComments = (EditText) findViewById(R.id.edittext_post_movies_comments);


        recyclerViewCast = (RecyclerView) findViewById(R.id.recycler_view_cast);
        // Cast and crew scroll horizontally in a row, while comments further down use a vertical
        // list.
        linearLayoutManagerCast = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewCast.setLayoutManager(linearLayoutManagerCast);
        myMovieCastRecyclerViewAdapter = new MyMovieCastRecyclerViewAdapter(activity, castArrayList);
        recyclerViewCast.setAdapter(myMovieCastRecyclerViewAdapter);


        // The task starts only after the cast adapter is set, because its onPostExecute notifies
        // that adapter.
        new GetCastTask().execute();


        myMovieCastRecyclerViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent celibrityIntent = new Intent(activity, NewCelebrityActivity.class);

                celibrityIntent.putExtra("id", castArrayList.get(position).getId());
                celibrityIntent.putExtra("img", castArrayList.get(position).getImg());
                celibrityIntent.putExtra("name", castArrayList.get(position).getName());
                celibrityIntent.putExtra("dob", castArrayList.get(position).getDob());
                celibrityIntent.putExtra("info", castArrayList.get(position).getInfo());
                // Each profession is followed by a separator, so [Actor, Director] gives "Actor,
                // Director, " and an empty list gives an empty string.
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < castArrayList.get(position).getProfession().size(); i++) {
                    stringBuilder.append(castArrayList.get(position).getProfession().get(i) + ", ");
                }
                celibrityIntent.putExtra("profession", stringBuilder.toString());

                startActivity(celibrityIntent);

                // This screen closes right after the celebrity screen starts, and the slide
                // animations replace the default transition.
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        });


        imageViewMoviesSendComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Echoes the typed text back in a long toast, so typing great shows "Post :
                // great".
                Toast.makeText(activity, "Post : " + editTextMoviesPostComments.getText().toString(), Toast.LENGTH_LONG).show();
            }
        });

        recyclerViewCrew = (RecyclerView) findViewById(R.id.recycler_view_crew);
        linearLayoutManagerCrew = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewCrew.setLayoutManager(linearLayoutManagerCrew);
        myMovieCrewRecyclerViewAdapter = new MyMovieCrewRecyclerViewAdapter(activity, crewArrayList);
        recyclerViewCrew.setAdapter(myMovieCrewRecyclerViewAdapter);

        myMovieCrewRecyclerViewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        recyclerViewComments = (RecyclerView) findViewById(R.id.recycler_view_comments);
        linearLayoutManagerComments = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerViewComments.setLayoutManager(linearLayoutManagerComments);
        myMovieCommentsRecyclerViewAdapter = new MyMovieCommentsRecyclerViewAdapter(activity, commentsArrayList);
        recyclerViewComments.setAdapter(myMovieCommentsRecyclerViewAdapter);

        // By default, AsyncTask.execute runs tasks one at a time on a shared background thread.
        // These two therefore start their background work after GetCastTask's background work
        // ends.
        new GetCrewTask().execute();
        new GetCommentsTask().execute();
    }

    /**
     * onPreExecute clears commentsArrayList on the UI thread before the background step. The
     * comments adapter is notified only when that step returns a non-empty string.
     */
    private class GetCommentsTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            commentsArrayList.clear();
        }

        @Override
        protected String doInBackground(Void... params) {


            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null && result.length() > 0) {

                myMovieCommentsRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Follows the same clear-then-notify pattern as GetCommentsTask, but for crewArrayList and the
     * crew adapter.
     */
    private class GetCrewTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            crewArrayList.clear();
        }

        @Override
        protected String doInBackground(Void... params) {


            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null && result.length() > 0) {

                myMovieCrewRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches the movie for id, then fills both the string fields and castArrayList from one
     * response.
     */
    private class GetCastTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            castArrayList.clear();
        }

        @Override
        protected String doInBackground(Void... params) {

            try {
                OkHttpClient client = new OkHttpClient();

                // The id goes out as a form-encoded POST field named "id".
                FormBody formBody = new FormBody.Builder()
                        .add("id", id)
                        .build();

                Request request = new Request.Builder()
                        .url(myLinks.MOVIE_DETAILS_URL)
                        .post(formBody)
                        .build();
                Response response = client.newCall(request).execute();
                // string() reads the whole body into memory, and the text is kept in the shared
                // field that is returned below.
                responseString = response.body().string();

                Log.d("msg", "Response : " + responseString);

            } catch (Exception e) {
                e.getStackTrace();
                // Any network or I/O failure ends up here and leaves responseString unchanged.
                Log.d("msg", "" + e.getMessage());
            }

            // An empty string makes onPostExecute skip parsing and view updates and say that the
            // request failed.
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null && result.length() > 0) {
                try {
                    // The expected shape is an object whose "response" array holds movies, each
                    // with "celebrities", and each celebrity with a "profession" array of objects
                    // carrying "typename".
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.length() > 0) {
                        JSONArray array = object.getJSONArray("response");
                        if (array != null && array.length() > 0) {
                            // Each movie element overwrites name, img, review, ratting and date,
                            // so the last element's values are shown. Celebrities from every
                            // element are appended to castArrayList.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject response_object = array.getJSONObject(i);

                                name = response_object.getString("name");
                                img = response_object.getString("img");
                                review = response_object.getString("review");
                                ratting = response_object.getString("rating");
                                date = response_object.getString("date");

                                // Reads the celebrities array as JSON text only so it can be
                                // logged.
                                String cast = response_object.getString("celebrities");
                                Log.d("msg", "celebrities : " + cast);
                                JSONArray celebrities_array = response_object.getJSONArray("celebrities");
                                if (celebrities_array != null && celebrities_array.length() > 0) {
                                    for (int j = 0; j < celebrities_array.length(); j++) {
                                        JSONObject celibrity_object = celebrities_array.getJSONObject(j);

                                        // A celebrity without a "profession" array throws a
                                        // JSONException, which stops parsing of all remaining
                                        // entries.
                                        JSONArray array1 = celibrity_object.getJSONArray("profession");
                                        ArrayList<String> array_list = new ArrayList<>();
                                        if (array1 != null && array1.length() > 0) {
                                            for (int k = 0; k < array1.length(); k++) {
                                                JSONObject object1 = array1.getJSONObject(k);
                                                array_list.add(object1.getString("typename"));
                                            }
                                        }

                                        // The constructor takes, in order: id, name, dob, img,
                                        // info, and the list of profession names.
                                        castArrayList.add(new Celibrity(celibrity_object.getString("id"), celibrity_object.getString("name"), celibrity_object.getString("dob"), celibrity_object.getString("img"), celibrity_object.getString("info"), array_list));
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // After a parse error, the entries already added stay in castArrayList, and
                    // the code below still updates the views with whatever fields were read.
                    e.printStackTrace();
                    Log.d("msg", "JSON : " + e.getMessage());
                }

                textviewMovieTitle.setText(name);
                // The rating is shown with a prefix, so a rating of 8 appears as "Likes 8".
                textviewMovieLikes.setText("Likes " + ratting);
                // The review is parsed as HTML, so its tags become formatting rather than literal
                // text.
                textviewMovieReview.setText(Html.fromHtml(review));

                myMovieCastRecyclerViewAdapter.notifyDataSetChanged();

                try {
                    Glide.with(activity).load("http://" + img).into(imageviewMovieDetails);
                } catch (Exception e) {
                    e.getStackTrace();
                    Log.d("msg", "" + e.getMessage());
                }


            } else {
                // This branch runs when the result is null or empty, which includes a failed
                // request on the first run.
                Toast.makeText(activity, "Problem in Internet connection, try again", Toast.LENGTH_LONG).show();
            }
        }
    }
}
