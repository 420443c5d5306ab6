/*
 * Builds a filter option from a map entry, copying id and title and setting keyName "industryId"
 * plus a fixed label prefix on the PopColumn base.
 */
package com.syreno.model;

import com.syreno.component.tool.MapTools;

import java.util.Map;

public class Industry extends PopColumn{
    public static Industry generateByJson(Map<String, Object> m) {
        Industry company = new Industry();
        String id = MapTools.getMapString(m, "id");
        String title = MapTools.getMapString(m, "title");
        company.setId(id);
        company.setTitle(title);
        company.setKeyName("industryId");
        company.setTypeTitle("行业 : ");
        return company;
    }
}
