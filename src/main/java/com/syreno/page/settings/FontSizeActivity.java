/*
 * Lets the user pick the article text size from four choices and keeps the choice in ELS under
 * ELS.TEXTSIZE. On create, the saved size checks the matching radio button. Each tap on a label
 * saves the new size and then checks the matching button through the same updateSizeButton path.
 */
package com.syreno.page.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.android.Widget;
import com.syreno.R;
import com.syreno.component.ArticleDetailsSize;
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
        // With no saved value, getInt falls back to TEXT_DEFAULT, so a first visit checks
        // rbDefault.
        int lastSize = ELS.getInstance().getInt(ELS.TEXTSIZE, ArticleDetailsSize.TEXT_DEFAULT);
        updateSizeButton(lastSize);
    }

    /**
     * The size is saved before the buttons are updated, so storage holds the new value even if the
     * update matches no case.
     */
    private void setTextSize(int size) {
        ELS.getInstance().save(ELS.TEXTSIZE, size);
        updateSizeButton(size);
    }

    /**
     * A size that matches none of the four constants checks no button and leaves the current check
     * state unchanged.
     */
    private void updateSizeButton(int size) {
        switch (size) {
            case ArticleDetailsSize.TEXT_SMALL:
                rbSmall.setChecked(true);
                break;
            case ArticleDetailsSize.TEXT_MIDDLE:
                rbCenter.setChecked(true);
                break;
            case ArticleDetailsSize.TEXT_DEFAULT:
                rbDefault.setChecked(true);
                break;
            case ArticleDetailsSize.TEXT_LARGE:
                rbBig.setChecked(true);
                break;
        }
    }

    /**
     * Clicks arrive on the tv_ labels rather than the rb_ buttons. For example, tapping tv_center
     * saves TEXT_MIDDLE and then checks rbCenter.
     */
    @OnClickBy({R.id.tv_small, R.id.tv_center, R.id.tv_big, R.id.tv_default})
    public void fontClick(View view) {
        switch (view.getId()) {
            case R.id.tv_small:
                setTextSize(ArticleDetailsSize.TEXT_SMALL);
                break;
            case R.id.tv_center:
                setTextSize(ArticleDetailsSize.TEXT_MIDDLE);
                break;
            case R.id.tv_big:
                setTextSize(ArticleDetailsSize.TEXT_LARGE);
                break;
            case R.id.tv_default:
                setTextSize(ArticleDetailsSize.TEXT_DEFAULT);
                break;
        }
    }

    @OnClickBy(R.id.iv_back)
    private void back(View v) {
        onBackPressed();
    }
}
