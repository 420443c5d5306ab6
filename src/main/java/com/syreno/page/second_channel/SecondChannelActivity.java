package com.syreno.page.second_channel;

import android.content.Intent;
import android.view.View;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.core.ComponentEngine;
import com.syreno.R;
import com.syreno.manager.TabManager;
import com.syreno.model.SecondTab;
import com.syreno.page.channel.ChannelActivity;

import java.util.List;

/**
 * The same choice for the sub-tabs of the channel at extra "position"; leaving has that
 * channel's SecondWebFragment rebuild its strip.
 */
@ContentView(R.layout.activity_channel)
public class SecondChannelActivity extends ChannelActivity {

    private int position() {
        return getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void load() {
        // The strip and its pages read the sub-tabs stored under user "" (SecondWebFragment).
        userId = "";
        TabManager manager = ComponentEngine.getInstance(TabManager.class);
        List<SecondTab> subscribed = manager.getSubscribeSecondTab(position(), userId);
        List<SecondTab> other = manager.getOtherSecondTab(position(), userId);
        if (subscribed != null) shown.addAll(subscribed);
        if (other != null) hidden.addAll(other);
    }

    /** BaseActivity binds the clicks of the concrete class only. */
    @OnClickBy(R.id.iv_back)
    private void back(View view) {
        onBackPressed();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void save() {
        TabManager manager = ComponentEngine.getInstance(TabManager.class);
        manager.setSecondTab((List) shown, userId);
        manager.setOtherSecondTab((List) hidden, userId);
        sendBroadcast(new Intent("SecondWebFragment").putExtra("position", position()));
    }
}
