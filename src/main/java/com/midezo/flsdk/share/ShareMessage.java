/*
 * Content of one share: a title, a text body, a link to open, and an image given either as a
 * remote address or as a local file path. Each is a plain string property with a getter and setter
 * and no checks, so any of them may be null.
 */
package com.midezo.flsdk.share;

public class ShareMessage {

	private String title;
	private String content;
	private String intentUrl;
	private String imageUrl;
	private String imagePath;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIntentUrl() {
		return intentUrl;
	}

	public void setIntentUrl(String intentUrl) {
		this.intentUrl = intentUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

}
