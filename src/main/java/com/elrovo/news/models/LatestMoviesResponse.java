/*
 * Holds the LatestMovie items that Gson reads from the "response" key of a JSON reply.
 */
package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LatestMoviesResponse {
    /**
     * Initialised empty, so a reply missing "response" still yields a list that can be iterated.
     */
    @SerializedName("response")
    @Expose
    private List<LatestMovie> response = new ArrayList<LatestMovie>();

    /**
     * @return The response
     */
    public List<LatestMovie> getResponse() {
        return response;
    }

    /**
     * @param response The response
     */
    public void setResponse(List<LatestMovie> response) {
        this.response = response;
    }
}
