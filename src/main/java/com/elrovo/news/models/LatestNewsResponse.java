package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson wrapper for the "response" array of Telugu news. Starts empty, so it is not null when
 * the key is missing.
 */
public class LatestNewsResponse {

    /**
     * Gson puts in its own list when the key is present, so this empty one is kept only when the
     * key is absent.
     */
    @SerializedName("response")
    @Expose
    private List<NewsResponse> response = new ArrayList<NewsResponse>();

    /**
     * @return The response
     */
    public List<NewsResponse> getResponse() {
        return response;
    }

}
