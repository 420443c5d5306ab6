/*
 * Network request processor whose base URL, logging flag and timeout come from the http.* @Config
 * keys and go to the base class init together with a fixed secret. request adds nothing and
 * returns the base class result as is.
 */
package com.syreno.component;

import com.midezo.flsdk.core.Config;
import com.midezo.flsdk.http.BaseHttpProcesser;
import com.midezo.flsdk.http.FHttpException;
import com.midezo.flsdk.http.HttpResponse;

import java.util.Map;

/**
 * 功能描述: 网络请求引擎
 */
public class HttpEngine extends BaseHttpProcesser {
    public static String tokenStr="";
    @Config("http.time_out")
    private int timeOut;
    @Config("http.is_log")
    private boolean isLog;
    @Config("http.base_url")
    private String baseUrl;
    public HttpEngine() {
        init(baseUrl, "YOUR_HTTP_SECRET",isLog,timeOut);
    }

    @Override
    public HttpResponse request(String serviceName, Map<String, Object> params) throws FHttpException {
        HttpResponse httpResponse=null;
        httpResponse=super.request(serviceName, params);
        return httpResponse;
    }


}
