/*
 * Settings screen for push on or off, notification sound and vibration, article text size, update
 * checks and logout. Every choice is saved in ELS under PUSH, VOICE, VIBRATIVE or ELS.TEXTSIZE and
 * read back when the screen is built. onCreate has to assign els before initView, because initView
 * reads the saved flags from it. The text-size buttons are kept exclusive by hand, with mCurTab
 * tracking the checked one. Changes to sound or vibration rebuild the default JPush notification
 * builder from the saved flags.
 */
package com.syreno.page.settings;

import android.app.Notification;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.android.Widget;
import com.syreno.R;
import com.syreno.component.ArticleDetailsSize;
import com.syreno.component.tool.DataTools;
import com.syreno.component.tool.ELS;
import com.syreno.extension.CommonActivity;
import com.syreno.model.AppVersionInfo;
import com.syreno.page.login.LoginActivity;
import com.syreno.task.BaseTask;
import com.syreno.task.CheckUpdateTask;
import com.syreno.widget.CommonHeader;
import com.syreno.widget.UpdateApp;

/**
 * 设置
 */
@ContentView(R.layout.activity_settings)
public class SettingsActivity extends CommonActivity implements
        CompoundButton.OnCheckedChangeListener {

    /**
     * 推送
     */
    @Widget(R.id.cb_push)
    private CheckBox cbPush;
    /**
     * 声音
     */
    @Widget(R.id.cb_voice)
    private CheckBox cbVoice;
    /**
     * 震动
     */
    @Widget(R.id.cb_vibrative)
    private CheckBox cbVibrative;
    /**
     * 关闭推送时布局
     */
    @Widget(R.id.ll_close_push)
    private LinearLayout llClosePush;
    
    @Widget(R.id.text_small)
    private RadioButton mTab1;
    @Widget(R.id.text_middle)
    private RadioButton mTab2;
    @Widget(R.id.text_large)
    private RadioButton mTab3;
    @Widget(R.id.text_default)
    private RadioButton mTab4;
    
    /**
     * The size button that is checked now; it is set only by updateSizeButton.
     */
    private RadioButton mCurTab;
    @Widget(R.id.copyright)
    private TextView copyright;
    private CommonHeader cHeader = null;

    // 设置项键名
    public static final String PUSH = "push";
    public static final String VOICE = "voice";
    public static final String VIBRATIVE = "vibrative";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateApp = new UpdateApp(this);
        els = ELS.getInstance();
        // 初始化view
        initView();
        // 初始化数据
        initData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Listeners are attached before the saved states are applied. A saved value of true
        // therefore changes the box from unchecked and runs onCheckedChanged, which replays its
        // side effects, such as resuming push. A saved value of false changes nothing, so no
        // callback runs.
        cbPush.setOnCheckedChangeListener(this);
        cbVoice.setOnCheckedChangeListener(this);
        cbVibrative.setOnCheckedChangeListener(this);
        // 初始化cb状态
        cbPush.setChecked(els.getBoolean(PUSH));
        cbVoice.setChecked(els.getBoolean(VOICE));
        cbVibrative.setChecked(els.getBoolean(VIBRATIVE));

        dealHeader();
    }

    /**
     * 设置头部信息 处理头部点击事件
     */
    private void dealHeader() {
        cHeader = new CommonHeader(getBaseActivity(),
                new CommonHeader.HeaderOnClick() {

                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.header_left_tv:// 返回
                                finish();

                                // Slides the screen out to the right, matching the animation in
                                // onBackPressed.
                                overridePendingTransition(R.anim.slide_in_left,
                                        R.anim.slide_out_right);
                                break;
                        }

                    }
                });
        cHeader.h_left_tv.setVisibility(View.VISIBLE);
        cHeader.h_center_tv.setText("设置");
        cHeader.h_right_bt.setVisibility(View.INVISIBLE);
        
        String version = DataTools.getLocalVersion(this);
        copyright.setText(getResources().getString(R.string.app_copyright)
                + "   v" + version);
    }
    
    /**
     * 初始化数据
     */
    private void initData() {
        // If no size has been saved, the default size is selected.
        int lastSize = ELS.getInstance().getInt(ELS.TEXTSIZE, ArticleDetailsSize.TEXT_DEFAULT);
        updateSizeButton(lastSize);
    }

    /**
     * 设置字体大小选项，保存到ELS。
     */
    private void setTextSize(int size) {
        ELS.getInstance().save(ELS.TEXTSIZE, size);
        updateSizeButton(size);
    }

    /**
     * 更新大小按钮
     */
    private void updateSizeButton(int size) {
        // The large size maps to mTab3 and the default size to mTab4. A value that matches no
        // constant leaves mCurTab and all four buttons unchanged.
        switch (size) {
            case ArticleDetailsSize.TEXT_SMALL:
                mCurTab = mTab1;
                mCurTab.setChecked(true);
                break;
            case ArticleDetailsSize.TEXT_MIDDLE:
                mCurTab = mTab2;
                mCurTab.setChecked(true);
                break;
            case ArticleDetailsSize.TEXT_DEFAULT:
                mCurTab = mTab4;
                mCurTab.setChecked(true);
                break;
            case ArticleDetailsSize.TEXT_LARGE:
                mCurTab = mTab3;
                mCurTab.setChecked(true);
                break;
        }
    }
    
    /**
     * RadioButton的OnClickListener。
     */
    @OnClickBy({R.id.text_small, R.id.text_middle, R.id.text_large, R.id.text_default})
    public void mOnTabClick(View v) {
        
        switch (v.getId()) {
            case R.id.text_small:
                // Clicking the button that is already current does nothing. Otherwise the old
                // button is unchecked first, and then the new size is saved and its button
                // checked.
                if (mCurTab != mTab1) {
                    mCurTab.setChecked(false);
                    setTextSize(ArticleDetailsSize.TEXT_SMALL);
                }
                break;
            case R.id.text_middle:
                if (mCurTab != mTab2) {
                    mCurTab.setChecked(false);
                    setTextSize(ArticleDetailsSize.TEXT_MIDDLE);
                }
                break;
            case R.id.text_large:
                if (mCurTab != mTab3) {
                    mCurTab.setChecked(false);
                    setTextSize(ArticleDetailsSize.TEXT_LARGE);
                }
                break;
            case R.id.text_default:
                if (mCurTab != mTab4) {
                    mCurTab.setChecked(false);
                    setTextSize(ArticleDetailsSize.TEXT_DEFAULT);
                }
                break;
            default:
                break;
        }
        
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClickBy({R.id.header_left_tv,R.id.update,R.id.logout_layout,R.id.open_push_layout})
    public void onClick(View view) {
        // The header_left_tv and open_push_layout clicks take no action here; the header's back
        // click is handled in dealHeader.
        switch (view.getId()) {
            case R.id.open_push_layout:
                break;
            case R.id.update:// 检查更新
                new CheckUpdateTask(this) {
                    @Override
                    protected void onPostExecute(TaskResult result) {
                        super.onPostExecute(result);
                        // If the check fails, this method shows nothing.
                        if (result.getError() == null) {
                            AppVersionInfo appVersionInfo = (AppVersionInfo) result
                                    .getResultData();
                            // An update is offered only when the server's version code is strictly
                            // greater. For example, 12 against a local 11 shows the dialog, while
                            // 11 against 11 shows the up-to-date toast.
                            if (appVersionInfo.getVersionCode() > DataTools
                                    .getLocalVersionCode(SettingsActivity.this)) {
                                updateApp.showUpdate(appVersionInfo);
                            } else {
                                showToast("当前已是最新版本!");
                            }
                        }
                    }
                }.execute();

                break;

            case R.id.logout_layout://退出登录
                // Overwrites the stored User value. finish then removes this screen, so going back
                // from the login screen does not return here.
                ELS.getInstance().save("User", "");
                toActivity(LoginActivity.class, null);
                finish();
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_push:
                if (isChecked) {
                    // The llClosePush layout is shown while push is on and hidden when it is off.
                    llClosePush.setVisibility(View.VISIBLE);
                    // 恢复推送
                    JPushInterface.resumePush(this);
                } else {
                    llClosePush.setVisibility(View.GONE);
                    // 停止推送
                    JPushInterface.stopPush(this);
                }
                els.save(PUSH, isChecked);
                break;
            case R.id.cb_voice:
                // The flag is saved before setNotification runs, because setNotification reads the
                // flags back from els.
                els.save(VOICE, isChecked);
                setNotification();
                break;
            case R.id.cb_vibrative:
                els.save(VIBRATIVE, isChecked);
                setNotification();
                break;
        }

    }

    /**
     * 设置消息提醒
     */
    private void setNotification() {
        // Builds notification settings that JPush applies to later pushes.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
                this);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        // Auto-cancel removes the notification once the user taps it.
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        // Lights are always on, and sound and vibration are added as bit flags. For example, sound
        // on and vibration off give DEFAULT_LIGHTS | DEFAULT_SOUND.
        builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
        if (els.getBoolean(VOICE)) {
            builder.notificationDefaults |= Notification.DEFAULT_SOUND;
        }
        if (els.getBoolean(VIBRATIVE)) {
            builder.notificationDefaults |= Notification.DEFAULT_VIBRATE;
        }
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    private UpdateApp updateApp;
    /**
     * Assigned in onCreate before any other method reads it.
     */
    private ELS els;


}
