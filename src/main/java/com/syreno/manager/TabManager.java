/*
 * Fetches the first-level tab tree from the server, keeps it in memory, and stores the raw tab map
 * through ELS so it can be rebuilt later. getFirstTabList fills saveFirstTabs from the network.
 * getSaveFirstTabs rebuilds it from storage only when the in-memory list is null or empty. The
 * second-tab queries read saveFirstTabs alone, so one of those two must run first or they return
 * null. Each first tab's second tabs are split into two groups by the show type DBManage records
 * per user, and the two setters move tabs between the groups.
 */
package com.syreno.manager;

import com.midezo.flsdk.core.Autowired;
import com.midezo.flsdk.core.BaseComponent;
import com.midezo.flsdk.http.FHttpException;
import com.midezo.flsdk.http.HttpResponse;
import com.syreno.component.HttpEngine;
import com.syreno.component.tool.ELS;
import com.syreno.component.tool.MapTools;
import com.syreno.model.FirstTab;
import com.syreno.model.PushTab;
import com.syreno.model.SecondTab;
import com.syreno.model.TopTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabManager extends BaseComponent {

	@Autowired
	private HttpEngine httpEngine;

	/**
	 * ELS key shared by the write in saveFirstTabs and the read in getSaveFirstTabs.
	 */
	private final String SAVEFIRST="save_first";
	/**
	 * Replaced with a new list on each refresh rather than cleared, so a list returned earlier is
	 * not changed by a later fetch.
	 */
	private List<FirstTab> saveFirstTabs=new ArrayList<FirstTab>();

	/**
	 * Serializes the map under the "first_tab" label; getSaveFirstTabs must parse with the same
	 * label.
	 */
	private void saveFirstTabs(Map<String, Object> map) {
		String saveFirst=MapTools.MapToString(map, "first_tab");
		ELS.getInstance().save(SAVEFIRST, saveFirst);
	}

	public List<FirstTab> getFirstTabList() throws FHttpException {
		HttpResponse httpResponse = httpEngine.request("tab.tab_list", null);
		int status = httpResponse.getStatus();
		// A nonzero status throws before the cache is touched, so a failed refresh keeps the
		// previous list.
		if (status != 0) {
			throw new FHttpException(2002, httpResponse.getErrorMessage());
		}
		saveFirstTabs=new ArrayList<FirstTab>();
		Map<String, Object> map = (Map<String, Object>) httpResponse.getContent().get("Tab");
		// Stored before parsing, so the persisted copy is the raw server map, not the parsed
		// FirstTab objects.
		saveFirstTabs(map);
		List<Map<String, Object>> items = (List<Map<String, Object>>) map.get("FirstTab");
		for (Map<String, Object> item : items) {
			FirstTab first = FirstTab.generateByJson(item);
			saveFirstTabs.add(first);
		}
		return saveFirstTabs;
	}

	public List<FirstTab> getSaveFirstTabs() {
		// A non-empty list from the network always wins over storage. Any parse failure (missing
		// key, null item list) is only printed, leaving an empty or partly filled list.
		if (saveFirstTabs==null || saveFirstTabs.size()<=0) {
			saveFirstTabs=new ArrayList<FirstTab>();
			try {
				Map<String, Object> map=MapTools.String2Map(ELS.getInstance().getString(SAVEFIRST), "first_tab");
				List<Map<String, Object>> items = (List<Map<String, Object>>) map.get("FirstTab");
				for (Map<String, Object> item : items) {
					FirstTab first = FirstTab.generateByJson(item);
					saveFirstTabs.add(first);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return saveFirstTabs;
	}

	/**
	 * Indexes into the filtered subscribed list, not the raw second tabs: with A, B, C where B is
	 * "other", secondPosition 1 gives C. Returns null when either position is out of range.
	 */
	public SecondTab getSecondTab(int firstPosition, int secondPosition) {
		SecondTab secondTab = null;
		List<SecondTab> secondTabList = getSubscribeSecondTab(firstPosition, "");
		if (secondTabList != null && secondTabList.size() > secondPosition) {
			secondTab = secondTabList.get(secondPosition);
		}
		return secondTab;
	}

	/**
	 * Keeps second tabs whose stored show type is not "other", in their original order. Returns
	 * null when position is out of range or the first tab has no second tabs, and an empty list
	 * when every tab is "other".
	 */
	public List<SecondTab> getSubscribeSecondTab(int position, String userId) {
		List<SecondTab> list = null;
		if (saveFirstTabs != null && saveFirstTabs.size() > position) {
			List<SecondTab> saveSecondTabs = saveFirstTabs.get(position).getSecondTab();
			if (saveSecondTabs != null) {
				list = new ArrayList<SecondTab>();
				for (SecondTab secondTab : saveSecondTabs) {
					if (!DBManage.getManage().getToptab(secondTab.gettID(), userId).getShowType().equals("other")) {
						list.add(secondTab);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Complement of getSubscribeSecondTab: keeps tabs with a non-null TopTab whose show type is
	 * "other". Unlike that method, it also returns null when the second-tab list is empty.
	 */
	public List<SecondTab> getOtherSecondTab(int position, String userId) {
		if (saveFirstTabs != null && saveFirstTabs.size() > position) {
			List<SecondTab> saveSecondTabs=saveFirstTabs.get(position).getSecondTab();
			if (saveSecondTabs != null && saveSecondTabs.size() > 0) {
				List<SecondTab> list = new ArrayList<SecondTab>();
				for (int i = 0; i < saveSecondTabs.size(); i++) {
					SecondTab secondTab = saveSecondTabs.get(i);
					TopTab topTab = DBManage.getManage().getToptab(secondTab.gettID(), userId);
					if (topTab != null && topTab.getShowType().equals("other")) {
						list.add(secondTab);
					}
				}
				return list;
			}
		}
		return null;
	}

	/**
	 * Changes the show type on the passed objects themselves, then saves each one per user, which
	 * puts them in the subscribed group.
	 */
	public void setSecondTab(List<SecondTab> secondTabs, String userId) {
		for (int i = 0; i < secondTabs.size(); i++) {
			SecondTab secondTab = secondTabs.get(i);
			secondTab.setShowType("");
			DBManage.getManage().saveTopTab(secondTab, userId);
		}
	}

	/**
	 * Same as setSecondTab, but marks each tab "other" so getOtherSecondTab returns it.
	 */
	public void setOtherSecondTab(List<SecondTab> secondTabs, String userId) {
		for (int i = 0; i < secondTabs.size(); i++) {
			SecondTab secondTab = secondTabs.get(i);
			secondTab.setShowType("other");
			DBManage.getManage().saveTopTab(secondTab, userId);
		}
	}

	/**
	 * Each "pushTabs" entry becomes a PushTab in response order; a nonzero status throws
	 * FHttpException 2002.
	 */
	public List<PushTab> getPushTabList(String userId) throws FHttpException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);

		HttpResponse httpResponse = httpEngine.request("push.get_push_list", params);
		int status = httpResponse.getStatus();
		if (status != 0) {
			throw new FHttpException(2002, httpResponse.getErrorMessage());
		}
		List<Map<String, Object>> items = (List<Map<String, Object>>) httpResponse.getContent().get("pushTabs");
		List<PushTab> pushTabs = new ArrayList<PushTab>();

		for (Map<String, Object> item : items) {

			PushTab pushTab = PushTab.generateByJson(item);

			pushTabs.add(pushTab);
		}
		return pushTabs;
	}
}
