package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson wrapper for the "comment" array. Starts empty, so it is not null when the key is missing.
 */
public class CommentsResponse {

    /**
     * An explicit JSON null for "comment" still replaces the empty default with null.
     */
    @SerializedName("comment")
    @Expose
    private List<Comment> comment = new ArrayList<Comment>();

    /**
     * @return The comment
     */
    public List<Comment> getComment() {
        // Returns the live list, not a copy.
        return comment;
    }

}
