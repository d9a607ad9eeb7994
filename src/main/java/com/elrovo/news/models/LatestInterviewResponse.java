/*
 * Holds the Latest entries that Gson reads from the "latestinterviews" key. Each entry carries
 * separate eng, hin, tam and tal lists.
 */
package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LatestInterviewResponse {

    /**
     * When the key is absent from the reply, the field keeps this initial empty list rather than
     * null.
     */
    @SerializedName("latestinterviews")
    @Expose
    private List<Latest> latestinterviews = new ArrayList<Latest>();

    /**
     * @return The latestinterviews
     */
    public List<Latest> getLatestinterviews() {
        return latestinterviews;
    }

    /**
     * @param latestinterviews The latestinterviews
     */
    public void setLatestinterviews(List<Latest> latestinterviews) {
        this.latestinterviews = latestinterviews;
    }
}
