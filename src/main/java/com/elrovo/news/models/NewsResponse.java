package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One Telugu news item; the headline arrives Base64-encoded.
 */
public class NewsResponse {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Stored exactly as received, so it has to be Base64-decoded before it is shown, or the
     * encoded text appears.
     */
    @SerializedName("headline")
    @Expose
    private String headline;
    @SerializedName("img")
    @Expose
    private String img;
    /**
     * The JSON key is "agotime" while the field is agoTime; the annotation is what links the two.
     */
    @SerializedName("agotime")
    @Expose
    private String agoTime;

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @return The headline
     */
    public String getHeadline() {
        return headline;
    }

    /**
     * @return The img
     */
    public String getImg() {
        return img;
    }

    /**
     * @return The agoTime
     */
    public String getAgoTime() {
        return agoTime;
    }

}
