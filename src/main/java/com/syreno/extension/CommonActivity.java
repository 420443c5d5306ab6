/*
 * Registers each screen with EApplication before BaseActivity's own onCreate runs and removes it
 * in onDestroy. Every touch passes a gesture detector first, and a long, mostly horizontal fling
 * to the right acts as Back. Dialogs, toasts and push tags go through shared application helpers.
 */
package com.syreno.extension;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.midezo.flsdk.android.BaseActivity;
import com.syreno.app.EApplication;
import com.syreno.widget.ToastHelper;

/**
 * Base of the app's screens: each one stands on EApplication's activity stack while it lives,
 * shares the application's waiting dialog, and closes on a swipe to the right unless it turns
 * that gesture off.
 */
public abstract class CommonActivity extends BaseActivity {

    private boolean needBackGesture = true;
    private GestureDetector backGesture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pushed before the base class's onCreate, so the screen is already on the stack during
        // that setup.
        EApplication.getInstance().pushActivity(this);
        super.onCreate(savedInstanceState);
        backGesture = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                // The framework can pass a null start event when it missed the down, so such a
                // fling is ignored.
                if (down == null) return false;
                float dx = up.getX() - down.getX();
                // E.g. on a 1080 px wide screen the fling must travel more than 360 px right, and
                // for a 400 px swipe the vertical drift must stay under 200 px.
                if (dx > getResources().getDisplayMetrics().widthPixels / 3f
                        && Math.abs(up.getY() - down.getY()) < dx / 2) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the detector consumes the event, as with a qualifying fling, it goes no further, so
        // views underneath never get it.
        if (needBackGesture && backGesture != null && backGesture.onTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Popped before the base class tears down, so the stack holds only live screens.
        EApplication.getInstance().popActivity(this);
        super.onDestroy();
    }

    public void setNeedBackGesture(boolean needBackGesture) {
        this.needBackGesture = needBackGesture;
    }

    public CommonActivity getBaseActivity() {
        return this;
    }

    public void showDialog(boolean cancelable) {
        EApplication.getInstance().showDialog(this, cancelable);
    }

    public void setDialogMessage(String message) {
        EApplication.getInstance().setDialogMessage(message);
    }

    public void dismissDialog() {
        EApplication.getInstance().dismissDialog();
    }

    public void showToast(String message) {
        ToastHelper.getInstance(this).shortShowMessage(message);
    }

    public void toActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void setPushTag() {
        EApplication.getInstance().setPushTag();
    }
}
