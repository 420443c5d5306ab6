/*
 * Settings screen with three switches: push on/off, sound and vibration. initView attaches one
 * shared listener and restores each switch from the ELS boolean stored under PUSH, VOICE or
 * VIBRATIVE. The listener saves every change under the same key. The push switch also resumes or
 * stops JPush and shows or hides llClosePush, while the sound and vibration switches rebuild
 * JPush's default notification builder.
 */
package com.syreno.page.settings;

import android.app.Notification;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.android.Widget;
import com.syreno.R;
import com.syreno.component.tool.ELS;
import com.syreno.extension.CommonActivity;
import com.syreno.widget.SlideSwitch;

@ContentView(R.layout.activity_push)
public class PushActivity extends CommonActivity {

    @Widget(R.id.ss_push)
    private SlideSwitch ssPush;
    @Widget(R.id.ss_voice)
    private SlideSwitch ssVoice;
    @Widget(R.id.ss_vibrative)
    private SlideSwitch ssVibrative;
    @Widget(R.id.ll_close_push)
    private LinearLayout llClosePush;

    /**
     * Assigned in onCreate before initView; both the listener and setNotification read through it.
     */
    private ELS els;

    /**
     * These strings are the ELS keys for the three flags, and they are public so code outside this
     * class can use the same keys.
     */
    public static final String PUSH = "push";
    public static final String VOICE = "voice";
    public static final String VIBRATIVE = "vibrative";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        els = ELS.getInstance();
        initView();
    }

    private void initView() {
        ssPush.setOnChangeListener(onChangeListener);
        ssVoice.setOnChangeListener(onChangeListener);
        ssVibrative.setOnChangeListener(onChangeListener);
        // Each switch shows the boolean last saved under its key.
        ssPush.setSwitchStatus(els.getBoolean(PUSH));
        ssVoice.setSwitchStatus(els.getBoolean(VOICE));
        ssVibrative.setSwitchStatus(els.getBoolean(VIBRATIVE));
    }

    @OnClickBy(R.id.iv_back)
    private void back(View v) {
        onBackPressed();
    }

    private SlideSwitch.OnChangeListener onChangeListener = new SlideSwitch.OnChangeListener() {
        @Override
        public void onChange(SlideSwitch slideSwitch, boolean isOpen) {
            // One listener serves all three switches, so the switch id picks the action.
            switch (slideSwitch.getId()) {
                case R.id.ss_push:
                    if (isOpen) {
                        llClosePush.setVisibility(View.VISIBLE);
                        JPushInterface.resumePush(PushActivity.this);
                    } else {
                        llClosePush.setVisibility(View.GONE);
                        JPushInterface.stopPush(PushActivity.this);
                    }
                    // The flag is saved for both states, so the next visit restores the switch to
                    // this position.
                    els.save(PUSH, isOpen);
                    break;
                case R.id.ss_voice:
                    // The flag must be saved before setNotification, because setNotification reads
                    // both flags back from ELS instead of taking isOpen.
                    els.save(VOICE, isOpen);
                    setNotification();
                    break;
                case R.id.ss_vibrative:
                    els.save(VIBRATIVE, isOpen);
                    setNotification();
                    break;
            }
        }
    };

    // Rebuilds the default push notification style from the saved sound/vibration settings
    private void setNotification() {
        // Each call builds a fresh builder: auto-cancel on tap, lights always on, then sound and
        // vibration OR-ed in from the saved flags. For example, sound on with vibration off gives
        // DEFAULT_LIGHTS | DEFAULT_SOUND. Toggling the push switch does not call this method.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        builder.notificationFlags = (Notification.FLAG_AUTO_CANCEL);
        builder.notificationDefaults = (Notification.DEFAULT_LIGHTS);
        if (els.getBoolean(VOICE)) {
            builder.notificationDefaults |= Notification.DEFAULT_SOUND;
        }
        if (els.getBoolean(VIBRATIVE)) {
            builder.notificationDefaults |= Notification.DEFAULT_VIBRATE;
        }

        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }
}
