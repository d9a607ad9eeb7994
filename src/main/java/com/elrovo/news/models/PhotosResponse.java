/*
 * Holds the list that Gson reads from the "photoresponse" key of a JSON reply.
 */
package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PhotosResponse {
    /**
     * Starts as an empty list, so an absent key leaves it empty, not null.
     */
    @SerializedName("photoresponse")
    @Expose
    private List<Photoresponse> photoresponse = new ArrayList<>();

    public List<Photoresponse> getPhotoresponse() {
        return photoresponse;
    }

    public void setPhotoresponse(List<Photoresponse> photoresponse) {
        this.photoresponse = photoresponse;
    }
}
