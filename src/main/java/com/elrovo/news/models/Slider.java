package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One slide of the home slider. flag names the screen a tap opens and fid the id it opens with.
 */
public class Slider {

    /**
     * Read fid together with flag; an fid alone does not say which kind of item it opens.
     */
    @SerializedName("fid")
    @Expose
    private String fid;
    @SerializedName("flag")
    @Expose
    private String flag;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("sliderimg")
    @Expose
    private String sliderimg;

    /**
     * @return The fid
     */
    public String getFid() {
        return fid;
    }

    /**
     * @return The flag
     */
    public String getFlag() {
        return flag;
    }

    /**
     * @return The language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * @return The sliderimg
     */
    public String getSliderimg() {
        return sliderimg;
    }

}
