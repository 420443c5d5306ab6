/*
 * Shows a full-screen share popup below a given view; a tap on a platform dismisses it and hands a
 * ShareMessage to ToShare.doShare with the Weibo, QQ, WeChat or WeChat-circle share class. Each
 * showPopup builds a new ShareMessage and starts a thread that tests the image URL over HTTP,
 * adding it only on a 200 reply. That thread and onClick share the volatile isChekIng flag, and
 * onClick also uses the handler: during the check a tap is re-posted each second, and once
 * onDismiss clears the handler a tap no longer waits.
 */
package com.syreno.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midezo.aar.QQShare;
import com.midezo.aar.WeChatCircleShare;
import com.midezo.aar.WeChatShare;
import com.midezo.aar.WeiboShare;
import com.midezo.flsdk.share.ShareMessage;
import com.syreno.R;
import com.syreno.app.EApplication;
import com.syreno.extension.ToShare;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class SharePopupWindow implements OnClickListener, PopupWindow.OnDismissListener {

    private Activity activity;
    private PopupWindow popupWindow;
    private EApplication mElfApp = null;
    private LinearLayout layout;
    /**
     * Written by the check thread and read on the UI thread; volatile so onClick sees the thread's
     * final false.
     */
    private volatile boolean isChekIng = true;
    private ToShare toShare;
    /**
     * Used only to re-post waiting clicks; replaced on every showing and set to null on dismiss.
     */
    private Handler handler;
    private ShareMessage shareMessage;


    public SharePopupWindow(Activity activity) {
        this.activity = activity;
        handler = new Handler();
        mElfApp = (EApplication) this.activity.getApplication();
        this.layout = (LinearLayout) LayoutInflater.from(this.activity)
                .inflate(R.layout.view_share, null);
        toShare = new ToShare(this.activity);
        initPopupWindow();
    }


    /**
     * Does nothing while the popup is already showing; otherwise refreshes the message and
     * restarts the image check before dropping it below asView.
     */
    public void showPopup(View asView, String title, String content, String intentUrl, String imageUrl) {
        if (!popupWindow.isShowing()) {
            if (popupWindow == null) {
                initPopupWindow();
            }
            setData(title, content, intentUrl, imageUrl);
            popupWindow.showAsDropDown(asView);
        }
    }

    private void setData(String title, String content, String intentUrl, final String imageUrl) {
        shareMessage = new ShareMessage();
        shareMessage.setTitle(title);
        shareMessage.setContent(content);
        shareMessage.setIntentUrl(intentUrl);
        // Each showing checks its image again, and taps meanwhile retry through the handler that
        // onDismiss let go.
        isChekIng = true;
        handler = new Handler();
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The check runs off the UI thread because it opens a network connection; a failed
                // or non-200 check leaves the image URL unset.
                if (checkURL(imageUrl)) {
                    shareMessage.setImageUrl(imageUrl);
                }
                // Cleared whether or not the image passed, letting waiting clicks proceed.
                isChekIng = false;
            }
        }.start();

    }

    /**
     * Returns true only when the URL answers with HTTP 200; a malformed URL or an I/O failure is
     * printed and yields false, and a 404 reply also gives false.
     */
    public boolean checkURL(String url) {
        boolean value = false;
        URL url1;
        HttpURLConnection con;
        int state;
        try {
            url1 = new URL(url);
            con = (HttpURLConnection) url1.openConnection();
            state = con.getResponseCode();
            con.disconnect();
            value = state == HttpURLConnection.HTTP_OK;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;

    }


    private void initPopupWindow() {
        popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(this);
        final TextView tvCancel = (TextView) layout.findViewById(R.id.tv_cancel);

        final LinearLayout llShare = (LinearLayout) layout.findViewById(R.id.ll_share);

        LinearLayout llQQ = (LinearLayout) layout.findViewById(R.id.ll_qq);
        LinearLayout llWeibo = (LinearLayout) layout.findViewById(R.id.ll_sina);
        final LinearLayout llWechat = (LinearLayout) layout.findViewById(R.id.ll_wechat);
        LinearLayout llWechatFirendCircle = (LinearLayout) layout.findViewById(R.id.ll_wechat_firend_circle);
        // The share panel gets a null listener while the root layout gets this one, so only taps
        // outside the panel reach onClick through the root.
        llShare.setOnClickListener(null);
        tvCancel.setOnClickListener(this);
        llQQ.setOnClickListener(this);
        llWeibo.setOnClickListener(this);
        llWechat.setOnClickListener(this);
        llWechatFirendCircle.setOnClickListener(this);
        layout.setOnClickListener(this);
    }


    @Override
    public void onClick(final View view) {
        // A null handler, left by onDismiss, skips the wait and handles the tap at once even if
        // the check is still running.
        if (isChekIng && handler != null) {
            // image URL still being checked; retry shortly
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onClick(view);
                }
            }, 1000);
        } else {
            // Type 3 is passed when the check stored an image URL and type 1 otherwise; an image
            // URL that returned 404 gives 1.
            int type = 1;
            if (shareMessage.getImageUrl() != null) {
                type = 3;
            }
            switch (view.getId()) {
                case R.id.ll_background:// 点击阴影
                case R.id.tv_cancel:// 取消
                    if (popupWindow != null && popupWindow.isShowing())
                        popupWindow.dismiss();
                    break;
                case R.id.ll_sina:
                    popupWindow.dismiss();
                    toShare.doShare(shareMessage, type, WeiboShare.class);
                    break;
                case R.id.ll_qq:
                    popupWindow.dismiss();
                    toShare.doShare(shareMessage, type, QQShare.class);
                    break;
                case R.id.ll_wechat:
                    popupWindow.dismiss();
                    toShare.doShare(shareMessage, type, WeChatShare.class);
                    break;
                case R.id.ll_wechat_firend_circle:
                    popupWindow.dismiss();
                    toShare.doShare(shareMessage, type, WeChatCircleShare.class);
                    break;

                default:
                    break;
            }
        }
    }


    @Override
    public void onDismiss() {
        // Only the reference is dropped; runnables already posted still run and, finding no
        // handler, act on their tap.
        if (handler != null) {
            handler = null;
        }
    }
}
