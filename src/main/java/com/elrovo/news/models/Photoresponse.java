package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One photo of an event, movie or celebrity; photos is the image address.
 */
public class Photoresponse {

    /**
     * Despite the plural name, this holds one image address for each item.
     */
    @SerializedName("photos")
    @Expose
    private String photos;

    /**
     * @return The photos
     */
    public String getPhotos() {
        return photos;
    }

}
