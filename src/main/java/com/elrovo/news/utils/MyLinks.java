/*
 * Builds backend endpoint URLs by appending script names to a base URL taken from the maapp.url
 * system property, with a fallback default.
 */
package com.elrovo.news.utils;

import android.content.Context;

public class MyLinks {

    /**
     * Field initializers run in declaration order, so this must stay above the endpoints that
     * concatenate it; reassigning it later leaves them unchanged.
     */
    public String DEFAULT_URL = System.getProperty("maapp.url", "https://app-backend.example/maapp/");
    public String REGISTER_URL = DEFAULT_URL + "register.php";
    public String NEWS_FEED_URL = DEFAULT_URL + "newsfeed.php";
    public String LATEST_MOVIES_URL = DEFAULT_URL + "latestcelebritiesmovies.php";
    public String SLIDER_URL = DEFAULT_URL + "slider.php";
    public String PHOTOS_URL = DEFAULT_URL + "eventphotos.php";
    public String MOVIE_DETAILS_URL = DEFAULT_URL + "moviedetails.php";
    public String CELIBRITY_DETAILS_URL = DEFAULT_URL + "celebrities.php";
    Context context;


    public MyLinks(Context context) {
        this.context = context;
    }


}
