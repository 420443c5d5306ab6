package com.syreno.model;

import com.syreno.component.tool.MapTools;

import java.util.Map;

/**
 * A push topic; its id is set as a push tag.
 */
public class PushTab {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public static PushTab generateByJson(Map<String, Object> m) {
        PushTab pushTab = new PushTab();
        pushTab.id = MapTools.getMapString(m, "id");
        pushTab.title = MapTools.getMapString(m, "title");
        return pushTab;
    }
}
