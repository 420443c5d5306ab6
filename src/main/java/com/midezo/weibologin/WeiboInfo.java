/*
 * Builds a WeiboInfo user record from a user-info JSON answer, copying id, name and large avatar
 * into the inherited LoginUserInfo fields, with empty strings for missing keys.
 */
package com.midezo.weibologin;

import com.midezo.flsdk.platform_login.LoginUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboInfo extends LoginUserInfo{
	
	/**
	 * jsonString转WeiboInfo
	 * @param jsonString
	 * @return
	 */
	public static WeiboInfo parse(String jsonString) {
		WeiboInfo weiboInfo = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			weiboInfo = parse(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return weiboInfo;
	}
	
	public static WeiboInfo parse(JSONObject jsonObject)
	{
		if (jsonObject == null) {
			return null;
		}
		else {
			WeiboInfo weiboInfo = new WeiboInfo();
			//用户id
			weiboInfo.setId(jsonObject.optString("id", ""));
			//用户名
			weiboInfo.setName(jsonObject.optString("name", ""));
			//头像
			weiboInfo.setImagePath(jsonObject.optString("avatar_large", ""));
			//性别
			if (jsonObject.optString("gender", "").equals("m")) {
				// Only "m" maps to male; any other value, including a missing or empty gender,
				// becomes female.
				weiboInfo.setGender("male");
			}
			else {
				weiboInfo.setGender("female");
			}
			return weiboInfo;
		}
	}
}
