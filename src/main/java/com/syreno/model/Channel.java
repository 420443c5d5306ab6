/*
 * Creates a serializable tab from a map, taking the tab id from the "term_id" key and the name
 * from "name".
 */
package com.syreno.model;

import com.syreno.component.tool.MapTools;

import java.io.Serializable;
import java.util.Map;

public class Channel extends TopTab implements Serializable {

    private static final long serialVersionUID = -6465237897027410019L;

    public static Channel generateByJson(Map<String, Object> m) {
        Channel channel = new Channel();
        String id = MapTools.getMapString(m, "term_id");
        String name = MapTools.getMapString(m, "name");
        // term_id is read as a string and parsed with Integer.valueOf, so "12" becomes 12, while
        // an empty or non-numeric value throws NumberFormatException out of generateByJson.
        channel.settID(Integer.valueOf(id));
        channel.setName(name);
        return channel;
    }
}
