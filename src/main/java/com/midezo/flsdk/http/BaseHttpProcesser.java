/*
 * HTTP processor component that, once init has run, forwards each request to a BaseHttpEngine
 * instance it builds by reflection.
 */
package com.midezo.flsdk.http;

import android.util.Log;

import com.midezo.flsdk.core.BaseComponent;
import com.midezo.flsdk.core.ComponentEngine;

import java.lang.reflect.Constructor;
import java.util.Map;

public abstract class BaseHttpProcesser extends BaseComponent {

	private BaseHttpEngine baseHttpResponse;

	public void init(String baseUrl, String secretKey, boolean isLog, int timeOut) {
		setIsExtends(true);
		try {
			// The registered engine component is used only to find its concrete class; a fresh
			// instance of that class is then created through its public (String, String, boolean,
			// int) constructor.
			Object httpResponse = ComponentEngine.getInstance(BaseHttpEngine.class);
			String className = httpResponse.getClass().getName();
			Class cls = Class.forName(className);
			Constructor constructor = cls.getConstructor(String.class,String.class,boolean.class,int.class);
			baseHttpResponse = (BaseHttpEngine)constructor.newInstance(baseUrl,secretKey,isLog,timeOut);
		}catch (Exception e){
			// On any failure the error is only logged and init returns normally, leaving the
			// engine unset.
			Log.e("HttpEngine", "Http处理类初始化错误，请检查配置文件！");
		}
	}

	public HttpResponse request(String serviceName, Map<String, Object> params) throws FHttpException {
		// Works only after a successful init has set the engine.
		return baseHttpResponse.request(serviceName, params);
	}
}
