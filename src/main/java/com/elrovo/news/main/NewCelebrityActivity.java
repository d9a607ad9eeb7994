/*
 * Shows one celebrity's photo, name, birth date, professions and HTML info. When the intent
 * carries "name", all fields come from the extras and are shown at once. Otherwise only "id" is
 * read, and GetCelebrityTask posts it and fills the same fields from the first entry of the reply.
 * setData is the single place that writes the views, and both paths go through it.
 */
package com.elrovo.news.main;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrovo.news.R;
import com.elrovo.news.utils.MyLinks;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one celebrity. A cast tap hands over everything in the extras; a push message gives only
 * the "id", and the celebrity is then loaded from the celebrities endpoint.
 */
public class NewCelebrityActivity extends AppCompatActivity {

    AppCompatActivity activity;
    Toolbar toolbar;
    MyLinks myLinks;

    ImageView imageViewProfile;
    TextView textViewCelebrityName, textViewCelebrityAge, textViewCelebrityProfession, textViewCelebrityInfo;

    /**
     * Shared between the extras path, the background task and setData; each starts as an empty
     * string.
     */
    String id = "", img = "", name = "", dob = "", info = "", profession = "";
    String responseString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = NewCelebrityActivity.this;
        setContentView(R.layout.activity_new_celebrity);
        findViews();
    }

    private void findViews() {
        myLinks = new MyLinks(activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar_new_celebrity);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("");
        getSupportActionBar().setTitle("Celebrity");
        toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imageViewProfile = (ImageView) findViewById(R.id.imageview_celebrity_details);
        textViewCelebrityName = (TextView) findViewById(R.id.textview_celebrity_name);
        textViewCelebrityAge = (TextView) findViewById(R.id.textview_celebrity_age);
        textViewCelebrityProfession = (TextView) findViewById(R.id.textview_celebrity_profession);
        textViewCelebrityInfo = (TextView) findViewById(R.id.textview_celebrity_info);

        Bundle bundle = getIntent().getExtras();
        // The activity needs extras with "id"; getExtras() returns null for an intent without
        // extras.
        id = bundle.getString("id");
        // Only the push message comes without "name"; the other fields are then fetched by id.
        if (bundle.containsKey("name")) {
            img = bundle.getString("img");
            name = bundle.getString("name");
            dob = bundle.getString("dob");
            info = bundle.getString("info");
            profession = bundle.getString("profession");
            // Fields from the extras are shown without any network call.
            setData();
        } else {
            // The task posts id and calls setData itself once a usable reply arrives.
            new GetCelebrityTask().execute();
        }
    }

    private void setData() {
        try {
            Glide.with(activity)
                    .load("http://" + img)
                    .fitCenter()
                    .placeholder(R.mipmap.sitar_grey)
                    .error(R.mipmap.sitar_grey)
                    .into(imageViewProfile);
        } catch (Exception e) {
            e.getStackTrace();
            Log.d("msg", "" + e.getMessage());
        }
        textViewCelebrityName.setText(name);
        textViewCelebrityAge.setText(dob);
        // drop the trailing ", " separator
        if (profession.endsWith(", ")) {
            // For example, "Actor, Director, " becomes "Actor, Director"; a value from the extras
            // without a trailing separator is left as it is.
            profession = profession.substring(0, profession.length() - 2);
        }
        textViewCelebrityProfession.setText(profession);
        // info holds HTML markup, which fromHtml turns into styled text for the view.
        textViewCelebrityInfo.setText(Html.fromHtml(info));
    }

    /**
     * Posts the "id" to the celebrities endpoint and shows the first entry of "response".
     */
    private class GetCelebrityTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                OkHttpClient client = new OkHttpClient();

                // Only the id is sent; the endpoint returns the celebrity's details for it.
                FormBody formBody = new FormBody.Builder()
                        .add("id", id)
                        .build();

                Request request = new Request.Builder()
                        .url(myLinks.CELIBRITY_DETAILS_URL)
                        .post(formBody)
                        .build();
                // Blocking call, allowed because doInBackground runs off the main thread.
                Response response = client.newCall(request).execute();
                responseString = response.body().string();

                Log.d("msg", "Celebrity : " + responseString);

            } catch (Exception e) {
                e.getStackTrace();
                Log.d("msg", "" + e.getMessage());
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // An empty or null result leaves the screen with its empty fields and shows no
            // message.
            if (result != null && result.length() > 0) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray array = object.getJSONArray("response");
                    // An empty "response" array also skips setData, so the views stay blank.
                    if (array.length() > 0) {
                        JSONObject celebrityObject = array.getJSONObject(0);
                        // Each getString throws JSONException when its key is missing; the catch
                        // below then skips setData entirely.
                        img = celebrityObject.getString("img");
                        name = celebrityObject.getString("name");
                        dob = celebrityObject.getString("dob");
                        info = celebrityObject.getString("info");

                        // Professions come as objects with "typename", as in the movie's cast.
                        JSONArray professionArray = celebrityObject.getJSONArray("profession");
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < professionArray.length(); i++) {
                            // Every name is followed by ", ", so two entries give "Singer, Actor,
                            // ", and setData later trims the trailing separator.
                            stringBuilder.append(professionArray.getJSONObject(i).getString("typename") + ", ");
                        }
                        profession = stringBuilder.toString();
                        // Called only after every field has been read, so the views never show a
                        // half-filled celebrity.
                        setData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("msg", "JSON : " + e.getMessage());
                }
            }
        }
    }
}
