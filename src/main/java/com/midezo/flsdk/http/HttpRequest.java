/*
 * Plain holder, with getters and setters, for one service call: the calling device and app, the
 * service name and its parameters.
 */
package com.midezo.flsdk.http;

import java.util.Map;

/**
 * What an engine sends: the device and app fields, the service name and its parameters.
 */
public class HttpRequest {

	private String os;
	private String osVersion;
	private String appName;
	private String appVersion;
	private String udid;
	private String serviceName;
	/**
	 * Parameters of the named service; null until setParams is called.
	 */
	private Map<String, Object> params;

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getUdid() {
		return udid;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	/**
	 * Keeps the caller's map itself rather than a copy made here, so later changes to that map
	 * show through this request.
	 */
	public void setParams(Map<String, Object> params) {
		this.params = params;
	}
}
