package com.elrovo.news.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One cast member, parsed by hand from a movie's "celebrities" array. Serializable, so a list of
 * them can go into a Bundle.
 */
public class Celibrity implements Serializable {
    private String id, name, dob, img, info;
    /**
     * Stored as passed and not copied, so the caller and getProfession share one list.
     */
    private ArrayList<String> profession;

    /**
     * Every argument except the last is a String, so swapping two of them still compiles.
     */
    public Celibrity(String id, String name, String dob, String img, String info, ArrayList<String> profession) {
        this.id = id;
        this.name = name;
        this.dob = dob;
        this.img = img;
        this.info = info;
        this.profession = profession;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDob() {
        return dob;
    }

    public String getImg() {
        return img;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<String> getProfession() {
        return profession;
    }
}
