package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One comment with its replies. rid is "0" for a comment of its own; mid is the id of the item
 * it belongs to. The replies list starts empty, so replies can be added to a comment built locally.
 */
public class Comment {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * mid, rid and userid have setters but no getters, so this class only lets callers write them.
     */
    @SerializedName("mid")
    @Expose
    private String mid;
    @SerializedName("rid")
    @Expose
    private String rid;
    @SerializedName("userid")
    @Expose
    private String userid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * The initializer keeps the list non-null when the key is absent. An explicit JSON null still
     * sets it to null.
     */
    @SerializedName("replycomments")
    @Expose
    private List<Replycomment> replycomments = new ArrayList<Replycomment>();

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @param mid The mid
     */
    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * @param rid The rid
     */
    public void setRid(String rid) {
        this.rid = rid;
    }

    /**
     * @param userid The userid
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The img
     */
    public String getImg() {
        return img;
    }

    /**
     * @param img The img
     */
    public void setImg(String img) {
        this.img = img;
    }

    /**
     * @return The comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * @param comment The comment
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * @return The replycomments
     */
    public List<Replycomment> getReplycomments() {
        // Returns the live list, so adding a reply changes this comment.
        return replycomments;
    }

}
