/*
 * Holds the entries that Gson reads from the "videodetail" key of a JSON reply.
 */
package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class YoutubeVideoDetailResponse {
    /**
     * An absent key leaves this empty list, so reading element 0 needs a size check first.
     */
    @SerializedName("videodetail")
    @Expose
    private List<YoutubeVideodetail> videodetail = new ArrayList<>();

    public List<YoutubeVideodetail> getVideodetail() {
        return videodetail;
    }

    public void setVideodetail(List<YoutubeVideodetail> videodetail) {
        this.videodetail = videodetail;
    }

}
