package com.syreno;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import backend.BackendServer;

import com.midezo.flsdk.android.BaseActivity;
import com.midezo.flsdk.core.ComponentEngine;
import com.syreno.component.tool.ELS;
import com.syreno.manager.DBManage;
import com.syreno.manager.TabManager;
import com.syreno.manager.UserManager;
import com.syreno.widget.ToastHelper;
import com.syreno.page.main_web.MainWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs each test against a fresh backend stand-in on the port of http.base_url, with the app's
 * shared components and preferences made anew, as after a new start of the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        reset(ComponentEngine.class, "instances");
        reset(ELS.class, "mPref");
        reset(DBManage.class, "DBManage");
        reset(ToastHelper.class, "instance");
        reset(UserManager.class, "loginUser");
        reset(UserManager.class, "loginName");
        reset(UserManager.class, "loginType");
        BaseActivity.context = org.robolectric.RuntimeEnvironment.getApplication();
        newBackend();
    }

    /** A fresh backend stand-in, started on the port of http.base_url. */
    protected void newBackend() throws Exception {
        int port = new URL(ComponentEngine.getConfig("http.base_url")).getPort();
        backend = new BackendServer(new File("stubs/backend/data"), port);
        backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The main screen as after the guide: tabs fetched, the first one shown. */
    protected MainWebActivity startMain() throws Exception {
        ComponentEngine.getInstance(TabManager.class).getFirstTabList();
        MainWebActivity main = Robolectric.buildActivity(MainWebActivity.class).setup().get();
        finishTasks();
        return main;
    }

    /** Logs the data file's user in, as LoginActivity does. */
    protected static void logIn() throws Exception {
        ComponentEngine.getInstance(UserManager.class).login("demo", "123456");
    }

    /** The fragment of the given class that the activity shows. */
    protected static <T> T fragment(Activity activity, Class<T> type) {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * A finger put on the lower half of the view, pulled 200 px down and let go, as the
     * activity's window passes it on; then what that starts runs to its end.
     */
    protected static void pullDown(Activity activity, View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() * 3 / 4f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, y + 20, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, y + 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 100, y + 200, 0));
        endSpinnerAnimation(activity.getWindow().getDecorView());
        finishTasks();
    }

    /**
     * A finger's tap on the middle of the view, as the activity's window passes it on, so it
     * reaches the view only where the view can be seen; then what that starts runs to its end.
     */
    protected static void tap(Activity activity, View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        finishTasks();
    }

    /**
     * Robolectric runs a view's animation but never tells the view that it ended, and
     * SwipeRefreshLayout starts its refresh on that: its spinner is told here.
     */
    private static void endSpinnerAnimation(View view) {
        if (view instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) view).isRefreshing()) {
            try {
                Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View child = ((ViewGroup) view).getChildAt(i);
                    if (child.getClass().getSimpleName().equals("CircleImageView")) {
                        end.invoke(child);
                    }
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endSpinnerAnimation(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The button of a UnityDialog with the given text. */
    protected static Button button(Dialog dialog, String text) {
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup row = (ViewGroup) ((ViewGroup) buttons).getChildAt(2);
        for (int i = 0; i < row.getChildCount(); i++) {
            Button button = (Button) row.getChildAt(i);
            if (button.getText().toString().equals(text) && button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Runs background tasks to their end and then what they post to the main thread. */
    protected static void finishTasks() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static void reset(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(null);
        if (value instanceof Map) {
            ((Map<?, ?>) value).clear();
        } else if (value instanceof String) {
            field.set(null, "");
        } else {
            field.set(null, null);
        }
    }
}
