/*
 * Builds a filter option from a map entry, copying id and title and setting keyName
 * "companyTypeId" plus a fixed label prefix on the PopColumn base.
 */
package com.syreno.model;

import com.syreno.component.tool.MapTools;

import java.util.Map;

public class CompanyType extends PopColumn{
    public static CompanyType generateByJson(Map<String, Object> m) {
        CompanyType companyType = new CompanyType();
        String id = MapTools.getMapString(m, "id");
        String type = MapTools.getMapString(m, "title");
        companyType.setId(id);
        companyType.setTitle(type);
        companyType.setKeyName("companyTypeId");
        companyType.setTypeTitle("协议 : ");
        return companyType;
    }
}
