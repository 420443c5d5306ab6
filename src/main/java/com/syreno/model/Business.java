/*
 * Builds a filter option from a map entry, copying id and title and tagging it with keyName
 * "businessId" and a fixed label prefix on the PopColumn base.
 */
package com.syreno.model;

import com.syreno.component.tool.MapTools;

import java.util.Map;

public class Business extends PopColumn{

    public static Business generateByJson(Map<String, Object> m) {
        Business company = new Business();
        String id = MapTools.getMapString(m, "id");
        String title = MapTools.getMapString(m, "title");
        company.setId(id);
        company.setTitle(title);
        company.setKeyName("businessId");
        company.setTypeTitle("券商 : ");
        return company;
    }
}
