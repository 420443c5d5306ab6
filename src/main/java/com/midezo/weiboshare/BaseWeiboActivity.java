/*
 * Hosts one Weibo share: onCreate starts sending the shared message, and onNewIntent passes the
 * Weibo client's reply on so that onResponse maps its error code to shareResultListener calls. If
 * the activity restarts with no reply received, the share counts as cancelled, and the activity
 * then finishes.
 */
package com.midezo.weiboshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.constant.WBConstants;

public class BaseWeiboActivity extends Activity implements IWeiboHandler.Response{
	
	private WeiboShareManage weiboShareManage;
	/**
	 * Static, so it counts instances created across the whole process; it is only logged.
	 */
	public static int flag = 0;
	/**
	 * Cleared by onResponse so that onRestart does not report a cancel after a real result has
	 * arrived.
	 */
	private Boolean isCallBack = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(android.R.layout.activity_list_item);
		weiboShareManage = new WeiboShareManage();
		Log.i("标志", ""+flag++);
		weiboShareManage.shareTextImageUrl();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		weiboShareManage.req(intent, this);
	}

	@Override
	public void onResponse(BaseResponse baseResponse) {
		isCallBack = false;
		switch (baseResponse.errCode) {
        case WBConstants.ErrorCode.ERR_OK:
            WeiboShareManage.shareResultListener.shareSuccess("分享成功");
            System.out.println("分享成功");
            break;
        case WBConstants.ErrorCode.ERR_CANCEL:
        	WeiboShareManage.shareResultListener.cancelShare("取消分享");
        	System.out.println("取消分享");
            break;
        case WBConstants.ErrorCode.ERR_FAIL:
        	WeiboShareManage.shareResultListener.shareError("分享失败");
        	System.out.println("分享失败");
            break;
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		if (isCallBack) {
			WeiboShareManage.shareResultListener.cancelShare("取消分享");
		}
		finish();
	}
}
