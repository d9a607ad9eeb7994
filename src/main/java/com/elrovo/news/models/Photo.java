package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One photo of a movie.
 */
public class Photo {

    /**
     * Filled only from the "img" key; when that key is absent the field stays null.
     */
    @SerializedName("img")
    @Expose
    private String img;

    /**
     * @return The img
     */
    public String getImg() {
        return img;
    }

}
