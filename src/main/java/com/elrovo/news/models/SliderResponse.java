package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson wrapper for the "slider" array. Starts empty, so it is not null when the key is missing.
 */
public class SliderResponse {

    /**
     * Gson puts in its own list when "slider" is present, so this empty one is kept only when the
     * key is absent.
     */
    @SerializedName("slider")
    @Expose
    private List<Slider> slider = new ArrayList<Slider>();

    /**
     * @return The slider
     */
    public List<Slider> getSlider() {
        return slider;
    }

}
