package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One item of the mixed feed. flag tells what it is (news, interview, photos or movies) and
 * which of the fields it carries; news and interview headlines arrive Base64-encoded.
 */
public class Response {

    /**
     * Every field is a String that may be null; which fields are filled depends on flag, so read
     * flag first.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("flag")
    @Expose
    private String flag;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * For news and interview items this is Base64 text; other kinds of item may leave it null.
     */
    @SerializedName("headline")
    @Expose
    private String headline;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("details")
    @Expose
    private String details;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("imgthumb")
    @Expose
    private String imgthumb;
    /**
     * yurl, eid, eventname and eventheadline are filled only for the kinds of item that carry
     * them, and are null otherwise.
     */
    @SerializedName("yurl")
    @Expose
    private String yurl;
    @SerializedName("eid")
    @Expose
    private String eid;
    @SerializedName("eventname")
    @Expose
    private String eventname;
    @SerializedName("eventheadline")
    @Expose
    private String eventheadline;
    /**
     * Kept as the server's text; nothing here turns it into a time.
     */
    @SerializedName("agotime")
    @Expose
    private String agotime;

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @return The flag
     */
    public String getFlag() {
        return flag;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return The headline
     */
    public String getHeadline() {
        return headline;
    }

    /**
     * @return The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return The details
     */
    public String getDetails() {
        return details;
    }

    /**
     * @return The img
     */
    public String getImg() {
        return img;
    }

    /**
     * @return The imgthumb
     */
    public String getImgthumb() {
        return imgthumb;
    }

    /**
     * @return The yurl
     */
    public String getYurl() {
        return yurl;
    }

    /**
     * @return The eid
     */
    public String getEid() {
        return eid;
    }

    /**
     * @return The eventname
     */
    public String getEventname() {
        return eventname;
    }

    /**
     * @return The eventheadline
     */
    public String getEventheadline() {
        return eventheadline;
    }

    /**
     * @return The agotime
     */
    public String getAgotime() {
        return agotime;
    }

}
