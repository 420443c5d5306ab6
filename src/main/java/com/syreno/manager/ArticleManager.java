/*
 * Loads article categories and article lists from the HTTP API and records, per user, which
 * categories are shown and which are set aside as "other". getCategory fills the cached
 * saveCategory list. getSaveCategory and getSaveOtherCategory split that cache by looking up each
 * channel's top_part row through DBManage, so getCategory must run first or both return empty
 * lists. The two setters write rows back, marking channels "other" or giving them an empty show
 * type.
 */
package com.syreno.manager;

import com.midezo.flsdk.core.Autowired;
import com.midezo.flsdk.core.BaseComponent;
import com.midezo.flsdk.http.FHttpException;
import com.midezo.flsdk.http.HttpResponse;
import com.syreno.component.HttpEngine;
import com.syreno.model.Article;
import com.syreno.model.Channel;
import com.syreno.model.TopTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleManager extends BaseComponent {

	@Autowired
	private HttpEngine httpEngine;

	// 保存文章分类
	private List<Channel> saveCategory = new ArrayList<Channel>();

	/** 获取文章分类列表 */

	public List<Channel> getCategory(String role_id) throws FHttpException {

		// The returned list is this same cached object, so a later call clears and refills the
		// list an earlier caller is still holding.
		saveCategory.clear();

		// 配置post参数
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("role_id", role_id);

		// 发送API请求
		HttpResponse response = httpEngine.request("article.article_category", params);
		// 判断状态是否正常
		if (response.getStatus() != 0) {
			throw new FHttpException(2002, response.getErrorMessage());
		}

		List<Map<String, Object>> items = (List<Map<String, Object>>) response
				.getContent().get("article_category");
		// 解析返回内容; a response without the list gives no channels
		if (items != null) {
			for (Map<String, Object> item : items) {
				Channel channel = Channel.generateByJson(item);
				saveCategory.add(channel);
			}
		}
		return saveCategory;
	}

	
	public List<Article> getArticleList(String term_id, String skip, String size) throws FHttpException {

		// 配置post参数
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("term_id", term_id);
		// The skip argument is sent as the page parameter.
		params.put("page", skip);
		params.put("size", size);

		// 发送API请求
		HttpResponse response = httpEngine.request("article.article_list", params);
		// 判断状态是否正常
		if (response.getStatus() != 0) {
			throw new FHttpException(2002, response.getErrorMessage());
		}
		List<Article> list = new ArrayList<Article>();
		List<Map<String, Object>> items = (List<Map<String, Object>>) response
				.getContent().get("article");
		if (items != null) {
			// 解析返回内容
			for (Map<String, Object> item : items) {
				Article article = Article.generateByJson(item);
				list.add(article);
			}
		}
		return list;
	}

	

	public List<Channel> getSaveOtherCategory(String userId) {
		List<Channel> otherList = new ArrayList<Channel>();
		for (int i = 0; i < saveCategory.size(); i++) {
			Channel channel = saveCategory.get(i);
			TopTab topTab = DBManage.getManage().getToptab(channel.gettID(), userId);
			if (topTab != null && topTab.getShowType().equals("other")) {
				otherList.add(channel);
			}
		}
		return otherList;
	}

	public void setSaveOtherCategory(List<Channel> saveOtherCategory, String userId) {
		for (Channel channel : saveOtherCategory) {
			channel.setShowType("other");
			DBManage.getManage().saveTopTab(channel, userId);
		}

	}

	public void setSaveCategory(List<Channel> pushCategory, String userId) {
		for (int i = 0; i < pushCategory.size(); i++) {
			Channel channel = pushCategory.get(i);
			// An empty show type is what makes getSaveCategory treat the channel as shown.
			channel.setShowType("");
			DBManage.getManage().saveTopTab(channel, userId);
		}
	}

	/**
	 * Channels with no stored row count as shown. Example: with cached channels A, B and C and
	 * stored rows A "other" and B "", this returns B and C, while getSaveOtherCategory returns
	 * only A.
	 */
	public List<Channel> getSaveCategory(String userId) {
		List<Channel> list = new ArrayList<Channel>();
		for (int i = 0; i < saveCategory.size(); i++) {
			Channel channel = saveCategory.get(i);
			TopTab topTab = DBManage.getManage().getToptab(channel.gettID(), userId);
			if (topTab != null ) {
				if (!topTab.getShowType().equals("other")) {
					list.add(channel);
				}
			} else {
				list.add(channel);
			}
		}
		return list;
	}


}
