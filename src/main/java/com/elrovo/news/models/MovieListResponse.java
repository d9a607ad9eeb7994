package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson wrapper for the "latest" array of language-grouped movies. Starts empty, so it is not
 * null when the key is missing.
 */
public class MovieListResponse {

    /**
     * Gson puts in its own list when "latest" is present, so this empty one is kept only when the
     * key is absent.
     */
    @SerializedName("latest")
    @Expose
    private List<Latest> latest = new ArrayList<Latest>();

    /**
     * @return The latest
     */
    public List<Latest> getLatest() {
        return latest;
    }

}
