/*
 * Builds a second-level tab from a map, setting tID, name and url on the TopTab base and keeping
 * its own type string.
 */
package com.syreno.model;

import com.syreno.component.tool.MapTools;

import java.util.Map;

public class SecondTab extends TopTab {

    private String type;

    public String getType() {
        // The null is replaced in the field itself, so later reads return the same empty string.
        if (type==null) type = "";
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static SecondTab generateByJson(Map<String, Object> m) {
        SecondTab second = new SecondTab();
        Integer tID = MapTools.getMapInteger(m, "tID");
        String name = MapTools.getMapString(m, "name");
        String url = MapTools.getMapString(m, "url");
        String type = MapTools.getMapString(m, "type");
        second.settID(tID);
        second.setName(name);
        second.setUrl(url);
        second.setType(type);
        return second;
    }
}
