/*
 * Builds WeChat share requests for text, a single image, or a webpage with a thumbnail, and sends
 * them through an IWXAPI registered once in the constructor. Each share method stores the caller's
 * listener in the field that BaseWeChatActivity later reads, so only the most recent share's
 * listener receives the result. Image and webpage shares run on a single-thread executor because
 * they may download a picture over the network, so those jobs run in the order submitted. Text
 * shares run on the calling thread.
 */
package com.midezo.wechatshare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.midezo.flsdk.android.BaseActivity;
import com.midezo.flsdk.core.BaseComponent;
import com.midezo.flsdk.core.Config;
import com.midezo.flsdk.share.ShareMessage;
import com.midezo.flsdk.share.ShareResultListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 微信的文本、图片和图文分享
 */
public class WeChatShareManage extends BaseComponent {
    private IWXAPI api;

    @Config("wechatshare.app_id")
    private String APP_ID;
    private ShareResultListener shareResultListener;
    private WXTextObject textObj;
    private ExecutorService upServices;

    public WeChatShareManage() {
        api = WXAPIFactory.createWXAPI(BaseActivity.context, APP_ID, false);
        api.registerApp(APP_ID);
        // Every shareText call reuses this one WXTextObject and overwrites its text before
        // sending.
        textObj = new WXTextObject();
        upServices = Executors.newSingleThreadExecutor();
    }

    public void shareText(final ShareMessage shareMessage, ShareResultListener shareResultListener, int type) {
        // Stored before sending so the result activity can fetch this listener. A later share call
        // replaces it.
        this.shareResultListener = shareResultListener;

        WXMediaMessage msg = new WXMediaMessage();
        // The content serves as both the text body and the description.
        textObj.text = shareMessage.getContent();
        msg.mediaObject = textObj;
        msg.description = shareMessage.getContent();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        // type goes straight into req.scene, so callers pass a WeChat scene value here.
        req.scene = type;
        api.sendReq(req);
    }

    public void shareImage(final ShareMessage shareMessage, ShareResultListener shareResultListener, int type) {
        upServices.execute(new Runnable() {
            @Override
            public void run() {
                WeChatShareManage.this.shareResultListener = shareResultListener;
                WXImageObject imageObject = new WXImageObject();
                WXMediaMessage msg = new WXMediaMessage();

                // A local path takes priority over a URL. With neither, the request is sent with
                // no media object.
                if (shareMessage.getImagePath() != null) {
                    imageObject.setImagePath(shareMessage.getImagePath());
                    msg.mediaObject = imageObject;
                } else if (shareMessage.getImageUrl() != null) {
                    Bitmap bmp = null;
                    try {
                        // The download runs on the executor thread. If it fails, the IOException
                        // is printed and the request is still sent without media or a thumbnail.
                        InputStream in = new URL(shareMessage.getImageUrl()).openStream();
                        bmp = BitmapFactory.decodeStream(in);
                        in.close();
                        WXImageObject imageObject1 = new WXImageObject(bmp);
                        msg.mediaObject = imageObject1;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bmp != null) {
                        // Both sides are fixed at 150, so the aspect ratio is not kept: a 1200×800
                        // picture becomes 150×150.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                        bmp.recycle();
                        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 设置缩略图
                    }
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // buildTransaction tags the request with its kind followed by the current epoch
                // milliseconds, for example "img" plus that number.
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = type;
                api.sendReq(req);
            }
        });
    }

    public void shareTextImage(final ShareMessage shareMessage, ShareResultListener shareResultListener, int type) {
        upServices.execute(new Runnable() {
            @Override
            public void run() {
                WeChatShareManage.this.shareResultListener = shareResultListener;
                WXWebpageObject webpage = new WXWebpageObject();
                // The page link comes from getIntentUrl. The media object is always this webpage,
                // and the image only supplies the thumbnail.
                webpage.webpageUrl = shareMessage.getIntentUrl();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                WXImageObject imageObject = new WXImageObject();
                if (shareMessage.getImagePath() != null) {
                    // In the local-path case the decoded file is scaled to the same 150×150 thumbnail,
                    // a file that does not decode gives none, and the title is just the title.
                    Bitmap bitmap = BitmapFactory.decodeFile(shareMessage.getImagePath());
                    if (bitmap != null) {
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                        bitmap.recycle();
                        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 设置缩略图
                    }
                    msg.title = shareMessage.getTitle();
                } else if (shareMessage.getImageUrl() != null) {
                    Bitmap bmp = null;
                    try {
                        InputStream in = new URL(shareMessage.getImageUrl()).openStream();
                        bmp = BitmapFactory.decodeStream(in);
                        in.close();
                        WXImageObject imageObject1 = new WXImageObject(bmp);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bmp != null) {
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                        bmp.recycle();
                        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 设置缩略图
                    }
                    // In the URL case the title and content are joined by a newline, so title "Hi"
                    // and content "Read" give "Hi\nRead". With neither a path nor a URL, no
                    // thumbnail or title is set.
                    msg.title = shareMessage.getTitle() + "\n" + shareMessage.getContent();
                }
                // The description is always the content, whichever image branch ran.
                msg.description = shareMessage.getContent();

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = type;
                api.sendReq(req);
            }
        });
    }

    private String buildTransaction(final String type) {
        // A null type yields just the millisecond timestamp; otherwise the type is put in front of
        // it.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public ShareResultListener getShareResultListener() {
        return shareResultListener;
    }

    /**
     * Replaces the listener that the next WeChat result is reported to.
     */
    public void setShareResultListener(ShareResultListener shareResultListener) {
        this.shareResultListener = shareResultListener;
    }
}
