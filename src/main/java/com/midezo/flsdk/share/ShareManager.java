package com.midezo.flsdk.share;

import com.midezo.flsdk.core.BaseComponent;
import com.midezo.flsdk.core.ComponentEngine;

/**
 * 本部分需要App启动继承一个BaseActivity，并实现IWXAPIEventHandler接口才能收到回调（微信分享）
 */
public class ShareManager extends BaseComponent {

    /**
     * 启动一个平台进行分享动作
     * @param modelClass 分享的平台模块
     * @param type 分享的类型，SHARE_TEXT文本分享,SHARE_IMAGE图片分享,SHARE_TEXT_IMAGE图文分享
     * @param shareMessage 要分享的内容
     * @param shareResultListener 回调用户
     */
    public void startShare(Class modelClass, int type, ShareMessage shareMessage, ShareResultListener shareResultListener) {
        // modelClass must name a BaseShare subclass, or the cast throws ClassCastException. The
        // type and listener are passed on unchanged, so how type is read depends on the platform
        // class.
        BaseShare baseShare = (BaseShare) ComponentEngine.getInstance(modelClass);
        baseShare.startShare(type, shareMessage, shareResultListener);
    }

}
