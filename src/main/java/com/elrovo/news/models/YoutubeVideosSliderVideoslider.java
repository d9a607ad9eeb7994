package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One slide of the videos slider: a video, as YoutubeVideodetail, with a picture.
 */
public class YoutubeVideosSliderVideoslider extends YoutubeVideodetail {

    /**
     * Added to the inherited fields; Gson refuses a class whose parent already declares the key
     * "img".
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
