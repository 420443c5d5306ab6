package com.syreno.model;

/**
 * An entry of the app grid: its title, what it opens, and its icon (a drawable id).
 */
public class Apply {

    private String title;
    private String type;
    private int imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(int imageUrl) {
        this.imageUrl = imageUrl;
    }
}
