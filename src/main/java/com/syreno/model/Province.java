/*
 * Builds a province option whose children are City options. It keeps them both as a typed
 * List<City> and, through PopColumn.setList, as a generic list on the base class.
 */
package com.syreno.model;

import com.syreno.component.tool.MapTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Province extends PopColumn{
    private List<City> child;

    public List<City> getChild() {
        return child;
    }

    /**
     * Takes List<PopColumn> so the base list can be set directly. Each element is cast to City, so
     * a non-City element throws ClassCastException. The typed copy is a new ArrayList, while
     * setList receives the caller's list itself.
     */
    public void setChild(List<PopColumn> child) {
        this.child = new ArrayList<City>();
        for (PopColumn item:child) {
            this.child.add((City)item);
        }
        setList(child);
    }


    public static Province generateByJson(Map<String, Object> m) {
        Province province = new Province();
        // Any exception during parsing is printed and swallowed. A failure midway therefore
        // returns a province holding only the fields set before it, for example an id and title
        // but no children.
        try {
            String id = MapTools.getMapString(m, "id");
            province.setId(id);
            String title = MapTools.getMapString(m, "title");
            province.setTitle(title);

            List<Map<String, Object>> childList = MapTools.getMapList(m, "child");
            if (childList != null) {
                List<PopColumn> cities = new ArrayList<PopColumn>();
                for (Map<String, Object> item : childList) {
                    City city = City.generateByJson(item);
                    cities.add(city);
                }
                province.setChild(cities);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return province;
    }
}
