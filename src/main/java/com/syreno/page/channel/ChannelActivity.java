/*
 * Loads the user's saved shown and hidden channel tabs from ArticleManager into two lists and
 * shows their names in two ListViews. A tap moves that tab from its list to the end of the other
 * and redraws both. Leaving by the back key or the back icon calls save, which writes both lists
 * back under the user id and then sends the REGISTER broadcast with TYPE set to CHANNEL. load and
 * save are protected, so a subclass can change where the lists come from.
 */
package com.syreno.page.channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.core.ComponentEngine;
import com.syreno.R;
import com.syreno.extension.CommonActivity;
import com.syreno.manager.ArticleManager;
import com.syreno.manager.UserManager;
import com.syreno.model.TopTab;
import com.syreno.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道选择: the user's shown and hidden monitored channels; a tap moves a channel to the other
 * list, and leaving saves both and has DetectionFragment rebuild its strip.
 */
@ContentView(R.layout.activity_channel)
public class ChannelActivity extends CommonActivity implements AdapterView.OnItemClickListener {

    protected final List<TopTab> shown = new ArrayList<TopTab>();
    protected final List<TopTab> hidden = new ArrayList<TopTab>();
    protected String userId;
    private ListView lvShown;
    private ListView lvHidden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = UserManager.getLoginInfo();
        // With no logged-in user, the lists are read and saved under the empty id.
        userId = user == null ? "" : user.getUserId();
        lvShown = (ListView) findViewById(R.id.lv_shown);
        lvHidden = (ListView) findViewById(R.id.lv_hidden);
        ((TextView) findViewById(R.id.tv_title)).setText("频道选择");
        lvShown.setOnItemClickListener(this);
        lvHidden.setOnItemClickListener(this);
        // load must fill the lists before show builds adapters from them.
        load();
        show();
    }

    protected void load() {
        ArticleManager manager = ComponentEngine.getInstance(ArticleManager.class);
        // addAll onto the final lists, so a second call to load would append duplicates.
        shown.addAll(manager.getSaveCategory(userId));
        hidden.addAll(manager.getSaveOtherCategory(userId));
    }

    @SuppressWarnings("unchecked")
    protected void save() {
        ArticleManager manager = ComponentEngine.getInstance(ArticleManager.class);
        manager.setSaveCategory((List) shown, userId);
        manager.setSaveOtherCategory((List) hidden, userId);
        // Sent only after both lists are written, so a receiver that rereads them sees the new
        // order.
        sendBroadcast(new Intent("REGISTER").putExtra("TYPE", "CHANNEL"));
    }

    private void show() {
        lvShown.setAdapter(names(shown));
        lvHidden.setAdapter(names(hidden));
    }

    private ArrayAdapter<String> names(List<TopTab> tabs) {
        List<String> names = new ArrayList<String>();
        for (TopTab tab : tabs) {
            names.add(tab.getName());
        }
        return new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // E.g. tapping position 2 in the shown list removes that tab and appends it to hidden;
        // show then rebuilds both adapters, because each adapter holds a snapshot of the names.
        List<TopTab> from = parent == lvShown ? shown : hidden;
        (parent == lvShown ? hidden : shown).add(from.remove(position));
        show();
    }

    @OnClickBy(R.id.iv_back)
    private void back(View view) {
        // Goes through onBackPressed so the icon also saves.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Saving happens only on exits through back, before the screen finishes.
        save();
        super.onBackPressed();
    }
}
