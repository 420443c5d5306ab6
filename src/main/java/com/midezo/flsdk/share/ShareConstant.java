/*
 * Integer codes for the type argument of BaseShare.startShare, numbered one to three.
 */
package com.midezo.flsdk.share;

/**
 * 分享类型常量
 */
public class ShareConstant {

    public static final int SHARE_TEXT = 1;//文本分享
    public static final int SHARE_IMAGE = 2;//图片分享
    public static final int SHARE_TEXT_IMAGE = 3;//图文分享
}
