/*
 * Converts between fastjson text and plain maps, and reads typed values out of a Map<String,
 * Object>. String2Map and MapToString are inverses over one shape: a one-element array holding an
 * object keyed by json_key. getQuerysMap builds a map from key=value strings. The getMap* readers
 * catch null maps, missing keys and wrong types, print any exception, and return a default.
 */
package com.syreno.component.tool;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapTools {

    private static final String TAG = "MapTools";

    @SuppressWarnings("unchecked")
    public static Map<String, Object> String2Map(String str, String json_key){
        // Any failure, such as bad JSON, an empty array or no object under json_key, is printed
        // and leaves this empty map. Example: "[{\"data\":{\"a\":1}}]" with key "data" gives
        // {a=1}.
        Map<String, Object> map = new HashMap<>();
        String json_map;
        String json_array = str;

        try {
            JSONArray jsonArray = JSON.parseArray(json_array);
            JSONObject json = jsonArray.getJSONObject(0);
            json_map = json.getJSONObject(json_key).toString();
            Map<String, Object> temp = new HashMap<>();
            map = (Map<String, Object>) JSON.parseObject(json_map, temp.getClass());
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return map;
    }

    public static String MapToString(Map<String, Object> map, String json_key) {
        String str;
        List<String> cache = new ArrayList<>();
        JSONObject obj = new JSONObject();
        obj.put(json_key, map);
        cache.add(obj.toString());
        // ArrayList.toString wraps its one element in brackets, giving [{"data":{...}}], the text
        // String2Map reads back.
        str = cache.toString();
        return str;
    }

    public static Map<String, Object> getQuerysMap(String[] querys) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < querys.length; i++) {
            String item = querys[i];
            // Splits at the first "=", so "a=b=c" gives key "a" and value "b=c". An item with no
            // "=" makes substring throw, and a repeated key keeps its last value.
            int position = item.indexOf("=");
            String key = item.substring(0, position);
            String value = item.substring(position + 1);
            map.put(key, value);
            DLog.d(TAG, "key = " + key + "   |   value = " + value);
        }
        return map;
    }

    public static String getMapString(Map<String, Object> querys, String key) {
        // Gives "" for a null map, a missing key or a null value. A non-String value also gives
        // "", because the failed cast leaves value unchanged.
        String value = "";
        try {
            if (querys != null && querys.containsKey(key)) {
                value = (String) querys.get(key);
			if (value == null) {
				value = "";
			}
			}
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }

    public static boolean getMapBoolean(Map<String, Object> querys, String key) {
        boolean value = false;
        try {
            if (querys != null && querys.containsKey(key)) {
                // A null value fails unboxing and a non-Boolean fails the cast; both are caught
                // and give false.
                value = (Boolean) querys.get(key);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }

    public static List getMapList(Map<String, Object> querys, String key) {
        // Stays null when the map is null, the key is missing or the value is not a List, but
        // becomes an empty list when the key maps to null.
        List list = null;
        try {
            if (querys != null && querys.containsKey(key)) {
                list = (List) querys.get(key);
                if (list == null) {
                    list = new ArrayList();
                }
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    public static long getMapLong(Map<String, Object> querys, String key) {
        long value = 0;
        try {
            if (querys != null && querys.containsKey(key)) {
                // Any Number is accepted, and longValue truncates, so 2.9 gives 2; a null or
                // non-number value is caught and gives 0.
                value = ((Number) querys.get(key)).longValue();
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }

    public static double getMapDouble(Map<String, Object> querys, String key) {
        double value = 0;
        try {
            if (querys != null && querys.containsKey(key)) {
                value = ((Number) querys.get(key)).doubleValue();
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }

    public static Integer getMapInteger(Map<String, Object> querys, String key) {
        // Null when the map is null, the key is missing, or the value is null or not a Number; a
        // long beyond int range wraps through intValue.
        Integer value = null;
        try {
            if (querys != null && querys.containsKey(key)) {
                value = ((Number) querys.get(key)).intValue();
                if (value == null) {
                    value = 0;
                }
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }

}
