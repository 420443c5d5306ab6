/*
 * Entry point for QQ Zone shares: sets mTencent, which DoQQZoneShareHelp reads, then routes the
 * request by share type.
 */
package com.midezo.aar;

import com.melvibex.qqshare.DoQQZoneShareHelp;
import com.midezo.flsdk.android.BaseActivity;
import com.midezo.flsdk.core.Config;
import com.midezo.flsdk.share.BaseShare;
import com.midezo.flsdk.share.ShareMessage;
import com.midezo.flsdk.share.ShareResultListener;
import com.tencent.tauth.Tencent;

public class QQzoneShare extends BaseShare {
	public static Tencent mTencent;
	@Config("qq.app_id")
	private static String APP_ID = "";

	public QQzoneShare() {
		setIsExtends(true);
	}

	@Override
	public void startShare(int shareType, ShareMessage shareMessage, ShareResultListener shareResultListener) {
		// Unlike QQShare, no client check is done here, so the SDK call runs in every case.
		mTencent = Tencent.createInstance(APP_ID, BaseActivity.context.getApplicationContext());
		// Types 1, 2 and 3 go to startText, startImage and startTextImage; any other type returns
		// without calling the listener.
		switch (shareType) {
		case 1:
			DoQQZoneShareHelp.startText(shareMessage, shareResultListener);
			break;
		case 2:
			DoQQZoneShareHelp.startImage(shareMessage, shareResultListener);
			break;
		case 3:
			DoQQZoneShareHelp.startTextImage(shareMessage, shareResultListener);
			break;
		}

	}
}
