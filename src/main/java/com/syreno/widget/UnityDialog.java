/*
 * Builds the dialog in code as a vertical stack of title, hint and a row of two buttons. Each
 * button stays hidden until its setter gives it text and a listener. The dialog does not close
 * itself when a button is pressed; each listener receives the dialog so that it can close it.
 */
package com.syreno.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's confirm dialog: a title, a hint and two buttons, each with its own listener.
 */
public class UnityDialog extends Dialog {

    public interface OnCancelDialogListener {
        void cancel(UnityDialog dialog);
    }

    public interface OnConfirmDialogListener {
        void confirm(UnityDialog dialog, String content);
    }

    private final TextView title;
    private final TextView hint;
    private final Button cancel;
    private final Button confirm;

    public UnityDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, as the platform requires of window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The views take the dialog's own theme, so that their text shows on its background.
        Context themed = getContext();
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(themed);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        title = new TextView(themed);
        title.setTextSize(18);
        hint = new TextView(themed);
        hint.setPadding(0, padding, 0, padding);
        LinearLayout buttons = new LinearLayout(themed);
        cancel = new Button(themed);
        confirm = new Button(themed);
        cancel.setVisibility(View.GONE);
        confirm.setVisibility(View.GONE);
        // Weight 1 with zero width on both buttons splits the row equally; a single visible button
        // takes the whole row, since a gone view takes no space.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(cancel, half);
        buttons.addView(confirm, new LinearLayout.LayoutParams(half));
        layout.addView(title);
        layout.addView(hint);
        layout.addView(buttons);
        setContentView(layout);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setHint(String text) {
        hint.setText(text);
    }

    /**
     * Decides whether back or a touch outside can close the dialog.
     */
    public void isCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    /**
     * Calling again replaces the text and the listener.
     */
    public void setCancel(String text, final OnCancelDialogListener listener) {
        cancel.setText(text);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.cancel(UnityDialog.this);
            }
        });
    }

    public void setConfirm(String text, final OnConfirmDialogListener listener) {
        confirm.setText(text);
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The confirm listener receives the hint's current text as its content.
                listener.confirm(UnityDialog.this, hint.getText().toString());
            }
        });
    }
}
