/*
 * Fetches the app's version information with a single call to the update.App_version_info API,
 * which takes no parameters, and builds an AppVersionInfo from the "app" object of the response.
 */
package com.syreno.manager;

import com.midezo.flsdk.core.Autowired;
import com.midezo.flsdk.core.BaseComponent;
import com.midezo.flsdk.http.FHttpException;
import com.midezo.flsdk.http.HttpResponse;
import com.syreno.component.HttpEngine;
import com.syreno.model.AppVersionInfo;

import java.util.HashMap;
import java.util.Map;

public class AppVersionInfoManager extends BaseComponent {

	@Autowired
	HttpEngine apiEngine;
	
	/**
	 * 获取应用版本信息
	 * 
	 * @return
	 * @throws FHttpException
	 */
	public AppVersionInfo getVersionInfo() throws FHttpException {
		Map<String, Object> params = new HashMap<String, Object>();
		
		HttpResponse response = apiEngine.request("update.App_version_info", params);
		// A non-zero status means the request failed; it becomes an FHttpException with code 2002
		// and the server's message.
		if (response.getStatus() != 0) {
			throw new FHttpException(2002,
					response.getErrorMessage());
		}
			
		@SuppressWarnings("unchecked")
		AppVersionInfo appVersionInfo = AppVersionInfo.generateByJson((Map<String, Object>)response.getContent().get("app"));
		return appVersionInfo;
	}
}
