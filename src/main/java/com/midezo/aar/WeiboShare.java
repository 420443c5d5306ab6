/*
 * Hands a share to BaseWeiboActivity by putting the message and the listener into static fields of
 * WeiboShareManage and then starting that activity; shareType is not used.
 */
package com.midezo.aar;

import android.content.Intent;

import com.midezo.flsdk.android.BaseActivity;
import com.midezo.flsdk.share.BaseShare;
import com.midezo.flsdk.share.ShareMessage;
import com.midezo.flsdk.share.ShareResultListener;
import com.midezo.weiboshare.BaseWeiboActivity;
import com.midezo.weiboshare.WeiboShareManage;

public class WeiboShare extends BaseShare {

	@Override
	public void startShare(int shareType, ShareMessage shareMessage, ShareResultListener shareResultListener) {
		// Both fields are set before startActivity so that they are filled in by the time the
		// activity opens.
		WeiboShareManage.shareMessage = shareMessage;
		WeiboShareManage.shareResultListener = shareResultListener;
		Intent ins = new Intent(BaseActivity.context, BaseWeiboActivity.class);
		BaseActivity.context.startActivity(ins);
	}
}
