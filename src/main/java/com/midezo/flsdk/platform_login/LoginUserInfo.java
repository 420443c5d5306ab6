/*
 * Common profile of a user after a platform login: an id, a display name, an avatar image path and
 * a gender, each a plain string property with a getter and setter.
 */
package com.midezo.flsdk.platform_login;

public class LoginUserInfo {

	private String id;
	private String name;
	private String imagePath;
	private String gender;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

}
