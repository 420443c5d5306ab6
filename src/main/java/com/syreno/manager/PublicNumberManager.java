/*
 * Loads pages of articles for two lists, public number articles and a rank list, through the
 * injected HttpEngine. Both methods send only the page number and throw FHttpException code 2002
 * with the server's message on a non-zero status. They then build Article objects from the
 * response's article list. Nothing is cached, so every call makes a request.
 */
package com.syreno.manager;

import com.midezo.flsdk.core.Autowired;
import com.midezo.flsdk.core.BaseComponent;
import com.midezo.flsdk.http.FHttpException;
import com.midezo.flsdk.http.HttpResponse;
import com.syreno.component.HttpEngine;
import com.syreno.model.Article;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作用:公众号管理器
 */

public class PublicNumberManager extends BaseComponent {

    @Autowired
    private HttpEngine httpEngine;

    public PublicNumberManager() {
    }

    public List<Article> getPublicNumberList(int page) throws FHttpException {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        HttpResponse httpResponse = httpEngine.request("publicNumber.get_public_number_list", params);
        if (httpResponse.getStatus() != 0) {
            throw new FHttpException(2002, httpResponse.getErrorMessage());
        }
        List<Article> list = new ArrayList<>();
        // Both endpoints return their items under the same article key, so the parsing in
        // getRankList is identical.
        List<Map<String, Object>> itemList = (List<Map<String, Object>>) httpResponse.getContent().get("article");
        for (Map<String, Object> objectMap : itemList) {
            Article article = Article.generateByJson(objectMap);
            list.add(article);
        }
        return list;
    }

    public List<Article> getRankList(int page) throws FHttpException {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // Differs from getPublicNumberList only in the method name sent.
        HttpResponse httpResponse = httpEngine.request("publicNumber.get_rank_list", params);
        if (httpResponse.getStatus() != 0) {
            throw new FHttpException(2002, httpResponse.getErrorMessage());
        }
        List<Article> list = new ArrayList<>();
        List<Map<String, Object>> itemList = (List<Map<String, Object>>) httpResponse.getContent().get("article");
        for (Map<String, Object> objectMap : itemList) {
            Article article = Article.generateByJson(objectMap);
            list.add(article);
        }
        return list;
    }
}
