/*
 * Fetches stock index series through the injected HttpEngine: time-share data by stock code, and
 * day-share data by code and time cycle. Only the time-share data for CHENG_ZHI_NUMBER is kept in
 * memory, with its fetch time stored through ELS. That data is served from memory while the fetch
 * time formats to the same string as the current time. Every other request goes to the server and
 * is parsed into StockIndex objects.
 */
package com.syreno.manager;

import com.midezo.flsdk.core.Autowired;
import com.midezo.flsdk.core.BaseComponent;
import com.midezo.flsdk.http.FHttpException;
import com.midezo.flsdk.http.HttpResponse;
import com.syreno.component.HttpEngine;
import com.syreno.component.tool.ELS;
import com.syreno.component.tool.SimpleDates;
import com.syreno.model.StockIndex;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作用:股指管理器
 */

public class StockIndexManager extends BaseComponent {
    public static final String CHENG_ZHI_NUMBER = "899001";
    public static final String ZUO_SHI_NUMBER = "899002";
    public static final String CHENG_ZHI_TIME = "chenZhiTime";


    @Autowired
    private HttpEngine httpEngine;

    private List<StockIndex> saveChengZhiList = new ArrayList<>();
    private List<StockIndex> saveDayList = new ArrayList<>();
    private List<StockIndex> saveWeekList = new ArrayList<>();
    private List<StockIndex> saveMonthList = new ArrayList<>();

    public StockIndexManager() {
    }

    public List<StockIndex> getTimeShare(String stockCode) throws FHttpException {
        List<StockIndex> list;
        // All three checks must pass. The timestamp lives in ELS but the list lives only in
        // memory, so on a new instance the list starts empty and the size check forces a fresh
        // request even within the same period.
        if (stockCode.equals(CHENG_ZHI_NUMBER) && chengZhiCache() && saveChengZhiList.size() > 0) {
            // The cached field itself is returned, so a caller that changes the returned list
            // changes the cache.
            list = saveChengZhiList;
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("stockCode", stockCode);
            HttpResponse httpResponse = httpEngine.request("stock.get_time_share", params);
            if (httpResponse.getStatus() != 0) {
                throw new FHttpException(2002, httpResponse.getErrorMessage());
            }
            list = new ArrayList<>();
            List<Map<String, Object>> itemList = (List<Map<String, Object>>) httpResponse.getContent().get("stockIndex");
            for (Map<String, Object> objectMap : itemList) {
                StockIndex stockIndex = StockIndex.generateByJson(objectMap);
                list.add(stockIndex);
            }
            // Only this code is cached. The timestamp is written after the list is filled, and a
            // failed request throws before either changes.
            if (stockCode.equals(CHENG_ZHI_NUMBER)) {
                saveChengZhiList.clear();
                saveChengZhiList.addAll(list);
                ELS.getInstance().save(CHENG_ZHI_TIME, System.currentTimeMillis());
            }
        }
        return list;
    }

    //检查是否为同一月。是返回true，否者返回false
    private boolean chengZhiCache() {
        Date data = new Date(System.currentTimeMillis());
        SimpleDateFormat format = SimpleDates.getFormatYM();
        long time = ELS.getInstance().getLong(CHENG_ZHI_TIME);
        Date chenzhiData = new Date(time);
        // Compares formatted strings rather than timestamps. The cache therefore stays valid for
        // any moment that formats the same way, however long ago the fetch was.
        return format.format(chenzhiData).equals(format.format(data));
    }

    /**
     * @param timeCycle 时间周期
     */
    public List<StockIndex> getDayShare(String stockCode, String timeCycle) throws FHttpException {
        // No cache here: each call sends the code and time cycle to the server as given.
        Map<String, Object> params = new HashMap<>();
        params.put("stockCode", stockCode);
        params.put("timeCycle", timeCycle);
        HttpResponse httpResponse = httpEngine.request("stock.get_day_share", params);
        if (httpResponse.getStatus() != 0) {
            throw new FHttpException(2002, httpResponse.getErrorMessage());
        }
        List<StockIndex> list = new ArrayList<>();
        List<Map<String, Object>> itemList = (List<Map<String, Object>>) httpResponse.getContent().get("stockIndex");
        for (Map<String, Object> objectMap : itemList) {
            StockIndex stockIndex = StockIndex.generateByJson(objectMap);
            list.add(stockIndex);
        }
        return list;
    }
}
