/*
 * Lets the user choose between two languages, Telugu and Hindi, stores an ordered language list in
 * shared preferences and moves on to Main2Activity. findViews prepares the preferences, the
 * Retrofit service and the views, and registers this activity as listener for both check boxes and
 * the button. onCheckedChanged keeps selectedList in the order the boxes were checked. onClick
 * saves that order followed by the languages that were left unchecked. onCreate also passes the
 * stored GCM token to MyFirebaseInstanceIDService.
 */
package com.elrovo.news.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.elrovo.news.R;
import com.elrovo.news.apis.ApiServices;
import com.elrovo.news.gcm.MyFirebaseInstanceIDService;
import com.elrovo.news.utils.Constants;
import com.elrovo.news.utils.MyLinks;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SelectLanguageActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    AppCompatActivity activity;
    Toolbar toolbar;
    MyLinks myLinks;
    Constants constants;
    Retrofit retrofit;
    ApiServices apiServices;
    CheckBox checkBoxSelectLang1, checkBoxSelectLang2;
    Button buttonLangNext;
    /**
     * Every language offered, in fallback order; onClick appends the unchosen ones after the
     * chosen ones.
     */
    ArrayList<String> defaultList = new ArrayList<>();
    /**
     * Checked languages in the order their boxes were checked; unchecking a box removes that name.
     */
    ArrayList<String> selectedList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_select_language);

        // findViews must run first because it assigns Constants.loginSharedPreferences, which the
        // next lines read; the token defaults to "" when none is stored.
        findViews();

        MyFirebaseInstanceIDService myFirebaseInstanceIDService = new MyFirebaseInstanceIDService();
        myFirebaseInstanceIDService.sendRegistrationToServer(Constants.loginSharedPreferences.getString("GCM_TOKEN", ""));
    }

    private void findViews() {

        myLinks = new MyLinks(activity);
        constants = new Constants(activity);
        // This static field is the preferences object that onCreate and onClick both read and
        // write.
        Constants.loginSharedPreferences = getSharedPreferences(constants.LoginPREFERENCES, MODE_PRIVATE);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit
                .Builder()
                .baseUrl(myLinks.DEFAULT_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiServices = retrofit.create(ApiServices.class);

        toolbar = (Toolbar) findViewById(R.id.toolbar_select_language);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.white));

        // The order here decides where unchosen languages land in the saved list.
        defaultList.add("Telugu");
        defaultList.add("Hindi");

        checkBoxSelectLang1 = (CheckBox) findViewById(R.id.checkBox_select_lang_1);
        checkBoxSelectLang2 = (CheckBox) findViewById(R.id.checkBox_select_lang_2);
        buttonLangNext = (Button) findViewById(R.id.button_select_lang);

        checkBoxSelectLang1.setOnCheckedChangeListener(this);
        checkBoxSelectLang2.setOnCheckedChangeListener(this);
        buttonLangNext.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.checkBox_select_lang_1:
                if (isChecked) {
                    // Both branches append at the end, since index 0 equals the size when the list
                    // is empty. For example, checking Hindi and then Telugu gives [Hindi, Telugu].
                    if (selectedList.size() > 0) {
                        selectedList.add(selectedList.size(), "Telugu");
                    } else {
                        selectedList.add(0, "Telugu");
                    }
                } else {
                    // The loop walks backwards so that removing an entry does not shift entries
                    // still to be visited; every copy of the name is removed.
                    for (int i = selectedList.size() - 1; i >= 0; i--) {
                        if (selectedList.get(i).equals("Telugu")) {
                            selectedList.remove(i);
                        }
                    }
                }
                break;
            case R.id.checkBox_select_lang_2:
                if (isChecked) {
                    if (selectedList.size() > 0) {
                        selectedList.add(selectedList.size(), "Hindi");
                    } else {
                        selectedList.add(0, "Hindi");
                    }
                } else {
                    for (int i = selectedList.size() - 1; i >= 0; i--) {
                        if (selectedList.get(i).equals("Hindi")) {
                            selectedList.remove(i);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Log.d("msg", "Size : " + selectedList.size());

        // With nothing checked the user only gets a toast; nothing is saved and the screen stays.
        if (selectedList.size() < 1) {
            Toast.makeText(activity, "Select atleast 1 language", Toast.LENGTH_LONG).show();
        } else if (selectedList.size() > 0) {

            /*  Selected shared preferences  */
            // The saved list is a copy, so selectedList keeps only the checked boxes for a later
            // press.
            ArrayList<String> savedList = new ArrayList<>(selectedList);
            // Example: with only Hindi checked, savedList becomes [Hindi, Telugu], keeping the
            // chosen language first.
            for (String data : defaultList) {
                if (!savedList.contains(data)) {
                    savedList.add(savedList.size(), data);
                }
            }

            SharedPreferences.Editor editor = Constants.loginSharedPreferences.edit();
            // The list is stored as a count plus keys lang_0 upward; for the example above,
            // lang_size is 2, lang_0 is Hindi and lang_1 is Telugu. Because every default is
            // appended, the count is 2 with the current defaults.
            editor.putInt("lang_size", savedList.size());
            for (int i = 0; i < savedList.size(); i++) {
                editor.putString("lang_" + i, savedList.get(i));
            }
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply();
            /*  Selected shared preferences  */

            String[] channelString = savedList.toArray(new String[savedList.size()]);
            String[] arrayChanels = new String[2];

            if (checkBoxSelectLang1.isChecked()) {
                arrayChanels[0] = "1";
            } else {
                arrayChanels[0] = "0";
            }
            if (checkBoxSelectLang2.isChecked()) {
                arrayChanels[1] = "1";
            } else {
                arrayChanels[1] = "0";
            }

            // finish removes this screen, so pressing back in Main2Activity does not return to the
            // language choice.
            startActivity(new Intent(activity, Main2Activity.class));
            finish();
        } else {
            Toast.makeText(activity, "Select atleast one language", Toast.LENGTH_LONG).show();
        }
    }
}
