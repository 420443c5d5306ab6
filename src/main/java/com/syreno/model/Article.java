/*
 * Holds one article entry parsed from a map with snake_case keys, plus two client-side flags,
 * readStatus and collectStatus, and an int type that defaults to TYPE_ONE. generateByJson copies
 * nine string values, from keys such as post_title and original_url, into their fields. The flags
 * and type are never read from the map. String getters turn null into "", and the Boolean getters
 * report false for null.
 */
package com.syreno.model;

import com.syreno.component.tool.MapTools;

import java.util.Map;

public class Article {

    private String id;
    private Boolean readStatus;
    /**
     * Starts as false, while readStatus starts as null. Both getters report false for null, so the
     * difference is not visible through them.
     */
    private Boolean collectStatus=false;
    private String imgUrl;
    private String postTitle;
    private String postSource;
    private String postModified;
    private String postExcerpt;
    private String postUrl;
    private String originalUrl;
    private String postHits;

    private int type = TYPE_ONE;
    public final static int TYPE_NULL =0;
    public final static int TYPE_ONE =1;

    public String getImgUrl() {
        // This getter does not write "" back into the field, unlike the other string getters. A
        // null or an empty imgUrl both yield "", and any other value is returned as set.
        if (imgUrl==null||imgUrl.equals(""))
            return "";
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getId() {
        if (id==null) id="";
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPostTitle() {
        if (postTitle==null) postTitle = "";
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getPostSource() {
        if (postSource==null) postSource ="";
        return postSource;
    }

    public void setPostSource(String postSource) {
        this.postSource = postSource;
    }

    public String getPostModified() {
        if (postModified==null) postModified = "";
        return postModified;
    }

    public void setPostModified(String postModified) {
        this.postModified = postModified;
    }

    public String getPostExcerpt() {
        if (postExcerpt==null) postExcerpt = "";
        return postExcerpt;
    }

    public void setPostExcerpt(String postExcerpt) {
        this.postExcerpt = postExcerpt;
    }


    public Boolean getReadStatus() {
        // Null maps to false without changing the field, so a later setReadStatus(null) also reads
        // back as false.
        if (readStatus==null) return false;
        return readStatus;
    }

    public void setReadStatus(Boolean readStatus) {
        this.readStatus = readStatus;
    }

    public Boolean getCollectStatus() {
        if (collectStatus==null) return false;
        return collectStatus;
    }

    public void setCollectStatus(Boolean collectStatus) {
        this.collectStatus = collectStatus;
    }

    public String getPostUrl() {
        if (postUrl==null) postUrl = "";
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public String getPostHits() {
        if (postHits==null) postHits = "";
        return postHits;
    }

    public void setPostHits(String postHits) {
        this.postHits = postHits;
    }

    public String getOriginalUrl() {
        if (originalUrl==null) originalUrl = "";
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Each key differs from its field name: img_url fills imgUrl, post_hits fills postHits, and so
     * on. readStatus, collectStatus and type keep their starting values of null, false and
     * TYPE_ONE.
     */
    public static Article generateByJson(Map<String, Object> m) {
        Article article = new Article();
        String id = MapTools.getMapString(m, "id");
        String headUri = MapTools.getMapString(m, "img_url");
        String postTitle = MapTools.getMapString(m, "post_title");
        String postSource = MapTools.getMapString(m, "post_source");
        String postModified = MapTools.getMapString(m, "post_modified");
        String postExcerpt = MapTools.getMapString(m, "post_excerpt");
        String postUrl = MapTools.getMapString(m, "post_url");
        String originalUrl = MapTools.getMapString(m, "original_url");
        String postHits = MapTools.getMapString(m, "post_hits");
        article.setId(id);
        article.setImgUrl(headUri);
        article.setPostTitle(postTitle);
        article.setPostSource(postSource);
        article.setPostModified(postModified);
        article.setPostExcerpt(postExcerpt);
        article.setPostUrl(postUrl);
        article.setOriginalUrl(originalUrl);
        article.setPostHits(postHits);
        return article;
    }

}
