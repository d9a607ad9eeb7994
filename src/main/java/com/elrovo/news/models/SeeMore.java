package com.elrovo.news.models;

/**
 * One entry of a see-more list. The setters are only called for keys the reply has, so a field
 * may stay null.
 */
public class SeeMore {
    /**
     * Each field may be null on its own, so check each one before showing it rather than expecting
     * all three together.
     */
    private String id, img, name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
