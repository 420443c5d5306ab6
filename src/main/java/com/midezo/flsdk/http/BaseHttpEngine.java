/*
 * Abstract HTTP engine component holding a base URL, secret key and logging flag. Subclasses
 * implement request, and getRequest builds an HttpRequest filled with device and app details from
 * the Environment component, together with the service name and parameters.
 */
package com.midezo.flsdk.http;

import com.midezo.flsdk.core.BaseComponent;
import com.midezo.flsdk.core.ComponentEngine;

import java.util.Map;

public abstract class BaseHttpEngine extends BaseComponent {

	protected String baseUrl;

	protected String secretKey;

	protected boolean isLog;

	protected BaseHttpEngine() {

	}

	/**
	 * BaseHttpProcesser looks up this four-argument signature by reflection, so subclasses need a
	 * public constructor with the same parameter types.
	 */
	protected BaseHttpEngine(String baseUrl, String secretKey, boolean isLog, int timeOut) {
		this.baseUrl = baseUrl;
		this.secretKey = secretKey;
		this.isLog = isLog;
	}

	protected HttpRequest getRequest(String serviceName, Map<String, Object> params) {
		// The Environment component must be registered with ComponentEngine before requests are
		// built.
		Environment environment = ComponentEngine.getInstance(Environment.class);
		HttpRequest result = new HttpRequest();
		result.setOs(environment.getOs());
		result.setOsVersion(environment.getOsVersion());
		result.setAppName(environment.getAppName());
		result.setAppVersion(environment.getAppVersion());
		result.setUdid(environment.getUdid());
		result.setServiceName(serviceName);
		result.setParams(params);
		return result;
	}

	public abstract HttpResponse request(String serviceName, final Map<String, Object> params) throws FHttpException;
}
