/* Stand-in for MPAndroidChart 2.1 (a chart renderer, not served here): it keeps what the app gives it and draws it plainly. Called members only. */
package com.github.mikephil.charting.components;

public class AxisBase {
    protected boolean enabled = true;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
        textSize = size;
    }
}
