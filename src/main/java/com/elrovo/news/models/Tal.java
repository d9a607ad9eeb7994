package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One Telugu entry of a Latest block (a movie, or an interview whose name is Base64-encoded).
 */
public class Tal {

    /**
     * Hin, Eng and Tam extend this class without adding fields, so a change here changes all four.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * For an interview this is Base64 and must be decoded before it is shown; for a movie it is
     * plain text.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("img")
    @Expose
    private String img;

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
     * @return The img
     */
    public String getImg() {
        return img;
    }

}
