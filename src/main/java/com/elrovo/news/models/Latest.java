package com.elrovo.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One language-grouped block. Each list maps to the JSON key of the same name and starts empty, so
 * getters return an empty list when the key is missing.
 */
public class Latest {

    @SerializedName("eng")
    @Expose
    private List<Eng> eng = new ArrayList<Eng>();
    @SerializedName("hin")
    @Expose
    private List<Hin> hin = new ArrayList<Hin>();
    @SerializedName("tam")
    @Expose
    private List<Tam> tam = new ArrayList<Tam>();
    /**
     * The "tal" key is the code getLanguageString gives for "Telugu"; VideosActivity reads the
     * list of the stored language, and this one when that language is unknown.
     */
    @SerializedName("tal")
    @Expose
    private List<Tal> tal = new ArrayList<Tal>();

    /**
     * @return The eng
     */
    public List<Eng> getEng() {
        return eng;
    }

    /**
     * @param eng The eng
     */
    public void setEng(List<Eng> eng) {
        this.eng = eng;
    }

    /**
     * @return The hin
     */
    public List<Hin> getHin() {
        return hin;
    }

    /**
     * @param hin The hin
     */
    public void setHin(List<Hin> hin) {
        this.hin = hin;
    }

    /**
     * @return The tam
     */
    public List<Tam> getTam() {
        return tam;
    }

    /**
     * @param tam The tam
     */
    public void setTam(List<Tam> tam) {
        this.tam = tam;
    }

    /**
     * @return The tal
     */
    public List<Tal> getTal() {
        return tal;
    }

    /**
     * @param tal The tal
     */
    public void setTal(List<Tal> tal) {
        this.tal = tal;
    }

}
