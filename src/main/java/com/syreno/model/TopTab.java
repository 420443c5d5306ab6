package com.syreno.model;

/**
 * A tab of the top strip: a sub-tab of a channel or a monitored channel. showType is kept on
 * the device only: "" for a shown tab, "other" for a hidden one.
 */
public class TopTab {

    private int tID;
    private String name;
    private String url;
    private String showType;

    public int gettID() {
        return tID;
    }

    public void settID(int tID) {
        this.tID = tID;
    }

    public String getName() {
        if (name == null) name = "";
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        if (url == null) url = "";
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Never null: a tab with no stored row reads as shown.
     */
    public String getShowType() {
        if (showType == null) showType = "";
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
}
