/*
 * Groups Subscribe entries under a category id and name, building the list from the subscribe key
 * of a parsed map.
 */
package com.syreno.model;

import com.syreno.component.tool.MapTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubscribeCategory {
	private String cid;
	private String name;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Stays null when the map has no subscribe list, so getSubscribes can return null rather than
	 * an empty list.
	 */
	private List<Subscribe> Subscribes;

	public List<Subscribe> getSubscribes() {
		return Subscribes;
	}

	public void setSubscribes(List<Subscribe> Subscribes) {
		this.Subscribes = Subscribes;
	}

	private static SubscribeCategory generateByJson(Map<String, Object> json) {
		SubscribeCategory subscribeCategory = new SubscribeCategory();
		String cid = MapTools.getMapString(json, "cid");
		String name = MapTools.getMapString(json, "name");
		List<Map<String, Object>> subcribesList = MapTools.getMapList(json,
				"subscribe");

		subscribeCategory.setCid(cid);
		subscribeCategory.setName(name);

		// Each inner map is converted by Subscribe.generateByJson in list order, so the result
		// keeps the source ordering.
		if (subcribesList != null) {
			List<Subscribe> Subscribes = new ArrayList<Subscribe>();
			for (Map<String, Object> map : subcribesList) {
				Subscribe subscribe = Subscribe.generateByJson(map);
				Subscribes.add(subscribe);
			}
			subscribeCategory.setSubscribes(Subscribes);
		}
		return subscribeCategory;
	}
}
