/*
 * Holds one top-level tab parsed from a map: an int id, a name, a type, two image URLs, a web URL
 * and an optional list of SecondTab children. generateByJson reads the scalar keys first, then
 * walks the "secondTab" list and builds each child through SecondTab.generateByJson. The getters
 * return fields exactly as set, so any of them may be null.
 */
package com.syreno.model;

import com.syreno.component.tool.MapTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FirstTab {

    private int tID;
    private String name;
    private String type;
    private String image;
    private String highlightImageUrl;
    private String firstTabWebUrl;
    private List<SecondTab> secondTab;

    public int gettID() {
        return tID;
    }

    public void settID(int tID) {
        this.tID = tID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SecondTab> getSecondTab() {
        return secondTab;
    }

    public void setSecondTab(List<SecondTab> secondTab) {
        this.secondTab = secondTab;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFirstTabWebUrl() {
        return firstTabWebUrl;
    }

    public void setFirstTabWebUrl(String firstTabWebUrl) {
        this.firstTabWebUrl = firstTabWebUrl;
    }

    public String getHighlightImageUrl() {
        return highlightImageUrl;
    }

    public void setHighlightImageUrl(String highlightImageUrl) {
        this.highlightImageUrl = highlightImageUrl;
    }

    public static FirstTab generateByJson(Map<String, Object> m) {
        FirstTab first = new FirstTab();
        // getMapInteger returns an Integer that settID unboxes to int. If it returns null, the
        // unboxing throws NullPointerException.
        Integer tID = MapTools.getMapInteger(m, "tID");
        String name = MapTools.getMapString(m, "name");
        String image = MapTools.getMapString(m, "image_url");
        // Map keys differ from field names: image_url fills image, highlightImage_url fills
        // highlightImageUrl, and firstTabWeburl fills firstTabWebUrl.
        String imageH = MapTools.getMapString(m, "highlightImage_url");
        String type = MapTools.getMapString(m, "type");
        String firstTabWeburl = MapTools.getMapString(m, "firstTabWeburl");
        List<Map<String, Object>> secondList = MapTools.getMapList(m, "secondTab");
        first.settID(tID);
        first.setName(name);
        first.setType(type);
        first.setImage(image);
        first.setHighlightImageUrl(imageH);
        first.setFirstTabWebUrl(firstTabWeburl);

        // A missing list leaves secondTab null. A present list always yields a non-null list with
        // null elements skipped, so [a, null, b] gives two children.
        if (secondList != null) {
            List<SecondTab> reasons = new ArrayList<SecondTab>();
            for (Map<String, Object> item : secondList) {
                if (item != null) reasons.add(SecondTab.generateByJson(item));
            }
            first.setSecondTab(reasons);
        }
        return first;
    }
}
