/*
 * Bridge object whose annotated methods the script in a WebView page can call. Each call records a
 * height, shows a toast, or sends an empty message to the handler passed in. The codes are start
 * 1, stop 2, refreshStart 99, refreshStop 100 and reloadWeb 101, and the handler's owner decides
 * what each code means.
 */
package com.syreno.extension;

import android.content.Context;
import android.os.Handler;

import com.syreno.component.tool.DLog;
import com.syreno.widget.ToastHelper;

public class JavascriptInterface {

    private final String TAG = "JavascriptInterface";

    private Handler handler;

    private Context context;

    /**
     * Last height reported by the page through down; it stays 0 until the first call.
     */
    private int adHeight;

    public JavascriptInterface(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    @android.webkit.JavascriptInterface
    public void down(int height) {
        setAdHeight(height);
        DLog.d(TAG, "adHeight:" + adHeight);
    }

    @android.webkit.JavascriptInterface
    public void start() {
        DLog.d(TAG, "start");
        handler.sendEmptyMessage(1);
    }

    @android.webkit.JavascriptInterface
    public void stop() {
        DLog.d(TAG, "stop");
        handler.sendEmptyMessage(2);
    }

    @android.webkit.JavascriptInterface
    public void refreshStart() {
        DLog.d(TAG, "refreshStart");
        handler.sendEmptyMessage(99);
    }
    @android.webkit.JavascriptInterface
    public void refreshStop() {
        DLog.d(TAG, "refreshStop");
        handler.sendEmptyMessage(100);
    }

    @android.webkit.JavascriptInterface
    public void error(String msg) {
        // Shows the page's text as is, in a short toast.
        ToastHelper.getInstance(context).shortShowMessage(msg);
    }

    @android.webkit.JavascriptInterface
    public void reloadWeb() {
        DLog.d(TAG, "refreshStop");
        handler.sendEmptyMessage(101);
    }
}
