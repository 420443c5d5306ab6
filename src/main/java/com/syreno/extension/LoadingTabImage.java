/*
 * Runs a startup loading step. It starts a task that fetches tab data, then preloads every tab
 * image. Once all images have loaded, it sends message 1 to the handler no sooner than two seconds
 * after construction. If the task fails it falls back to the saved tabs. An empty tab list or any
 * image failure opens a retry dialog, whose exit button sends message 2. A map from image URI to a
 * loaded flag tracks which images are pending, and isDestroy holds back messages and dialogs.
 */
package com.syreno.extension;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.midezo.flsdk.core.ComponentEngine;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.syreno.component.ImageLoaderHelper;
import com.syreno.component.tool.ImageOptions;
import com.syreno.manager.TabManager;
import com.syreno.model.FirstTab;
import com.syreno.task.BaseTask;
import com.syreno.task.OptionTask;
import com.syreno.widget.UnityDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载图片实体
 */
public class LoadingTabImage {

    private Activity activity;
    private Handler handler;
    /**
     * Set by onDestroy and by the first image failure; blocks further dialogs and the completion
     * message until a retry resets it.
     */
    private boolean isDestroy = false;
    private OptionTask optionTask;
    private List<FirstTab> firstTabs;
    /**
     * Taken once in the constructor and not reset on retry, so the two-second minimum counts from
     * the first attempt.
     */
    private long startTime;
    /**
     * Image URI to whether it has finished loading; tabs that share a URI collapse into one entry.
     */
    private Map<String,Boolean> map;
    private TabManager tabManager ;

    /**
     * 初始化
     * @param activity
     * @param handler
     */
    public LoadingTabImage(Activity activity,Handler handler) {
        this.activity = activity;
        this.handler = handler;
        startTime = System.currentTimeMillis();
        map = new HashMap<String, Boolean>();
        tabManager = ComponentEngine.getInstance(TabManager.class);
        // The task starts as soon as the object is built, so callers only construct it and later
        // call onDestroy.
        getTabData();
    }

    /**
     * 获取Title
     */
    private void getTabData() {
        optionTask = new OptionTask(activity) {
            @Override
            protected void onPostExecute(BaseTask.TaskResult taskResult) {
                super.onPostExecute(taskResult);
                if (taskResult.getError() == null){
                    firstTabs = tabManager.getSaveFirstTabs();
                    // A successful task that leaves no saved tabs is handled as a load failure.
                    if (firstTabs.size() <= 0){
                        if (!isDestroy){
                            loadingError();
                        }
                    }else {
                        for (FirstTab tab: firstTabs) {
                            // Each URI is registered as not loaded; the listener flips it to true.
                            map.put(tab.getImage(), false);
                            ImageLoaderHelper.getInstance().loadImage(tab.getImage(), ImageOptions.getTabOptions(), imageListener);
                        }
                    }
                }else {
                    if (!isDestroy){
                        tabLoadingError();
                    }
                }
            }
        };
        optionTask.execute();
    }

    private void tabLoadingError() {
        // The task failed, so the tabs already saved in the manager are used instead; the dialog
        // opens only when there are none.
        firstTabs = tabManager.getSaveFirstTabs();
        if (firstTabs != null && firstTabs.size() >= 1){
            for (FirstTab tab: firstTabs) {
                map.put(tab.getImage(), false);
                ImageLoaderHelper.getInstance().loadImage(tab.getImage(), ImageOptions.getTabOptions(), imageListener);
            }
        }else {
            loadingError();
        }
    }

    private SimpleImageLoadingListener imageListener = new SimpleImageLoadingListener(){
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);
            // With three tabs, the first two completions find a false flag and return early; the
            // third finds all true and goes on.
            map.put(imageUri,true);
            for (Boolean flag : map.values()) {
                if (!flag){ return; }
            }
            long endTime = System.currentTimeMillis();
            // keep the loading screen visible for at least two seconds
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroy) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }, 2000L - (endTime - startTime));
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            super.onLoadingFailed(imageUri, view, failReason);
            if (!isDestroy){
                // The flag is set before the dialog, so only the first failing image opens one and
                // later completions send nothing.
                isDestroy = true;
                loadingError();
            }
        }
    };

    private void loadingError() {
        UnityDialog unityDialog = new UnityDialog(activity);
        unityDialog.setTitle("加载失败");
        unityDialog.setHint("网络异常,请检测网络后重试.");
        unityDialog.isCancelable(false);
        unityDialog.setCancel("退出", new UnityDialog.OnCancelDialogListener() {
            @Override
            public void cancel(UnityDialog mDialog) {
                mDialog.dismiss();
                // Exit tells the handler's owner to leave, with message 2.
                handler.sendEmptyMessage(2);
            }
        });
        unityDialog.setConfirm("重试", new UnityDialog.OnConfirmDialogListener() {
            @Override
            public void confirm(UnityDialog mDialog, String hint) {
                // Retry reruns the whole task, not just the failed image, and lets its outcome show;
                // only the images of that run are waited for.
                isDestroy = false;
                map.clear();
                getTabData();
                mDialog.dismiss();
            }
        });
        unityDialog.show();
    }

    public void onDestroy(){
        // Image loads already started are not cancelled; their callbacks check this flag instead.
        isDestroy = true;
        if (optionTask != null){
            optionTask.cancel(true);
        }
    }

}
