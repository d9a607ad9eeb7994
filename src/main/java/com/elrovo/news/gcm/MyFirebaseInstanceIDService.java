/*
 * Reacts to a refresh of the Firebase instance-ID token by sending the new token to the app's
 * server and saving it in the login SharedPreferences under GCM_TOKEN. onTokenRefresh calls
 * sendRegistrationToServer first, because that method opens Constants.loginSharedPreferences when
 * it is still null, and only then writes the token, so that order must be kept. The server is told
 * only when a non-empty user id is stored; the request runs asynchronously and its result is only
 * logged.
 */
package com.elrovo.news.gcm;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.elrovo.news.apis.ApiServices;
import com.elrovo.news.utils.Constants;
import com.elrovo.news.utils.MyLinks;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    private Retrofit retrofit;
    private ApiServices apiServices;
    private Constants constants;
    private MyLinks myLinks;


    @Override
    public void onTokenRefresh() {
        Log.d(TAG,"Token Refereshing");
        // The instance id and creation time below are read only for the log line.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        String GCMId = FirebaseInstanceId.getInstance().getId();
        String createTime = String.valueOf(FirebaseInstanceId.getInstance().getCreationTime());

        // sending reg id to your server
        Log.d(TAG, "Refreshed token received. GCMId : "+GCMId+" createTime : "+createTime);
        // This call must come before the preferences edit below, since it opens
        // Constants.loginSharedPreferences when nothing else has; the token is still saved locally
        // when no server request is made.
        sendRegistrationToServer(refreshedToken);

        // Saving reg id to shared preferences
        SharedPreferences.Editor editor = Constants.loginSharedPreferences.edit();
        editor.putString("GCM_TOKEN", refreshedToken);
        editor.apply();
    }

    public void sendRegistrationToServer(final String token) {
        // Constants and MyLinks are built from this service's context; they give the preference
        // file name, the user id key and the base URL.
        constants = new Constants(this);
        myLinks = new MyLinks(this);
        // A refresh can come before any screen has opened the preferences.
        if (Constants.loginSharedPreferences == null) {
            Constants.loginSharedPreferences = getSharedPreferences(constants.LoginPREFERENCES, MODE_PRIVATE);
        }
        // A missing key and a stored empty string both count as no logged-in user, and then
        // nothing is sent.
        if (Constants.loginSharedPreferences.contains(constants.UserId)
                &&
                Constants.loginSharedPreferences.getString(constants.UserId, "").length() > 0) {
            Log.d("msg", "User Id : " + Constants.loginSharedPreferences.getString(constants.UserId, ""));
            Log.d("msg", "msgUrl  : " + myLinks.DEFAULT_URL + "updategcmid.php " + Constants.loginSharedPreferences.getString(constants.UserId, ""));
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            retrofit =
                    new Retrofit.Builder()
                            .baseUrl(myLinks.DEFAULT_URL)
                            .client(okHttpClient)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
            apiServices = retrofit.create(ApiServices.class);
            // The request carries the stored user id and the new token, and a new client and
            // Retrofit instance are built on every refresh.
            Call<ResponseBody> call = apiServices.updateGcmIdCall(Constants.loginSharedPreferences.getString(constants.UserId, ""), token);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // The reply is read as text only to log it; a null body throws here and
                        // ends in the catch, so the outcome shows up only in the log.
                        String result = response.body().string();
                        Log.d("msg", "server result : " + result);
                    } catch (Exception e) {
                        e.getStackTrace();
                        Log.d("msg", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.getStackTrace();
                    Log.d("GCM ID msg", "" + t.getMessage());
                }
            });
        }

    }


}
