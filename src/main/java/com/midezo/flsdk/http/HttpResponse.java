/*
 * Parsed reply of a service call: a numeric status, an optional error text and a content map,
 * which JsonHttpEngine fills from the server's JSON.
 */
package com.midezo.flsdk.http;

import java.util.Map;

public class HttpResponse {

	private int status;

	private String errorMessage;

	private Map<String, Object> content;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public Map<String, Object> getContent() {
		return content;
	}

	public void setContent(Map<String, Object> content) {
		this.content = content;
	}
}
