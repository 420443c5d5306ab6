package com.midezo.flsdk.share;

import com.midezo.flsdk.core.BaseComponent;

/**
 * 其他平台分享的基类
 */
public abstract class BaseShare extends BaseComponent {
    /**
     * 一个平台的分享动作
     * @param type 分享的类型，是文本分享，图片分享还是图文分享
     * @param content 要分享的内容
     * @param shareResultListener 分享结果返回给用户的回调
     */
    public abstract void startShare(int type, ShareMessage content, ShareResultListener shareResultListener);

}
