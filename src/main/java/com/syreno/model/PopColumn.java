package com.syreno.model;

import java.util.List;

/**
 * An option of an announcement filter. keyName is the request parameter that the option's id
 * is sent under, typeTitle the label shown before its title, list its children.
 */
public class PopColumn {

    private String id;
    private String title;
    private String keyName;
    private String typeTitle;
    private List<PopColumn> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public List<PopColumn> getList() {
        return list;
    }

    public void setList(List<PopColumn> list) {
        this.list = list;
    }
}
