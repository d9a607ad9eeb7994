package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One photo of a celebrity; photos is the image address.
 */
public class CelebrityPhoto {

    /**
     * A single string under the key "photos", despite the plural name.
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
