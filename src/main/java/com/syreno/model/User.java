/*
 * Holds a user's profile: ids, role, name, phone, linked social account names and a head image
 * address. Every getter replaces a null field with an empty string and stores it back, so a field
 * that has been read is not null until a setter is called again. generateByJson fills the fields
 * from snake_case keys of a parsed map.
 */
package com.syreno.model;

import com.syreno.component.tool.MapTools;

import java.io.Serializable;
import java.util.Map;

public class User implements Serializable {
	private String phone;
	private String qqName;
	private String weiboName;
	private String wechatName;
	private String headIamge;
	private String userId;
	private String userName;
	private String roleId;

	/**
	 * @return the userId
	 */
	public String getUserId() {
		// Writing the empty string back makes later reads return it too, but the setter can still
		// store null again.
		if (userId == null) {
			userId = "";
		}
		return userId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		if (userName == null) {
			userName = "";
		}
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the roleId
	 */
	public String getRoleId() {
		if (roleId == null) {
			roleId = "";
		}
		return roleId;
	}

	/**
	 * @param roleId
	 *            the roleId to set
	 */
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getPhone() {
		if (phone == null) {
			phone = "";
		}
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getQqName() {
		if (qqName == null) {
			qqName = "";
		}
		return qqName;
	}

	public void setQqName(String qqName) {
		this.qqName = qqName;
	}

	public String getWeiboName() {
		if (weiboName == null) {
			weiboName = "";
		}
		return weiboName;
	}

	public void setWeiboName(String weiboName) {
		this.weiboName = weiboName;
	}

	public String getWechatName() {
		if (wechatName == null) {
			wechatName = "";
		}
		return wechatName;
	}

	public void setWechatName(String wechatName) {
		this.wechatName = wechatName;
	}

	public String getHeadIamge() {
		if (headIamge == null) {
			headIamge = "";
		}
		return headIamge;
	}

	public void setHeadIamge(String headIamge) {
		this.headIamge = headIamge;
	}

	public static User generateByJson(Map<String, Object> json) {
		User user = new User();
		// The map keys differ from the field names: user_id feeds userId, username feeds userName
		// and head_url feeds headIamge.
		String id = MapTools.getMapString(json, "user_id");
		String userName = MapTools.getMapString(json, "username");
		String roleId = MapTools.getMapString(json, "role_id");
		String qqName = MapTools.getMapString(json, "qq_name");
		String weiboName = MapTools.getMapString(json, "weibo_name");
		String wechatName = MapTools.getMapString(json, "wechat_name");
		String phone = MapTools.getMapString(json, "phone");
		String headIamge = MapTools.getMapString(json, "head_url");

		// Setters store values as given, so a null returned by MapTools is kept until the matching
		// getter turns it into an empty string.
		user.setUserId(id);
		user.setUserName(userName);
		user.setRoleId(roleId);
		user.setQqName(qqName);
		user.setWechatName(wechatName);
		user.setWeiboName(weiboName);
		user.setPhone(phone);
		user.setHeadIamge(headIamge);

		return user;
	}
}
