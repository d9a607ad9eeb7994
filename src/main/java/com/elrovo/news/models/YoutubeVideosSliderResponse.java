/*
 * Holds the entries that Gson reads from the "videoslider" key of a JSON reply.
 */
package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class YoutubeVideosSliderResponse {

    /**
     * Initialised empty, so a reply without "videoslider" gives an empty list, not null.
     */
    @SerializedName("videoslider")
    @Expose
    private List<YoutubeVideosSliderVideoslider> videoslider = new ArrayList<>();

    public List<YoutubeVideosSliderVideoslider> getVideoslider() {
        return videoslider;
    }

    public void setVideoslider(List<YoutubeVideosSliderVideoslider> videoslider) {
        this.videoslider = videoslider;
    }

}
