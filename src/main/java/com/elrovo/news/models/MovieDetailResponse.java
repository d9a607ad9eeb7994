/*
 * Holds the Moviedetail entries that Gson reads from the "moviedetails" key of a JSON reply.
 */
package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MovieDetailResponse {
    /**
     * A missing key leaves this empty list in place; callers that read element 0 still need at
     * least one entry.
     */
    @SerializedName("moviedetails")
    @Expose
    private List<Moviedetail> moviedetails = new ArrayList<Moviedetail>();

    /**
     * @return The moviedetails
     */
    public List<Moviedetail> getMoviedetails() {
        return moviedetails;
    }

    /**
     * @param moviedetails The moviedetails
     */
    public void setMoviedetails(List<Moviedetail> moviedetails) {
        this.moviedetails = moviedetails;
    }
}
