/*
 * Models one subscribable item with ids, an icon, a title, a count kept as text and a subscribed
 * flag. generateByJson builds it from a parsed map, and SubscribeCategory calls it once for each
 * entry of its list.
 */
package com.syreno.model;

import com.syreno.component.tool.MapTools;

import java.util.Map;

public class Subscribe {
	private String cid;
	private String fid;
	private String icon;
	private String title;
	/**
	 * Held as a String, so the count is kept exactly as received rather than parsed into a number.
	 */
	private String subcribe_count;
	private boolean isSubcribe;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubcribe_count() {
		return subcribe_count;
	}

	public void setSubcribe_count(String subcribe_count) {
		this.subcribe_count = subcribe_count;
	}

	public boolean isSubcribe() {
		return isSubcribe;
	}

	public void setIsSubcribe(boolean isSubcribe) {
		this.isSubcribe = isSubcribe;
	}

	public static Subscribe generateByJson(Map<String, Object> json) {
		Subscribe subscribe = new Subscribe();
		String cid = MapTools.getMapString(json, "cid");
		String fid = MapTools.getMapString(json, "fid");
		String icon = MapTools.getMapString(json, "icon");
		String title = MapTools.getMapString(json, "title");
		String subcribe_count = MapTools.getMapString(json, "subcribe_count");
		// The flag is read from the key isSubcribe; every other key matches its field name.
		boolean isSubcribe = MapTools.getMapBoolean(json, "isSubcribe");

		subscribe.setCid(cid);
		subscribe.setFid(fid);
		subscribe.setIcon(icon);
		subscribe.setTitle(title);
		subscribe.setSubcribe_count(subcribe_count);
		subscribe.setIsSubcribe(isSubcribe);

		return subscribe;
	}
}
