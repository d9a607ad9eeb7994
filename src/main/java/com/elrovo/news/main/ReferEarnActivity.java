/*
 * Shows a toolbar with a back arrow and a single button. Tapping the button opens the system share
 * chooser with this app's store link. The link's referrer parameter is the user id kept in the
 * login preferences.
 */
package com.elrovo.news.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.elrovo.news.R;
import com.elrovo.news.utils.Constants;

/**
 * Shares the app's store link with the user's id as the referrer.
 */
public class ReferEarnActivity extends AppCompatActivity implements View.OnClickListener {

    AppCompatActivity activity;
    Toolbar toolbar;
    Constants constants;
    Button buttonReferEarn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = ReferEarnActivity.this;
        setContentView(R.layout.activity_refer_earn);
        findViews();
    }

    private void findViews() {
        // onClick reads the user-id key through this instance, so it must exist before the button
        // is wired.
        constants = new Constants(activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar_refer_earn);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("");
        getSupportActionBar().setTitle("Refer & earn");
        toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        buttonReferEarn = (Button) findViewById(R.id.button_refer_earn);
        buttonReferEarn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read at run time, so the link follows whatever package id the installed app has.
        String appPackageName = activity.getPackageName();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + appPackageName
                + "&referrer=" + Constants.loginSharedPreferences.getString(constants.UserId, ""));
        startActivity(Intent.createChooser(shareIntent, "Share..."));
    }
}
