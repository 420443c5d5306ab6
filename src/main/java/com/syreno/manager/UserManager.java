/*
 * Performs account requests through HttpEngine and keeps the login state in static fields and ELS.
 * Both login paths parse "user_login" into a User, save that map in ELS under "User", and set an
 * ELS flag that tells a third-party login from a normal one. getLoginInfo rebuilds the User from
 * the stored string rather than from the static field. The code, register and password calls only
 * check the status and throw FHttpException 2002 on any nonzero value. The static fields are
 * shared by every instance.
 */
package com.syreno.manager;

import com.midezo.flsdk.core.Autowired;
import com.midezo.flsdk.core.BaseComponent;
import com.midezo.flsdk.http.FHttpException;
import com.midezo.flsdk.http.HttpResponse;
import com.syreno.component.HttpEngine;
import com.syreno.component.tool.ELS;
import com.syreno.component.tool.MapTools;
import com.syreno.model.User;

import java.util.HashMap;
import java.util.Map;

public class UserManager extends BaseComponent {
	@Autowired
	private HttpEngine httpEngine;

	/**
	 * ELS boolean key: set true by loginOther and false by login.
	 */
	private static final String IS_OTHER="isOther";

	/**
	 * Assigned at the start of each login; the other methods call ELS.getInstance() directly.
	 */
	private ELS els;

	/**
	 * Last parsed user, overwritten by either login and by getLoginInfo.
	 */
	private static User loginUser;

	/**
	 * Set to the user name by login and to the phone by register, and cleared by loginOther; never
	 * written to ELS.
	 */
	private static String loginName = "";

	/**
	 * Holds the type passed to loginOther, and is reset to "" by login.
	 */
	private static String loginType = "";

	public static boolean getLoginIsOther() {
		return ELS.getInstance().getBoolean(IS_OTHER);
	}

	public static String getLoginName() {
		return loginName;
	}

	/**
	 * Turns a null type (loginOther stores its argument as given) into "" so callers can compare
	 * it safely.
	 */
	public static String getLoginType() {
		if (loginType == null) {
			loginType = "";
		}
		return loginType;

	}

	/**
	 * Returns null when nothing is stored under "User". Otherwise it parses with the "user_login"
	 * label used by both logins and also updates loginUser.
	 */
	public static User getLoginInfo() {
		ELS els = ELS.getInstance();
		if (!"".equals(els.getString("User"))) {
			Map<String, Object> map = MapTools.String2Map(els.getString("User"), "user_login");
			loginUser = User.generateByJson(map);

			return loginUser;
		}
		return null;
	}

	/**
	 * A failed status throws before any state changes. On success it stores the user, sets
	 * loginName, clears the third-party flag and empties loginType.
	 */
	public User login(String subject, String password) throws FHttpException {
		els=ELS.getInstance();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", subject);
		params.put("password", password);

		HttpResponse httpResponse = httpEngine.request("user.user_login", params);
		int status = httpResponse.getStatus();
		if (status != 0) {
			throw new FHttpException(2002, httpResponse.getErrorMessage());
		}
		Map<String, Object> map = (Map<String, Object>) httpResponse.getContent().get("user_login");
		loginUser = User.generateByJson(map);
		els.save("User", MapTools.MapToString(map, "user_login"));
		loginName = loginUser.getUserName();
		els.save(IS_OTHER, false);
		loginType = "";
		return loginUser;
	}

	/**
	 * Same sequence as login against the third-party endpoint, but it sets the flag true, records
	 * the type and clears loginName.
	 */
	public User loginOther(String uID, String username, String imagePath, String type) throws FHttpException {
		els=ELS.getInstance();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uID);
		params.put("username", username);
		params.put("imagePath", imagePath);
		params.put("type", type);

		HttpResponse httpResponse = httpEngine.request("user.user_login_other", params);
		int status = httpResponse.getStatus();
		if (status != 0) {
			throw new FHttpException(2002, httpResponse.getErrorMessage());
		}
		Map<String, Object> map = (Map<String, Object>) httpResponse.getContent().get("user_login");
		loginUser = User.generateByJson(map);
		els.save("User", MapTools.MapToString(map, "user_login"));
		loginName = "";
		els.save(IS_OTHER, true);
		loginType = type;
		return loginUser;
	}

	/**
	 * Asks the server to send a code to the phone; success is signalled only by the absence of an
	 * exception.
	 */
	public void getMobileCode(String phone, String type) throws FHttpException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone);
		params.put("type", type);
		HttpResponse response = httpEngine.request("user.fetch_mobile_code", params);
		int status = response.getStatus();
		if (status != 0) {
			throw new FHttpException(2002, response.getErrorMessage());
		}
	}

	/**
	 * Returns nothing: a rejected code shows up only as the thrown FHttpException.
	 */
	public void verificationCode(String phone, String code, String type) throws FHttpException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone);
		params.put("code", code);
		params.put("type", type);
		HttpResponse response = httpEngine.request("user.validate_mobile_code", params);
		int status = response.getStatus();
		if (status != 0) {
			throw new FHttpException(2002, response.getErrorMessage());
		}
	}

	/**
	 * The phone number serves as both username and phone. Success sets loginName but does not set
	 * loginUser or ELS, so the user is not logged in by this call.
	 */
	public void register(String phone, String psw) throws FHttpException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", phone);
		params.put("phone", phone);
		params.put("password", psw);
		HttpResponse response = httpEngine.request("user.user_register", params);
		int status = response.getStatus();
		if (status != 0) {
			throw new FHttpException(2002, response.getErrorMessage());
		}
		loginName = phone;
	}

	/**
	 * Sends the old password with the new one, unlike fotgetPassword.
	 */
	public void resetPassword(String username, String oldPsd, String newPsd) throws FHttpException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", username);
		params.put("old_password", oldPsd);
		params.put("new_password", newPsd);
		HttpResponse response = httpEngine.request("user.reset_password", params);
		int status = response.getStatus();
		if (status != 0) {
			throw new FHttpException(2002, response.getErrorMessage());
		}
	}



	/**
	 * Sets a new password by phone alone, with no old password sent.
	 */
	public  void fotgetPassword(String phone, String psw) throws FHttpException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone);
		params.put("password", psw);
		HttpResponse response = httpEngine.request("user.user_forget_password", params);
		int status = response.getStatus();
		if (status != 0) {
			throw new FHttpException(2002, response.getErrorMessage());
		}
	}
}
