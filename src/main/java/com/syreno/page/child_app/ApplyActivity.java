/*
 * Shows a grid of app entries, built locally here with a single detection entry, and opens the
 * matching screen when one is tapped. Tapping detection while logged out opens the login screen
 * and keeps the tapped position in downItem. When the activity restarts and a login now exists,
 * onRestart replays the tap so the user reaches the detection screen.
 */
package com.syreno.page.child_app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.midezo.flsdk.android.BaseActivity;
import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.Widget;
import com.syreno.R;
import com.syreno.manager.UserManager;
import com.syreno.model.Apply;
import com.syreno.model.User;
import com.syreno.page.child_app.adapter.ApplyAdapter;
import com.syreno.page.detection.DetectionActivity;
import com.syreno.page.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_apply)
public class ApplyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Widget(R.id.gv_apply)
    private GridView gvApply;

    private List<Apply> applyList;
    private ApplyAdapter applyAdapter;

    /**
     * Position of a tap put off until login, or -1 when none is pending; reset once the detection
     * screen opens.
     */
    private int downItem = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setData();
    }

    public void initView() {
        applyList = new ArrayList<Apply>();
        applyAdapter = new ApplyAdapter(this, applyList);
        gvApply.setAdapter(applyAdapter);
        gvApply.setOnItemClickListener(this);
    }

    /**
     * Fills the list the adapter already holds, then notifies it so the grid redraws; the type
     * string set here is what onItemClick switches on.
     */
    public void setData() {
        Apply apply = new Apply();
        apply.setTitle("舆情监测");
        apply.setType("detection");
        apply.setImageUrl(R.mipmap.ic_detection);
        applyList.add(apply);

        applyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Apply apply = applyAdapter.getItem(position);
        switch (apply.getType()) {
            case "detection":
                // Recorded before the login check so onRestart can retry this same item after the
                // login screen returns.
                downItem = position;
                User user = UserManager.getLoginInfo();
                if (user == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                } else {
                    startActivity(new Intent(this, DetectionActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    downItem = -1;
                }

                break;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Acts only when a tap was put off; with a logged-in user onItemClick opens the detection
        // screen and sets downItem back to -1, so the replay happens once. The view argument is
        // passed as null because onItemClick never reads it.
        if (downItem != -1) {
            Apply apply = applyAdapter.getItem(downItem);
            if (apply.getType() == "detection") {
                User user = UserManager.getLoginInfo();
                if (user != null) {
                    onItemClick(gvApply, null, downItem, 0);
                }
            }
        }
    }

}
