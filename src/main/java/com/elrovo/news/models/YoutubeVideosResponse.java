/*
 * Holds the entries that Gson reads from the "seemore" key of a JSON reply.
 */
package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class YoutubeVideosResponse {

    /**
     * Starts as an empty list, so a missing key gives an empty list rather than null.
     */
    @SerializedName("seemore")
    @Expose
    private List<YoutubeVideosSeemore> seemore = new ArrayList<>();

    public List<YoutubeVideosSeemore> getSeemore() {
        return seemore;
    }

    public void setSeemore(List<YoutubeVideosSeemore> seemore) {
        this.seemore = seemore;
    }

}
