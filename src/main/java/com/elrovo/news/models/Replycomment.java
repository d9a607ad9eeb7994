package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reply to a comment, with the name and image of the user who wrote it.
 */
public class Replycomment {

    /**
     * This model has setters as well, so a reply can be built in code as well as parsed by Gson;
     * both paths share these fields.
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
    /**
     * The replying user's name and image travel with the reply, so the reply can be shown without
     * looking that user up.
     */
    @SerializedName("replyusername")
    @Expose
    private String replyusername;
    @SerializedName("replyuserimg")
    @Expose
    private String replyuserimg;
    @SerializedName("comment")
    @Expose
    private String comment;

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
     * @return The replyusername
     */
    public String getReplyusername() {
        return replyusername;
    }

    /**
     * @param replyusername The replyusername
     */
    public void setReplyusername(String replyusername) {
        this.replyusername = replyusername;
    }

    /**
     * @return The replyuserimg
     */
    public String getReplyuserimg() {
        return replyuserimg;
    }

    /**
     * @param replyuserimg The replyuserimg
     */
    public void setReplyuserimg(String replyuserimg) {
        this.replyuserimg = replyuserimg;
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

}
