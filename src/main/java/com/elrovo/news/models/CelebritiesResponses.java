/*
 * Holds the list that Gson reads from the "celebritiesresponse" key of a JSON reply.
 */
package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CelebritiesResponses {
    /**
     * Starts as an empty list, so a reply without this key gives an empty list rather than null.
     */
    @SerializedName("celebritiesresponse")
    @Expose
    private List<Celebritiesresponse> celebritiesresponse = new ArrayList<>();

    public List<Celebritiesresponse> getCelebritiesresponse() {
        return celebritiesresponse;
    }

    public void setCelebritiesresponse(List<Celebritiesresponse> celebritiesresponse) {
        this.celebritiesresponse = celebritiesresponse;
    }

}
