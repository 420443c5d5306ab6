/*
 * Entry point for QQ friend shares. It creates the SDK instance that DoQQShareHelp reads from
 * mTencent, checks that the client supports sharing and then routes the request by share type.
 */
package com.midezo.aar;

import android.app.Activity;

import com.melvibex.qqshare.DoQQShareHelp;
import com.midezo.flsdk.android.BaseActivity;
import com.midezo.flsdk.core.Config;
import com.midezo.flsdk.share.BaseShare;
import com.midezo.flsdk.share.ShareMessage;
import com.midezo.flsdk.share.ShareResultListener;
import com.tencent.tauth.Tencent;

public class QQShare extends BaseShare {
	public static Tencent mTencent;
	@Config("qq.app_id")
	private static String APP_ID = "";

	public QQShare() {
		setIsExtends(true);
	}

	@Override
	public void startShare(int shareType, ShareMessage shareMessage, ShareResultListener shareResultListener) {
		// Recreated on every call with the application context; the DoQQShareHelp methods below
		// read it, so it must be set first.
		mTencent = Tencent.createInstance(APP_ID, BaseActivity.context.getApplicationContext());
		boolean isSupportShareToQQ = mTencent.isSupportSSOLogin((Activity) BaseActivity.context);
		// With a null listener, the failed check is ignored and the share still goes ahead.
		if (!isSupportShareToQQ && shareResultListener != null) {
			shareResultListener.shareError("您还未安装QQ客户端或QQ客户端版本过低！");
		} else {
			// 1 routes to startText, 2 to startImage and 3 to startTextImage; any other value does
			// nothing, and the listener is never called.
			switch (shareType) {
			case 1:
				DoQQShareHelp.startText(shareMessage, shareResultListener);
				break;
			case 2:
				DoQQShareHelp.startImage(shareMessage, shareResultListener);
				break;
			case 3:
				DoQQShareHelp.startTextImage(shareMessage, shareResultListener);
				break;
			default:
				break;
			}
		}
	}
}
