/*
 * Adapts the QQ SDK's IUiListener callbacks to a ShareResultListener, reporting success, error or
 * cancel with fixed messages.
 */
package com.melvibex.qqshare;

import com.midezo.flsdk.share.ShareResultListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQShareUiListener implements IUiListener {
	private ShareResultListener shareResultListener;
	
	public QQShareUiListener(ShareResultListener shareResultListener) {
		this.shareResultListener= shareResultListener;
	}
	
	@Override
	public void onComplete(Object response) {
		// The cast expects the SDK to pass a JSONObject; any other type throws here before success
		// is reported.
		JSONObject object = (JSONObject) response;
		doComplete(object);
		System.out.println("分享成功");
		shareResultListener.shareSuccess("分享成功");
	}

	/**
	 * Empty hook that subclasses can override; it runs before shareSuccess.
	 */
	protected void doComplete(JSONObject values) {};
	@Override
	public void onError(UiError e) {
		shareResultListener.shareError("分享失败");
	}

	@Override
	public void onCancel() {
		shareResultListener.cancelShare("取消分享");
		
	}

}
