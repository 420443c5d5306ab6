/*
 * Callback that receives a share's outcome, each case carrying a message string.
 */
package com.midezo.flsdk.share;

/**
 * 该接口用来将分享结果回调给用户
 */
public  interface ShareResultListener {
    public void shareSuccess(String massage);//分享成功
    public void shareError(String errorMassage);//分享失败
    public void cancelShare(String cancelMassage);//取消分享
}
