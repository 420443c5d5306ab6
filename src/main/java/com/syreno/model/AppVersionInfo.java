/*
 * Parses version-check data from a map into a Serializable holder: version text, an int
 * versionCode, a summary, an update URL and a must_update value stored as an int.
 */
package com.syreno.model;

import com.syreno.component.tool.MapTools;

import java.io.Serializable;
import java.util.Map;

public class AppVersionInfo implements Serializable {
    private String version;
    private int versionCode;
    private String summary;
    private String updateUrl;
    private int must_update;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public int getMust_update() {
        return must_update;
    }

    public void setMust_update(int must_update) {
        this.must_update = must_update;
    }

    public static AppVersionInfo generateByJson(Map<String, Object> m) {
        AppVersionInfo appVersionInfo = new AppVersionInfo();
        String summary = MapTools.getMapString(m, "summary");
        // The map key is update_url in snake case, while the field and setter use updateUrl.
        String updateUrl = MapTools.getMapString(m, "update_url");
        String version = MapTools.getMapString(m, "version");
        // Both numeric fields are read as strings and trimmed first, so " 12 " still parses to 12.
        String versionCode = MapTools.getMapString(m, "versionCode").trim();
        String must_update = MapTools.getMapString(m, "must_update").trim();
        appVersionInfo.setSummary(summary);
        appVersionInfo.setUpdateUrl(updateUrl);
        appVersionInfo.setVersion(version);
        // An empty string after trimming becomes 0. Any other text that is not a decimal int, such
        // as "1.2", makes Integer.valueOf throw NumberFormatException, which propagates out of
        // generateByJson.
        appVersionInfo.setVersionCode(versionCode.equals("")?0:Integer.valueOf(versionCode));
        appVersionInfo.setMust_update(must_update.equals("")?0:Integer.valueOf(must_update));
        return appVersionInfo;
    }
}
