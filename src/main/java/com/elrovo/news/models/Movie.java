package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One movie, by name and image.
 */
public class Movie {

    /**
     * Gson fills both fields from these keys; a key missing from the reply leaves its field null.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("img")
    @Expose
    private String img;

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return The img
     */
    public String getImg() {
        return img;
    }

}
