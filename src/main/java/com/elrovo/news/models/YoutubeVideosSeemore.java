package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One video of a see-more list; url is the YouTube video id.
 */
public class YoutubeVideosSeemore {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("catname")
    @Expose
    private String catname;
    @SerializedName("language")
    @Expose
    private String language;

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

    /**
     * @return The catname
     */
    public String getCatname() {
        return catname;
    }

    /**
     * @return The language
     */
    public String getLanguage() {
        return language;
    }

}
