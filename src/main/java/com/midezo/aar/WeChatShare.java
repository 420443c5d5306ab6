/*
 * Routes share types the same way as WeChatCircleShare, but every call passes 0 as the last
 * argument instead of 1; that value is the only difference between the two classes.
 */
package com.midezo.aar;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.share.BaseShare;
import com.midezo.flsdk.share.ShareMessage;
import com.midezo.flsdk.share.ShareResultListener;
import com.midezo.wechatshare.WeChatShareManage;

public class WeChatShare extends BaseShare {

	private WeChatShareManage weChatShareManage = ComponentEngine.getInstance(WeChatShareManage.class);

	public WeChatShare() {
		setIsExtends(true);
	}

	@Override
	public void startShare(int shareType, ShareMessage shareMessage, ShareResultListener shareResultListener) {
		// Types other than 1, 2 and 3 are ignored, and the listener hears nothing.
		switch (shareType) {
		case 1:
			weChatShareManage.shareText(shareMessage, shareResultListener, 0);
			break;
		case 2:
			weChatShareManage.shareImage(shareMessage, shareResultListener, 0);
			break;
		case 3:
			weChatShareManage.shareTextImage(shareMessage, shareResultListener, 0);
			break;

		}
	}
}
