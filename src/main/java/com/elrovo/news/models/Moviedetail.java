/*
 * Holds one movie's details under the JSON keys named in the annotations. Most String setters
 * store "" instead of null. The review, telugureview, summary and history setters Base64-decode
 * their input and store the bytes as UTF-8 text. avgrating is a float, and photos and celebrities
 * are lists stored as given. Gson fills fields directly by reflection and does not call these
 * setters, so the null-to-"" and decoding steps apply only when code calls a setter; a field
 * filled from JSON keeps the string as it arrived.
 */
package com.elrovo.news.models;

import android.util.Base64;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Moviedetail {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("img")
    @Expose
    private String img;
    /**
     * After setReview runs, this holds decoded text; a value filled from JSON has not been
     * decoded.
     */
    @SerializedName("review")
    @Expose
    private String review;
    @SerializedName("telugureview")
    @Expose
    private String telugureview;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("trailer")
    @Expose
    private String trailer;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("genre")
    @Expose
    private String genre;
    /**
     * The JSON key "release_date" maps to this field, whose Java name drops the underscore.
     */
    @SerializedName("release_date")
    @Expose
    private String releasedate;
    @SerializedName("summary")
    @Expose
    private String summary;
    @SerializedName("history")
    @Expose
    private String history;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("likes")
    @Expose
    private String likes;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Unlike the other scalar fields this is a primitive float, so an absent key leaves 0.0 and a
     * null value can never be stored.
     */
    @SerializedName("avgrating")
    @Expose
    private float avgrating;
    /**
     * Kept as a String even though avgrating beside it is numeric; callers parse it themselves if
     * they need a number.
     */
    @SerializedName("avgcount")
    @Expose
    private String avgcount;
    @SerializedName("budget")
    @Expose
    private String budget;
    @SerializedName("revenue")
    @Expose
    private String revenue;
    @SerializedName("pcompanies")
    @Expose
    private String pcompanies;
    @SerializedName("runtime")
    @Expose
    private String runtime;
    @SerializedName("languages")
    @Expose
    private String languages;
    /**
     * Both lists start empty, so a reply without "photos" or "celebrities" gives empty lists, not
     * null.
     */
    @SerializedName("photos")
    @Expose
    private List<Photo> photos = new ArrayList<Photo>();
    @SerializedName("celebrities")
    @Expose
    private List<Celebrity> celebrities = new ArrayList<Celebrity>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Once this setter has run, getId returns "" rather than null; before any call, the field
        // can still be null.
        if (id == null) {
            this.id = "";
        } else {
            this.id = id;
        }

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (name == null) {
            this.name = "";
        } else {
            this.name = name;
        }

    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        if (img == null) {
            this.img = "";
        } else {
            this.img = img;
        }
    }

    public String getReview() {
        return review;
    }

    /**
     * Base64.DEFAULT reads the standard alphabet and tolerates line breaks; each 4-character group
     * yields 3 bytes. Malformed input makes Base64.decode throw IllegalArgumentException, which
     * this catch does not handle.
     */
    public void setReview(String review) {
        if (review == null) {
            this.review = "";
        } else {
            try {
                byte[] bytes = Base64.decode(review, Base64.DEFAULT);
                this.review = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

    }

    public String getTelugureview() {
        return telugureview;
    }

    /**
     * Same decoding path as setReview: null becomes "", and anything else is Base64-decoded into
     * UTF-8 text.
     */
    public void setTelugureview(String telugureview) {
        if (telugureview == null) {
            this.telugureview = "";
        } else {
            try {
                byte[] bytes = Base64.decode(telugureview, Base64.DEFAULT);
                this.telugureview = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        if (rating == null) {
            this.rating = "";
        } else {
            this.rating = rating;
        }
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        if (time == null) {
            this.time = "";
        } else {
            this.time = time;
        }
    }

    public String getTrailer() {
        return trailer;
    }

    public void setTrailer(String trailer) {
        if (trailer == null) {
            this.trailer = "";
        } else {
            this.trailer = trailer;
        }
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        if (language == null) {
            this.language = "";
        } else {
            this.language = language;
        }
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        if (genre == null) {
            this.genre = "";
        } else {
            this.genre = genre;
        }
    }

    public String getReleasedate() {
        return releasedate;
    }

    public void setReleasedate(String releasedate) {
        if (releasedate == null) {
            this.releasedate = "";
        } else {
            this.releasedate = releasedate;
        }
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Decodes like setReview, so a summary passed in must be Base64 text, not plain text.
     */
    public void setSummary(String summary) {
        if (summary == null) {
            this.summary = "";
        } else {
            try {
                byte[] bytes = Base64.decode(summary, Base64.DEFAULT);
                this.summary = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public String getHistory() {
        return history;
    }

    /**
     * Same rule as setSummary: the value passed in must be Base64, and invalid input throws from
     * decode.
     */
    public void setHistory(String history) {
        if (history == null) {
            this.history = "";
        } else {
            try {
                byte[] bytes = Base64.decode(history, Base64.DEFAULT);
                this.history = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        if (date == null) {
            this.date = "";
        } else {
            this.date = date;
        }
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        if (likes == null) {
            this.likes = "";
        } else {
            this.likes = likes;
        }
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        if (status == null) {
            this.status = "";
        } else {
            this.status = status;
        }
    }

    public float getAvgrating() {
        return avgrating;
    }

    /**
     * Stored without a range check; any float, negatives included, is kept.
     */
    public void setAvgrating(float avgrating) {
        this.avgrating = avgrating;
    }

    public String getAvgcount() {
        return avgcount;
    }

    public void setAvgcount(String avgcount) {
        if (avgcount == null) {
            this.avgcount = "";
        } else {
            this.avgcount = avgcount;
        }
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        if (budget == null) {
            this.budget = "";
        } else {
            this.budget = budget;
        }
    }

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        if (revenue == null) {
            this.revenue = "";
        } else {
            this.revenue = revenue;
        }
    }

    public String getPcompanies() {
        return pcompanies;
    }

    public void setPcompanies(String pcompanies) {
        if (pcompanies == null) {
            this.pcompanies = "";
        } else {
            this.pcompanies = pcompanies;
        }
    }

    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        if (runtime == null) {
            this.runtime = "";
        } else {
            this.runtime = runtime;
        }
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        if (languages == null) {
            this.languages = "";
        } else {
            this.languages = languages;
        }
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    /**
     * Stores the given list object itself, null included, replacing the initial empty list.
     */
    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public List<Celebrity> getCelebrities() {
        return celebrities;
    }

    /**
     * Like setPhotos, the passed list is kept by reference, so later changes the caller makes to
     * it show up here.
     */
    public void setCelebrities(List<Celebrity> celebrities) {
        this.celebrities = celebrities;
    }

}
