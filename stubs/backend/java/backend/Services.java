package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The services of the backend stand-in, by the names the app sends.
 */
public class Services {

    /** A refusal: the app gets a non-zero status with this message. */
    public static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    private final JSONObject data;

    private final Users users;
    private final Stocks stocks;

    Services(JSONObject data) {
        this.data = data;
        users = new Users(data.getJSONArray("users"));
        stocks = new Stocks(data.getJSONObject("stocks"));
    }

    /**
     * The announcements that match the one filter the app sends: "keyword" matches a stock code,
     * another key an announcement field of that name; an empty key (the first request) or one
     * that names no field matches all.
     */
    private JSONArray affiches(Map<String, Object> params) {
        JSONArray result = new JSONArray();
        for (Object item : data.getJSONArray("affiches")) {
            JSONObject affiche = (JSONObject) item;
            boolean match = true;
            for (Map.Entry<String, Object> filter : params.entrySet()) {
                String key = filter.getKey(), value = String.valueOf(filter.getValue());
                if (key.equals("keyword")) {
                    match &= affiche.getString("stockId").contains(value);
                } else if (!key.equals("page") && affiche.containsKey(key)) {
                    match &= affiche.getString(key).equals(value);
                }
            }
            if (match) {
                result.add(affiche);
            }
        }
        return result;
    }

    /** The items of one page of 10, counted from 0; the page may come as a number or as text. */
    static JSONArray page(JSONArray items, Object page) {
        int from = Integer.parseInt(String.valueOf(page == null ? "0" : page).trim()) * 10;
        JSONArray result = new JSONArray();
        for (int i = from; i < items.size() && i < from + 10; i++) {
            result.add(items.get(i));
        }
        return result;
    }

    /** The SMS messages the user services "sent", as the gateway's log. */
    public List<String> smsLog() {
        return users.smsLog;
    }

    /** The data the services answer from, for a test that needs other answers. */
    public JSONObject data() {
        return data;
    }

    public JSONObject call(String name, Map<String, Object> params) throws Refused {
        JSONObject content = new JSONObject();
        switch (name == null ? "" : name) {
            case "tab.tab_list":
                content.put("Tab", data.getJSONObject("Tab"));
                break;
            case "meta.get_option_list":
                content.put("option", data.getJSONObject("option"));
                break;
            case "update.App_version_info":
                content.put("app", data.getJSONObject("app"));
                break;
            case "message.get_affiche_list":
                content.put("affiches", page(affiches(params), params.get("page")));
                break;
            case "publicNumber.get_rank_list":
                content.put("article", page(data.getJSONArray("rank"), params.get("page")));
                break;
            case "publicNumber.get_public_number_list":
                content.put("article", page(data.getJSONArray("publicNumber"), params.get("page")));
                break;
            case "article.article_category": {
                JSONArray channels = data.getJSONObject("categories").getJSONArray(text(params, "role_id"));
                content.put("article_category", channels == null ? data.getJSONObject("categories").getJSONArray("") : channels);
                break;
            }
            case "article.article_list": {
                JSONArray articles = new JSONArray();
                for (Object article : data.getJSONArray("articles")) {
                    if (((JSONObject) article).getString("term_id").equals(text(params, "term_id"))) {
                        articles.add(article);
                    }
                }
                content.put("article", page(articles, params.get("page")));
                break;
            }
            case "reading.get_reading_article_list":
                content.put("article", page(data.getJSONArray("reading"), params.get("page")));
                break;
            case "about.about":
                content.put("about", data.getString("about"));
                break;
            case "service.customer_service":
                content.put("customer_service", data.getString("customer_service"));
                break;
            case "push.get_push_list": {
                JSONArray tabs = new JSONArray();
                for (Object tab : data.getJSONArray("pushTabs")) {
                    if (((JSONObject) tab).getBooleanValue("public") || !text(params, "userId").isEmpty()) {
                        tabs.add(tab);
                    }
                }
                content.put("pushTabs", tabs);
                break;
            }
            case "stock.get_time_share":
                content.put("stockIndex", stocks.timeShare(text(params, "stockCode")));
                break;
            case "stock.get_day_share":
                content.put("stockIndex", stocks.days(text(params, "stockCode"), text(params, "timeCycle")));
                break;
            default:
                users.call(name, params, content);
        }
        return content;
    }

    static String text(Map<String, Object> params, String key) {
        Object value = params.get(key);
        return value == null ? "" : String.valueOf(value).trim();
    }
}
