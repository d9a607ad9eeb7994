/*
 * Shows a splash screen for five seconds while it sets up shared state, then routes the user. With
 * no connection it closes. With a stored login flag it sends a language request to the server and
 * opens the main screen; otherwise it opens the login screen. onCreate sets the system UI flags by
 * API level, writes a fixed one-entry language list into the shared login preferences, builds the
 * Retrofit service, enables analytics, starts a background service and resends the stored push
 * token. The delayed runnable clears the static content lists in Constants before startUI, and
 * onDestroy cancels that runnable.
 */
package com.elrovo.news.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elrovo.news.R;
import com.elrovo.news.apis.ApiServices;
import com.elrovo.news.gcm.HeartBeatService;
import com.elrovo.news.gcm.MyFirebaseInstanceIDService;
import com.elrovo.news.models.NewsFeed;
import com.elrovo.news.utils.AndroidUtils;
import com.elrovo.news.utils.Constants;
import com.elrovo.news.utils.MyLinks;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SplashActivity extends AppCompatActivity {
    AppCompatActivity activity;
    private Constants constants;
    private MyLinks myLinks;
    Retrofit retrofit;
    ApiServices apiServices;
    private FirebaseAnalytics mFirebaseAnalytics;
    Call<NewsFeed> call1, call2, call3, call4;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Above HONEYCOMB and below KITKAT a raw flag value is set; from KITKAT up, the named
        // flags are used instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = 8;
            decorView.setSystemUiVisibility(uiOptions);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            // Hide the navigation bar in sticky immersive mode.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }

        activity = this;
        constants = new Constants(activity);
        myLinks = new MyLinks(activity);
        setContentView(R.layout.activity_splash);
        // The static loginSharedPreferences is assigned here, before the delayed runnable can read
        // it in startUI.
        Constants.loginSharedPreferences = getSharedPreferences(constants.LoginPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = Constants.loginSharedPreferences.edit();
        // Each launch overwrites the language list with one entry, Telugu: the count is stored
        // under lang_size and each entry under a key made from its index.
        editor.putInt("lang_size", 1);
        editor.putString("lang_0", "Telugu");
        editor.apply();

        //Set Up Retrofit and ApiService
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(myLinks.DEFAULT_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiServices = retrofit.create(ApiServices.class);
        handler=new Handler();
        // The runnable keeps a reference to this activity; onDestroy removes it, so a splash that
        // is closed within 5 seconds starts no next screen.
        handler.postDelayed(runnable,5000);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Times are in milliseconds: a session counts after 5 seconds and times out after
        // 1,000,000 ms, about 16.7 minutes.
        mFirebaseAnalytics.setMinimumSessionDuration(5000);
        mFirebaseAnalytics.setSessionTimeoutDuration(1000000);

        //Start Service
        Intent intent = new Intent(activity, HeartBeatService.class);
        startService(intent);

        //Send stored token to server
        MyFirebaseInstanceIDService myFirebaseInstanceIDService = new MyFirebaseInstanceIDService();
        // Sends the token stored under GCM_TOKEN, or an empty string when none is stored.
        myFirebaseInstanceIDService.sendRegistrationToServer(Constants.loginSharedPreferences.getString("GCM_TOKEN",""));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Runs on the main thread after the 5-second delay, unless onDestroy has removed it.
     */
    Runnable runnable=new Runnable() {

        @Override
        public void run() {
            if (AndroidUtils.hasConnection(activity)) {
                // The static lists are emptied before any next screen opens, so that screen starts
                // with no content from an earlier run.
                Constants.slidingArrayList.clear();
                Constants.mainTaluguContentArrayList.clear();
                Constants.mainHindiContentArrayList.clear();
                Constants.mainTamilContentArrayList.clear();
                Constants.mainEnglishContentArrayList.clear();
                startUI();
            } else {
                Toast.makeText(activity, "No internet connection", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    };

    /**
     * Branches on the stored login flag. A logged-in user's id is sent in a langCall with "1", and
     * the reply body is only logged.
     */
    private void startUI() {
                    if (Constants.loginSharedPreferences.getBoolean(constants.LoginStatus, false)) {
                        Call<ResponseBody> call = apiServices.langCall("1",Constants.loginSharedPreferences.getString(constants.LoginId,""));
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    // response.body() is null on an HTTP error; the result is then
                                    // empty.
                                    String result = response.body() == null ? "" : response.body().string();
                                    Log.d("msg","Lang Result : "+result);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Log.d("msg","lang "+e.getMessage());
                                }
                                // Any response, an HTTP error too, goes to the main screen whatever
                                // the body says; only a network failure stops here.
                                startActivity(new Intent(activity, Main2Activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                finish();
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                t.printStackTrace();
                                Log.d("msg","lang "+t.getMessage());
                                Toast.makeText(activity, "Problem in Internet connection, try again", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        });
                    } else {
                        // The login screen is opened with no extra intent flags, and the splash
                        // then finishes.
                        startActivity(new Intent(activity,LoginActivity.class));
                        finish();
                    }

    }
}
