/*
 * Checks that name and email are not empty on tap, then posts them to the register endpoint from a
 * background task. A reply that carries an id is stored as the login state and user fields in the
 * login shared preferences. After that, SelectLanguageActivity is opened and this screen finishes.
 * The name and email fields carry the submitted values from the click handler to the background
 * thread and the result handler.
 */
package com.elrovo.news.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elrovo.news.R;
import com.elrovo.news.utils.Constants;
import com.elrovo.news.utils.MyLinks;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the user by name and email, saves the login to shared preferences and moves on to
 * the language choice.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    AppCompatActivity activity;
    Toolbar toolbar;
    MyLinks myLinks;
    Constants constants;
    EditText editTextLoginName, editTextLoginEmail;
    Button buttonLogin;
    /**
     * Written by onClick before the task starts, then read by doInBackground and onPostExecute.
     */
    String name = "", email = "";
    String responseString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_login);
        findViews();
    }

    private void findViews() {
        myLinks = new MyLinks(activity);
        constants = new Constants(activity);
        // Assigned to a static field on Constants, so other code reading it shares these
        // preferences; it must be set before onPostExecute calls edit() on it.
        Constants.loginSharedPreferences = getSharedPreferences(constants.LoginPREFERENCES, MODE_PRIVATE);

        toolbar = (Toolbar) findViewById(R.id.toolbar_login);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.white));

        editTextLoginName = (EditText) findViewById(R.id.edittext_login_name);
        editTextLoginEmail = (EditText) findViewById(R.id.edittext_login_email);
        buttonLogin = (Button) findViewById(R.id.button_login);
        buttonLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming makes a field of only spaces count as empty: "  " becomes "", and its length of
        // 0 triggers the toast.
        name = editTextLoginName.getText().toString().trim();
        email = editTextLoginEmail.getText().toString().trim();

        if (name.length() < 1) {
            Toast.makeText(activity, "Enter your name", Toast.LENGTH_LONG).show();
        } else if (email.length() < 1) {
            Toast.makeText(activity, "Enter your email", Toast.LENGTH_LONG).show();
        } else {
            // A new task object is created for each tap, since an AsyncTask instance can be
            // executed only once.
            new RegisterTask().execute();
        }
    }

    /**
     * Posts "name" and "email" to the register endpoint; the reply carries the user's "id" and,
     * when there is one, the user's "img".
     */
    private class RegisterTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                // A default OkHttp client with default timeouts, unlike the 30-second clients
                // built for Retrofit.
                OkHttpClient client = new OkHttpClient();

                // Form-encoded body with the two keys the endpoint reads: name and email.
                FormBody formBody = new FormBody.Builder()
                        .add("name", name)
                        .add("email", email)
                        .build();

                Request request = new Request.Builder()
                        .url(myLinks.REGISTER_URL)
                        .post(formBody)
                        .build();
                // The blocking execute() is allowed here because doInBackground runs off the main
                // thread.
                Response response = client.newCall(request).execute();
                responseString = response.body().string();

                Log.d("msg", "Register : " + responseString);

            } catch (Exception e) {
                e.getStackTrace();
                Log.d("msg", "" + e.getMessage());
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null or empty result is treated as a connection problem and only shows the toast.
            if (result != null && result.length() > 0) {
                try {
                    JSONObject object = new JSONObject(result);
                    // getString throws JSONException when "id" is missing; saving and navigation
                    // are then skipped, and the user stays on this screen.
                    String id = object.getString("id");
                    String img = "";
                    // "img" is optional; without it, an empty string is saved as the image.
                    if (object.has("img"))
                        img = object.getString("img");

                    SharedPreferences.Editor editor = Constants.loginSharedPreferences.edit();
                    editor.putBoolean(constants.LoginStatus, true);
                    // The same id is saved under both LoginId and UserId.
                    editor.putString(constants.LoginId, id);
                    editor.putString(constants.UserId, id);
                    editor.putString(constants.LoginName, name);
                    editor.putString(constants.LoginEmail, email);
                    editor.putString(constants.LoginImage, img);
                    // apply() updates the in-memory preferences at once and writes to disk later,
                    // so the next screen already sees the values.
                    editor.apply();

                    startActivity(new Intent(activity, SelectLanguageActivity.class));
                    // Finishing removes the login screen from the back stack, so back from the
                    // language choice does not return here.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("msg", "JSON : " + e.getMessage());
                }
            } else {
                Toast.makeText(activity, "Problem in Internet connection, try again", Toast.LENGTH_LONG).show();
            }
        }
    }
}
