/*
 * Builds a region option from a map: id, title and fid come from the map, keyName is fixed to
 * "regionId", and a fixed label prefix is set. fid is kept as the raw string with no conversion.
 */
package com.syreno.model;

import com.syreno.component.tool.MapTools;

import java.util.Map;

public class City extends PopColumn{
    private String fid;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public static City generateByJson(Map<String, Object> m) {
        City city = new City();
        String id = MapTools.getMapString(m, "id");
        String title = MapTools.getMapString(m, "title");
        String fid = MapTools.getMapString(m, "fid");
        city.setId(id);
        city.setTitle(title);
        city.setFid(fid);
        city.setKeyName("regionId");
        city.setTypeTitle("地区 : ");
        return city;
    }
}
