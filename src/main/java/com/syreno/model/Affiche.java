/*
 * Holds one item record parsed from a string-keyed map, with twelve string fields plus an int type
 * that defaults to TYPE_ONE. generateByJson reads each field through MapTools.getMapString under a
 * key spelled like the field, then passes it to the matching setter. Most string getters swap a
 * null field for "" and store it, so after the first read the field stays non-null. getPreviewUrl
 * is the exception and returns whatever was set, null included. The five fields afficheCategoryId,
 * regionId, industryId, businessId and companyTypeId share their names with the keyName values
 * that the PopColumn subclasses in this package assign.
 */
package com.syreno.model;

import android.util.Log;

import com.syreno.component.tool.MapTools;

import java.io.Serializable;
import java.util.Map;

public class Affiche implements Serializable {
    private String id;
    private String title;
    private String date;
    private String downUrl;
    private String downType;
    private String stockId;
    private String afficheCategoryId;
    private String regionId;
    private String industryId;
    private String businessId;
    private String companyTypeId;
    private String previewUrl;

    /**
     * generateByJson does not read this from the map, so parsed instances keep TYPE_ONE unless
     * setType changes it. TYPE_NULL and TYPE_ONE are the only constants declared for it here.
     */
    private int type = TYPE_ONE;
    public final static int TYPE_NULL =0;
    public final static int TYPE_ONE =1;

    public String getId() {
        // The null is replaced in the field itself, not only in the returned value, so later reads
        // see the same empty string without re-checking.
        if (id==null) id="";
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        if (title==null) title="";
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDownUrl() {
        if (downUrl==null) downUrl="";
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getDownType() {
        if (downType==null) downType="";
        return downType;
    }

    public void setDownType(String downType) {
        this.downType = downType;
    }

    public String getDate() {
        if (date==null) date = "";
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStockId() {
        if (stockId==null) stockId = "";
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public String getAfficheCategoryId() {
        if (afficheCategoryId==null) afficheCategoryId = "";
        return afficheCategoryId;
    }

    public void setAfficheCategoryId(String afficheCategoryId) {
        this.afficheCategoryId = afficheCategoryId;
    }

    public String getRegionId() {
        if (regionId==null) regionId = "";
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getIndustryId() {
        if (industryId==null) industryId = "";
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public String getBusinessId() {
        if (businessId==null) businessId = "";
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getCompanyTypeId() {
        if (companyTypeId==null) companyTypeId = "";
        return companyTypeId;
    }

    public void setCompanyTypeId(String companyTypeId) {
        this.companyTypeId = companyTypeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPreviewUrl() {
        // There is no null-to-empty step here, unlike the other string getters, so callers get
        // null whenever the field holds null.
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    /**
     * Fills only the twelve string fields, and type keeps its default. Keys are looked up exactly
     * as written, so a key that differs in spelling or case leaves that field with whatever
     * getMapString yields for an absent key.
     */
    public static Affiche generateByJson(Map<String, Object> m) {
        Affiche affiche = new Affiche();
        String id = MapTools.getMapString(m, "id");
        String title = MapTools.getMapString(m, "title");
        String donwnUrl = MapTools.getMapString(m, "downUrl");
        String downType = MapTools.getMapString(m, "downType");
        String date = MapTools.getMapString(m, "date");
        String stockId = MapTools.getMapString(m, "stockId");
        String afficheCategoryId = MapTools.getMapString(m, "afficheCategoryId");
        String regionId = MapTools.getMapString(m, "regionId");
        String industryId = MapTools.getMapString(m, "industryId");
        String businessId = MapTools.getMapString(m, "businessId");
        String companyTypeId = MapTools.getMapString(m, "companyTypeId");
        String previewUrl = MapTools.getMapString(m, "previewUrl");
        // Writes the download URL to the Android log under tag AAA at error level on every parse.
        Log.e("AAA","downUrl : "+donwnUrl);
        affiche.setId(id);
        affiche.setTitle(title);
        affiche.setDownUrl(donwnUrl);
        affiche.setDownType(downType);
        affiche.setDate(date);
        affiche.setStockId(stockId);
        affiche.setAfficheCategoryId(afficheCategoryId);
        affiche.setRegionId(regionId);
        affiche.setIndustryId(industryId);
        affiche.setBusinessId(businessId);
        affiche.setCompanyTypeId(companyTypeId);
        affiche.setPreviewUrl(previewUrl);
        return affiche;
    }
}
