package com.elrovo.news.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One movie with its review, rating and cast. Serializable, so a list of them can go into a
 * Bundle.
 */
public class MainContent implements Serializable {
    private String name, img, review, rating;
    /**
     * Serializing this class also serializes each element, so Celibrity must stay Serializable for
     * the Bundle to work.
     */
    private ArrayList<Celibrity> celibrities;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getReview() {
        return review;
    }

    public String getRating() {
        return rating;
    }

    public ArrayList<Celibrity> getCelibrities() {
        return celibrities;
    }
}
