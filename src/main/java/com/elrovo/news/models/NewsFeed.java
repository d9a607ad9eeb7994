/*
 * Holds a page of news items under "response" together with the server's "totalcount" figure,
 * which may be larger than the number of items in this page.
 */
package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewsFeed {

    /**
     * A primitive int, so a reply without "totalcount" leaves 0.
     */
    @SerializedName("totalcount")
    @Expose
    private int totalcount;
    /**
     * Starts empty, so a missing "response" key gives an empty list, not null.
     */
    @SerializedName("response")
    @Expose
    private List<Response> response = new ArrayList<Response>();

    /**
     * @return The totalcount
     */
    public int getTotalcount() {
        return totalcount;
    }

    /**
     * @param totalcount The totalcount
     */
    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    /**
     * @return The response
     */
    public List<Response> getResponse() {
        return response;
    }

    /**
     * @param response The response
     */
    public void setResponse(List<Response> response) {
        this.response = response;
    }

}
