/*
 * Builds a filter option from a map entry: id and title come from the map, and the keyName
 * "afficheCategoryId" plus a fixed label prefix are set on the PopColumn base.
 */
package com.syreno.model;

import com.syreno.component.tool.MapTools;

import java.util.Map;

public class AfficheCategory extends PopColumn {

    public static AfficheCategory generateByJson(Map<String, Object> m) {
        AfficheCategory afficheCategory = new AfficheCategory();
        String id = MapTools.getMapString(m, "id");
        String title = MapTools.getMapString(m, "title");
        afficheCategory.setId(id);
        afficheCategory.setTitle(title);
        afficheCategory.setKeyName("afficheCategoryId");
        afficheCategory.setTypeTitle("类别 : ");
        return afficheCategory;
    }
}
