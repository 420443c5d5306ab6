/*
 * Sends one service call as a UTF-8 JSON POST to the base URL and turns the JSON reply into an
 * HttpResponse. Any failure along the way, from connecting to parsing, is logged and raised as
 * FHttpException code 2000 with a blank message.
 */
package com.midezo.flsdk.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts the request as one JSON object to the base URL and reads back
 * {"status": int, "errorMessage": string, "content": object}.
 */
public class JsonHttpEngine extends BaseHttpEngine {

	/**
	 * Milliseconds used for both the connect and the read timeout; stays 0 with the no-argument
	 * constructor, which HttpURLConnection treats as no timeout.
	 */
	private int timeOut;

	public JsonHttpEngine() {
	}

	public JsonHttpEngine(String baseUrl, String secretKey, boolean isLog, int timeOut) {
		super(baseUrl, secretKey, isLog, timeOut);
		this.timeOut = timeOut;
	}

	@Override
	public HttpResponse request(String serviceName, Map<String, Object> params) throws FHttpException {
		String body = JSON.toJSONString(getRequest(serviceName, params));
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl).openConnection();
			connection.setConnectTimeout(timeOut);
			connection.setReadTimeout(timeOut);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies the body in 4 KB chunks until the stream reports its end.
			for (int n; (n = in.read(buffer)) > 0; ) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			String answer = bytes.toString("UTF-8");
			if (isLog) {
				Log.i("HttpEngine", body + " -> " + answer);
			}
			JSONObject json = JSON.parseObject(answer);
			HttpResponse response = new HttpResponse();
			// getIntValue gives 0 when status is missing.
			response.setStatus(json.getIntValue("status"));
			response.setErrorMessage(json.getString("errorMessage"));
			JSONObject content = json.getJSONObject("content");
			// A missing content key becomes an empty object, so callers can read the map without a
			// null check.
			response.setContent(content == null ? new JSONObject() : content);
			return response;
		} catch (Exception e) {
			// No text of its own: the screens then show their network message.
			Log.w("HttpEngine", serviceName, e);
			throw new FHttpException(2000, " ");
		}
	}
}
