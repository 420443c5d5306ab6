/*
 * Keeps one boolean, flips it on click through setSwitchStatus, and draws it as a pill-shaped
 * track. The white knob sits at the left when off and at the right when on.
 */
package com.syreno.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a tap flips it; a tap and setSwitchStatus both tell the listener.
 */
public class SlideSwitch extends View implements View.OnClickListener {

    public interface OnChangeListener {
        void onChange(SlideSwitch slideSwitch, boolean isOpen);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isOpen;
    private OnChangeListener listener;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws and notifies even when the value does not change, so setting the starting state in
     * code also reaches the listener.
     */
    public void setSwitchStatus(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
        if (listener != null) {
            listener.onChange(this, isOpen);
        }
    }


    @Override
    public void onClick(View v) {
        setSwitchStatus(!isOpen);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 52 × 28 dp, for example 156 × 84 px at density 3; resolveSize gives way to an
        // exact size or a smaller limit from the parent.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), r = h / 2f;
        paint.setColor(isOpen ? Color.rgb(0xd3, 0x3b, 0x0d) : Color.rgb(0xcc, 0xcc, 0xcc));
        // A corner radius of half the height makes the ends round.
        canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre sits r from either end, and its radius is 3 px less than the track's
        // half height, leaving a rim.
        canvas.drawCircle(isOpen ? w - r : r, r, r - 3, paint);
    }
}
