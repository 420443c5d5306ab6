/*
 * Shared component holding the WeChat login listener that LoginActivity assigns.
 */
package com.syreno.page.login.callback;

import com.midezo.flsdk.core.BaseComponent;
import com.midezo.flsdk.platform_login.LoginResultListener;

public class WeChatCallBack extends BaseComponent{

    public LoginResultListener loginResultListener;

}
