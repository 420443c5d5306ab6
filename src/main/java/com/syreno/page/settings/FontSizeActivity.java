package com.syreno.page.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.android.Widget;
import com.syreno.R;
import com.syreno.component.tool.ELS;
import com.syreno.extension.CommonActivity;

@ContentView(R.layout.activity_font_size)
public class FontSizeActivity extends CommonActivity {

    @Widget(R.id.rb_small)
    private RadioButton rbSmall;
    @Widget(R.id.rb_center)
    private RadioButton rbCenter;
    @Widget(R.id.rb_big)
    private RadioButton rbBig;
    @Widget(R.id.rb_default)
    private RadioButton rbDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    private void initData() {
        // Size codes are 1 small, 2 center, 3 default and 4 big, with 3 used when nothing is
        // saved. Default therefore sits between center and big, not at either end.
        int lastSize = ELS.getInstance().getInt("textSize", 3);
        updateSizeButton(lastSize);
    }

    private void setTextSize(int size) {
        // The code is saved before the buttons are updated, so the stored value and the checked
        // button stay in step.
        ELS.getInstance().save("textSize", size);
        updateSizeButton(size);
    }

    private void updateSizeButton(int size) {
        // A saved value outside 1 to 4 leaves every button as the layout set it.
        switch (size) {
            case 1:
                rbSmall.setChecked(true);
                break;
            case 2:
                rbCenter.setChecked(true);
                break;
            case 3:
                rbDefault.setChecked(true);
                break;
            case 4:
                rbBig.setChecked(true);
                break;
        }
    }

    /**
     * Clicks come from the text labels; the radio buttons are only checked through
     * updateSizeButton.
     */
    @OnClickBy({R.id.tv_small, R.id.tv_center, R.id.tv_big, R.id.tv_default})
    public void fontClick(View view) {
        switch (view.getId()) {
            case R.id.tv_small:
                setTextSize(1);
                break;
            case R.id.tv_center:
                setTextSize(2);
                break;
            case R.id.tv_big:
                setTextSize(4);
                break;
            case R.id.tv_default:
                setTextSize(3);
                break;
        }
    }

    @OnClickBy(R.id.iv_back)
    private void back(View v) {
        onBackPressed();
    }
}
