/*
 * Holds the video entries that Gson reads from the "categoryvideos" key of a JSON reply.
 */
package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class YoutubeRelatedVideosResponse {

    /**
     * Initialised empty, so a reply without "categoryvideos" still gives a list that can be
     * iterated.
     */
    @SerializedName("categoryvideos")
    @Expose
    private List<YoutubeRelatedVideosCategoryvideo> categoryvideos = new ArrayList<>();

    public List<YoutubeRelatedVideosCategoryvideo> getCategoryvideos() {
        return categoryvideos;
    }

    public void setCategoryvideos(List<YoutubeRelatedVideosCategoryvideo> categoryvideos) {
        this.categoryvideos = categoryvideos;
    }

}
