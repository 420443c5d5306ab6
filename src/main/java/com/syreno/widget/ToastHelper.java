/*
 * Keeps one instance, built from the first caller's context, and one toast that each new message
 * cancels before showing its own.
 */
package com.syreno.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast for the whole app: a new message replaces the one showing.
 */
public class ToastHelper {

    private static ToastHelper instance;
    private final Context context;
    private Toast toast;

    private ToastHelper(Context context) {
        // The application context, so the instance holds on to no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls make a single instance.
     */
    public static synchronized ToastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ToastHelper(context);
        }
        return instance;
    }

    public void shortShowMessage(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public void longShowMessage(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private void show(String message, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, duration);
        toast.show();
    }
}
