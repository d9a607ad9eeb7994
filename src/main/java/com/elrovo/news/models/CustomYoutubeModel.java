package com.elrovo.news.models;

/**
 * One video of a category row; url is the YouTube video id.
 */
public class CustomYoutubeModel {
    /**
     * catname and language have no getters and are set only by the constructor.
     */
    private String id, catname, language, url, name;

    /**
     * Five string arguments in the order id, catname, language, url, name.
     */
    public CustomYoutubeModel(String id, String catname, String language, String url, String name) {
        this.id = id;
        this.catname = catname;
        this.language = language;
        this.url = url;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
