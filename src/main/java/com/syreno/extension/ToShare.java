/*
 * Wraps one share action. doShare shows the application's progress dialog, then passes the class,
 * type and message to the share manager. Success, error and cancel are all handled the same way:
 * the returned text is shown as a toast and the dialog is dismissed.
 */
package com.syreno.extension;

import android.app.Activity;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.share.ShareManager;
import com.midezo.flsdk.share.ShareMessage;
import com.midezo.flsdk.share.ShareResultListener;
import com.syreno.app.EApplication;
import com.syreno.widget.ToastHelper;

public class ToShare {

    private Activity activity;
    private ShareManager shareManager;
    private EApplication mElfApp = null;

    public ToShare(Activity activity) {
        this.activity = activity;
        // The cast requires the app's Application to be EApplication, otherwise the constructor
        // throws ClassCastException.
        mElfApp = (EApplication) this.activity.getApplication();
        shareManager = ComponentEngine.getInstance(ShareManager.class);
    }

    /**
     * superClass and type are passed through unchanged; their meaning belongs to the share
     * manager.
     */
    public void doShare(ShareMessage message , int type , Class superClass){
        mElfApp.showDialog(activity, true);
        shareManager.startShare(superClass, type, message, new ShareResultListener() {
            @Override
            public void shareSuccess(String msg) {
                ToastHelper.getInstance(activity).shortShowMessage(msg);
                mElfApp.dismissDialog();
            }
            @Override
            public void shareError(String msg) {
                ToastHelper.getInstance(activity).shortShowMessage(msg);
                mElfApp.dismissDialog();
            }
            @Override
            public void cancelShare(String msg) {
                ToastHelper.getInstance(activity).shortShowMessage(msg);
                mElfApp.dismissDialog();
            }

        });
    }


}
