/*
 * Application subclass that starts crash reporting, the error-page HTML, the download manager and
 * JPush when the process starts, and exposes itself through a static instance. It also keeps a
 * stack of open activities that callers must fill with pushActivity and empty with popActivity;
 * the finish methods walk that stack. A single shared loading indicator is shown, relabelled and
 * dismissed through three methods. A SQLHelper is created on first request and closed on
 * terminate.
 */
package com.syreno.app;

import android.app.Activity;
import android.os.Environment;

import cn.jpush.android.api.JPushInterface;

import com.midezo.flsdk.android.BaseApplication;
import com.syreno.component.CrashHandler;
import com.syreno.component.SetPushTag;
import com.syreno.component.WebErrorSource;
import com.syreno.component.tool.DLog;
import com.syreno.extension.db.SQLHelper;
import com.syreno.widget.Indicator;
import com.ss.SSDownload;
import com.ss.SSDownloadConfigura;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Stack;

public class EApplication extends BaseApplication {
    /**
     * Built once when the class loads and ends with a slash, so file names can be appended
     * directly, e.g. "<external root>/SyreNo/Download/".
     */
    public final static String FILE_PATH = Environment.getExternalStorageDirectory()+ "/SyreNo/Download/";
    /**
     * The last element counts as the top. Entries appear only through pushActivity, so activities
     * that never call it are not tracked.
     */
    public final Stack<Activity> mActivityStack = new Stack<Activity>();
    /**
     * Bound to the activity that first created it; dismissDialog resets it so the next showDialog
     * builds one for the activity passed then.
     */
    public Indicator mIndicator=null;
    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static EApplication mInstance;
    private SQLHelper sqlHelper;
    public EApplication() {
        DLog.i("ElfApplication", "ElfApplication");
    }
    
    /**
     * 获取应用实例
     */
    public static EApplication getInstance() {
        return mInstance;
    }
    
    /*完成对应用初始化*/
    @Override
    public void onCreate() {
        super.onCreate();
        DLog.e("application", "---------------------onCreate");
        // Assigned before the components below start, so getInstance already returns this object
        // while they initialize.
        mInstance = this;
        WebErrorSource.openErrorSource();
        CrashHandler.getInstance().init();
        CrashReport.initCrashReport(this,"YOUR_BUGLY_APP_ID",false);
        // Downloads are saved under FILE_PATH with at most two running at once.
        SSDownloadConfigura config=new SSDownloadConfigura.Builder(this).path(FILE_PATH).concurrentTasksNumber(2).builder();
        SSDownload.getInstance().init(config);
        // A failure in push setup is only printed, so the application still starts.
        try {
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*加载显示等待框*/
    public void showDialog(Activity activity, boolean isCancel) {
        try {
            // An existing indicator is reused even if a different activity is passed, so it keeps
            // its original activity.
            if(mIndicator==null){
                mIndicator= new Indicator(activity);
            }
            // A call while it is showing does nothing, and the cancelable flag from the earlier
            // call stays.
            if(!mIndicator.isShowing()){
                mIndicator.setCancelable(isCancel);
                mIndicator.show();
            }
        } catch (Exception e) {
            // Dropping the reference after a failure lets the next call build a fresh indicator.
            mIndicator = null;
            e.printStackTrace();
        }
    }
    /*设置等待框显示内容*/
    public void setDialogMessage(String msg) {
        // Ignored when no indicator exists, so call it after showDialog.
        if (mIndicator != null) {
            mIndicator.setMessage(msg);
        }
    }

    /*隐藏等待框*/
    public void dismissDialog() {
        try {
            if (mIndicator != null) {
                if(mIndicator.isShowing())mIndicator.dismiss();
                // Cleared even when it was not showing, so each showDialog after a dismiss creates
                // a new indicator.
                mIndicator = null;
            }
        } catch (Exception e) {
            mIndicator = null;
            e.printStackTrace();
        }
    }

    /** 添加Activity */
    public void pushActivity(Activity activity) {
        // No duplicate check: pushing the same activity twice leaves two entries, and popActivity
        // removes only the first.
        mActivityStack.add(activity);
    }

    public void popActivity(Activity activity) {
        if (activity != null) {
            mActivityStack.remove(activity);
        }
    }

    private void finishActivity(Activity activity) {
        if (activity != null) {
            Class<?> cls = activity.getClass();
            //输出finish的Activity名称
            DLog.d(cls.getSimpleName(), "finish:"+cls.getSimpleName());
            mActivityStack.remove(activity);
            activity.finish();
        }
    }

    /** 软件退出，关闭所有的Activity */
    public void finishApplication() {
        // Each pass hands the current top to finishActivity, which removes it from the stack.
        while (!mActivityStack.empty()) {
            Activity activity = getTopActivity();
            finishActivity(activity);
        }
    }

    public Activity getTopActivity() {
        Activity activity = null;
        // Null on an empty stack.
        if (!mActivityStack.empty()) activity = mActivityStack.lastElement();
        return activity;
    }

    public Activity getSpecialActivity(Class<?> cls){
        Activity act=null;
        // Scans from the top, so the most recently pushed instance of exactly cls wins (subclasses
        // do not match); null when none is found.
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            Activity act_ = mActivityStack.get(i);
            if(act_==null||!cls.equals(act_.getClass()))continue;
            act=act_;
            break;
        }
        return act;
    }

    /** 结束指定类名的Activity */
    public void finishSpecialActivity(Class<?> cls) {
        // Walks downward so removing the visited entry does not shift the entries still to be
        // checked; every instance of exactly cls is finished.
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            Activity act = mActivityStack.get(i);
            if(act==null||!cls.equals(act.getClass()))continue;
            finishActivity(act);
        }
    }

    /** 结束除指定类名外的所有Activity */
    public void finishAllActivityExceptOne(Class<?> cls) {
        // Same downward walk with the test inverted: all instances of exactly cls survive and
        // every other entry is finished.
        for (int i=mActivityStack.size()-1;i>=0;i--) {
            Activity act = mActivityStack.get(i);
            if(act == null ||cls.equals(act.getClass())) continue;
            finishActivity(act);
        }
    }
    
    /**
     * 低内存实行
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        DLog.e("application", "---------------------onLowMemory");
    }
    /**获取SQLHelper */
    public SQLHelper getSQLHelper() {
        // Built once with the application instance and reused; onTerminate closes it.
        if (sqlHelper == null) sqlHelper = new SQLHelper(mInstance);
        return sqlHelper;
    }
    
    /**
     * 程序终止
     */
    @Override
    public void onTerminate() {
        if (sqlHelper != null) sqlHelper.close();
        super.onTerminate();
    }

    public void setPushTag(){
        SetPushTag.setPushTags(this);
    }

}
