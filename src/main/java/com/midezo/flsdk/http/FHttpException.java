package com.midezo.flsdk.http;

/**
 * A failed request: code 2002 carries the server's message, 2000 any other failure.
 */
public class FHttpException extends Exception {

	public FHttpException(int code, String message) {
		super(message);
	}
}
