/*
 * Builds the waiting dialog in code as a row with the spinner and a label. The label reads 加载中...
 * until setMessage replaces it.
 */
package com.syreno.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The waiting dialog: a spinner and a line of text.
 */
public class Indicator extends Dialog {

    private final TextView message;

    public Indicator(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels, for example 32 at density 2. The label uses it only on its left, as the
        // gap from the spinner.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        message = new TextView(activity);
        message.setPadding(padding, 0, 0, 0);
        message.setText("加载中...");
        layout.addView(message);
        setContentView(layout);
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
