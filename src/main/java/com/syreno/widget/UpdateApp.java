/*
 * Offers an app update in a UnityDialog and, once it is confirmed, downloads the APK through
 * SSDownload while showing progress in a status-bar notification. showUpdate stores the
 * AppVersionInfo and builds the dialog; a must_update value of 1 turns cancel into exiting the app
 * and makes the confirm handler pass false instead of true to mElfApp.showDialog. The confirm
 * handler creates the NotificationManager and Notification before queueing the task, and every
 * downloadListener callback except onLoadingRepeat writes to both. On completion the installer is
 * opened for the saved file, the task is removed and, for a mandatory update, the activity
 * finishes.
 */
package com.syreno.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syreno.R;
import com.syreno.app.EApplication;
import com.syreno.component.tool.DataTools;
import com.syreno.model.AppVersionInfo;
import com.ss.DownloadListener;
import com.ss.DownloadOptions;
import com.ss.SSDownload;

import java.io.File;

@SuppressLint("HandlerLeak")
public class UpdateApp {

    /**
     * File name given to the download; onLoadingComplete rebuilds the path as
     * EApplication.FILE_PATH plus the name reported back.
     */
    private final String APPNAME = "SyreNo.apk";//根据实际情况而定


    private Activity activity;
    private AppVersionInfo versionInfo;  //app升级信息
    private NotificationManager manager; // 消息
    private Notification notifi; //消息
    private EApplication mElfApp = null;
    private ToastHelper toastHelper;
    /**
     * Last total size reported by onLoading, used as the divisor for the percentage.
     */
    private int length;

    public UpdateApp(Activity activity) {
        this.activity = activity;
        mElfApp = (EApplication) activity.getApplication();
        this.toastHelper = ToastHelper
                .getInstance(activity);

    }


    public void showUpdate(AppVersionInfo appVersionInfo) {
        this.versionInfo = appVersionInfo;
        final UnityDialog unityDialog = new UnityDialog(activity);
        unityDialog.setTitle("更新版本");
        unityDialog.setHint("当前版本：v" + DataTools.getLocalVersion(activity) + "\n" +
                "将更新至：版本 v" + versionInfo.getVersion() + "\n" + "更新信息内容：\n" +
                versionInfo.getSummary());
        unityDialog.isCancelable(false);
        // Any value other than 1 counts as optional, so cancel simply closes the dialog.
        if (versionInfo.getMust_update() != 1) {
            unityDialog.setCancel("取消", new UnityDialog.OnCancelDialogListener() {
                @Override
                public void cancel(UnityDialog unityDialog) {
                    unityDialog.dismiss();
                }
            });
        } else {
            unityDialog.setCancel("退出", new UnityDialog.OnCancelDialogListener() {
                @Override
                public void cancel(UnityDialog unityDialog) {
                    EApplication.getInstance().finishApplication();
                }
            });
        }


        unityDialog.setConfirm("确定", new UnityDialog.OnConfirmDialogListener() {
            @Override
            public void confirm(UnityDialog unityDialog, String content) {
                if (versionInfo.getMust_update() == 1) {
                    mElfApp.showDialog(activity, false);
                } else {
                    mElfApp.showDialog(activity, true);
                }
                mElfApp.setDialogMessage("更新中...");
                unityDialog.dismiss();
                String ns = Context.NOTIFICATION_SERVICE;
                // Created before addDownloadTask below, since the listener writes to both from its
                // first callback.
                manager = (NotificationManager) activity.getSystemService(ns);

                int icon = R.mipmap.ic_launcher;// 通知图标
                notifi = new Notification();
                notifi.icon = icon;
                //点击开始下载
                DownloadOptions options = new DownloadOptions.Builder()
                        .fileID(0)
                        .fileName(APPNAME)
                        .fileUrl(versionInfo.getUpdateUrl())
                        .downloadListener(downloadListener).builder();

                // File id 0 from the options comes back as fileID in every callback and is used as
                // the notification id, so each status replaces the previous notification.
                SSDownload.getInstance().addDownloadTask(options);
            }
        });
        unityDialog.show();
    }


    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onLoadingStarted(int fileID, String fileName) {

            toastHelper.longShowMessage("正在下载...");
            // Auto-cancel lets a tap on the notification remove it.
            notifi.flags = Notification.FLAG_AUTO_CANCEL;
            notifi.setLatestEventInfo(activity, fileName, "等待下载中.....",
                    null);
            manager.notify(fileID, notifi);
        }

        @Override
        public void onLoadingError(int fileID, String fileName, Exception e) {
            toastHelper.longShowMessage("更新失败.");
            e.printStackTrace();
            notifi.flags = Notification.FLAG_AUTO_CANCEL;
            notifi.setLatestEventInfo(activity, fileName, "更新失败,请重新下载...",
                    null);
            manager.notify(fileID, notifi);
            SSDownload.getInstance().deleteTask(fileName);
            mElfApp.dismissDialog();

        }

        @Override
        public void onLoadingComplete(int fileID, String fileName) {
            toastHelper.longShowMessage("下载完成,请点击更新.");
            String filepath = EApplication.FILE_PATH + fileName;
            File file = new File(filepath);

            // The same ACTION_VIEW intent with the APK MIME type both opens the installer right
            // away and backs the notification's tap action through a PendingIntent.
            final Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            PendingIntent messagePendingIntent = PendingIntent
                    .getActivity(activity.getApplicationContext(), 0,
                            intent, 0);
            activity.startActivity(intent);
            notifi.flags = Notification.FLAG_AUTO_CANCEL;
            notifi.setLatestEventInfo(activity, fileName,
                    "下载完成,点击进行更新", messagePendingIntent);
            manager.notify(fileID, notifi);
            SSDownload.getInstance().deleteTask(fileName);
            mElfApp.dismissDialog();
            // For a mandatory update the current activity closes once the installer has been
            // started, unless it is already finishing.
            if (versionInfo.getMust_update() == 1) {

                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }


        @Override
        public void onLoading(int fileID, int fileSize, int downloadedSize,
                              String fileName) {
            length = fileSize;
            // Multiplying as a long avoids int overflow for large files: 30,000,000 of 60,000,000
            // bytes gives 3,000,000,000 / 60,000,000 = 50; a size of 0 or less shows 0%.
            int percent = length > 0 ? (int) (downloadedSize * 100L / length) : 0;
            notifi.flags = Notification.FLAG_AUTO_CANCEL;
            notifi.setLatestEventInfo(activity, fileName,
                    "正在下载:" + percent + "%", null);
            manager.notify(fileID, notifi);
        }

        // Repeat notices from the downloader are ignored.
        @Override
        public void onLoadingRepeat(int fileID, String fileName) {

        }

    };

}
