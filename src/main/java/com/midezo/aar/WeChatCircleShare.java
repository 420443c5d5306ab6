/*
 * Routes share types 1, 2 and 3 to the WeChat share manager's text, image and text-with-image
 * methods, always passing 1 as the last argument.
 */
package com.midezo.aar;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.share.BaseShare;
import com.midezo.flsdk.share.ShareMessage;
import com.midezo.flsdk.share.ShareResultListener;
import com.midezo.wechatshare.WeChatShareManage;

public class WeChatCircleShare extends BaseShare {

	/**
	 * Fetched from ComponentEngine once for each instance of this class.
	 */
	private WeChatShareManage weChatShareManage = ComponentEngine.getInstance(WeChatShareManage.class);

	public WeChatCircleShare() {
		setIsExtends(true);
	}

	@Override
	public void startShare(int shareType, ShareMessage shareMessage, ShareResultListener shareResultListener) {
		// Types other than 1, 2 and 3 fall through without any listener callback.
		switch (shareType) {
		case 1:
			weChatShareManage.shareText(shareMessage, shareResultListener, 1);
			break;
		case 2:
			weChatShareManage.shareImage(shareMessage, shareResultListener, 1);
			break;
		case 3:
			weChatShareManage.shareTextImage(shareMessage, shareResultListener, 1);
			break;

		}
	}
}
