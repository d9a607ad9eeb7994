package com.elrovo.news.models;

import java.util.ArrayList;

/**
 * One category row of videos: its language, its title (the category name) and its videos.
 */
public class CustomDynamicModel {
    private String language, title;
    /**
     * Kept as passed and not copied; getArrayList returns this same list.
     */
    private ArrayList<CustomYoutubeModel> arrayList;

    /**
     * The order is language, then title. Both are strings, so swapping them still compiles.
     */
    public CustomDynamicModel(String language, String title, ArrayList<CustomYoutubeModel> arrayList) {
        this.language = language;
        this.title = title;
        this.arrayList = arrayList;
    }

    public String getLanguage() {
        return language;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<CustomYoutubeModel> getArrayList() {
        return arrayList;
    }
}
