/*
 * Shares app-wide state through static fields: fetched slider items, per-language news lists,
 * movie and celebrity lists, and one SharedPreferences handle; per-instance strings name the login
 * preference file and keys.
 */
package com.elrovo.news.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrovo.news.models.MainContent;
import com.elrovo.news.models.NewsResponse;
import com.elrovo.news.models.Response;
import com.elrovo.news.models.Slider;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    /**
     * These lists are static, so every Constants instance and every caller see and mutate the same
     * collections.
     */
    public static ArrayList<Slider> slidingArrayList = new ArrayList<>();
    public static List<Response> mainTaluguContentArrayList = new ArrayList<>();
    public static List<Response> mainTamilContentArrayList = new ArrayList<>();
    public static List<Response> mainHindiContentArrayList = new ArrayList<>();
    public static List<Response> mainEnglishContentArrayList = new ArrayList<>();
    public static ArrayList<NewsResponse> mainTelInTelContentArrayList = new ArrayList<>();
    public static ArrayList<MainContent> movieContentArrayList = new ArrayList<>();
    public static ArrayList<MainContent> celebrityContentArrayList = new ArrayList<>();
    public Context context;
    /**
     * The preference names are instance fields, so reading them requires constructing a Constants.
     */
    public String LoginPREFERENCES = "loginPref";
    public String LoginStatus = "loginStatus";
    public String ShowIntro="showIntro";
    public String LoginName = "loginName";
    public String LoginEmail = "loginEmail";
    public String LoginId = "loginId";
    public String UserId = "userId";
    public String LoginImage = "loginImage";
    /**
     * Declared without an initializer, so it stays null until assigned.
     */
    public static SharedPreferences loginSharedPreferences;


    /**
     * Only stores the context; it neither resets nor fills the shared static lists.
     */
    public Constants(Context context) {
        this.context = context;
    }
}
