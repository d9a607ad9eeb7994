package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One video of the same category; url is the YouTube video id.
 */
public class YoutubeRelatedVideosCategoryvideo {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * This is an id, not a full address; whatever plays or links the video has to add the rest.
     */
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

}
