/*
 * Fetches official content pages through the injected HttpEngine. Each method sends a method name
 * with a params map and turns a non-zero status into FHttpException code 2002 carrying the
 * server's message. It then converts each map in a named list of the response content into a model
 * object. Only the reading article fetch also keeps its result in a field. That field and the
 * other list fields are exposed through getters that return the lists themselves rather than
 * copies.
 */
package com.syreno.manager;

import com.midezo.flsdk.core.Autowired;
import com.midezo.flsdk.core.BaseComponent;
import com.midezo.flsdk.http.FHttpException;
import com.midezo.flsdk.http.HttpResponse;
import com.syreno.component.HttpEngine;
import com.syreno.model.Affiche;
import com.syreno.model.Article;
import com.syreno.model.SecondTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作用:官方内容管理器
 */

public class OfficialManager extends BaseComponent {

    @Autowired
    private HttpEngine httpEngine;

    /**
     * Exposed through the getters below. Of these three, only saveReadingArticleList is written in
     * this class.
     */
    private List<Article> savePublicNumberArticle = new ArrayList<>();
    private List<Article> saveRankList = new ArrayList<>();
    private List<Article> saveReadingArticleList = new ArrayList<>();

    private List<SecondTab> saveReadingTabList = new ArrayList<>();

    public OfficialManager() {
    }

    public List<Affiche> getAfficheList(int page, String typeKey, String typeId) throws FHttpException {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // The caller picks the parameter name as well as its value. For example, page 2 with
        // typeKey "category" and typeId "7" sends page=2 and category="7".
        params.put(typeKey, typeId);
        HttpResponse response = httpEngine.request("message.get_affiche_list", params);
        if (response.getStatus() != 0) {
            throw new FHttpException(2002, response.getErrorMessage());
        }
        List<Affiche> afficheList = new ArrayList<>();
        List<Map<String, Object>> affiches = (List<Map<String, Object>>) response.getContent().get("affiches");
        for (Map<String, Object> map : affiches) {
            Affiche affiche = Affiche.generateByJson(map);
            afficheList.add(affiche);
        }
        return afficheList;
    }

    public List<Affiche> getAfficheListOnStockID(int page, String stockID) throws FHttpException {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("stockID", stockID);
        // Parsing is the same as in getAfficheList, but it uses a different method name and fixes
        // the parameter name as stockID.
        HttpResponse response = httpEngine.request("getAfficheListOnStockID", params);
        if (response.getStatus() != 0) {
            throw new FHttpException(2002, response.getErrorMessage());
        }
        List<Affiche> afficheList = new ArrayList<>();
        List<Map<String, Object>> affiches = (List<Map<String, Object>>) response.getContent().get("affiches");
        for (Map<String, Object> map : affiches) {
            Affiche affiche = Affiche.generateByJson(map);
            afficheList.add(affiche);
        }
        return afficheList;
    }

    public List<Article> getReadingArticleList(int page) throws FHttpException {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        HttpResponse httpResponse = httpEngine.request("reading.get_reading_article_list", params);
        if (httpResponse.getStatus() != 0) {
            throw new FHttpException(2002, httpResponse.getErrorMessage());
        }
        // Cleared and refilled on each successful call, so it holds just the latest page rather
        // than an accumulation of pages.
        saveReadingArticleList.clear();
        List<Article> readingList = new ArrayList<>();
        List<Map<String, Object>> mapArray = (List<Map<String, Object>>) httpResponse.getContent().get("article");
        for (Map<String, Object> maps : mapArray) {
            Article reading = Article.generateByJson(maps);
            readingList.add(reading);
        }
        saveReadingArticleList.addAll(readingList);

        return readingList;
    }

    public List<Article> getSavePublicNumberArticle() {
        return savePublicNumberArticle;
    }

    public List<Article> getSaveRankList() {
        return saveRankList;
    }

    public List<Article> getSaveReadingArticleList() {
        return saveReadingArticleList;
    }
}
