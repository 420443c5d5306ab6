/*
 * Shows the installed version and checks for a newer one when the user asks. onCreate creates
 * UpdateApp and sets the label from DataTools.getLocalVersion. The check button runs a
 * CheckUpdateTask, and its version code decides between UpdateApp.showUpdate and a latest-version
 * toast.
 */
package com.syreno.page.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.android.Widget;
import com.syreno.R;
import com.syreno.component.tool.DataTools;
import com.syreno.extension.CommonActivity;
import com.syreno.model.AppVersionInfo;
import com.syreno.task.BaseTask;
import com.syreno.task.CheckUpdateTask;
import com.syreno.widget.UpdateApp;

@ContentView(R.layout.activity_versions)
public class VersionsActivity extends CommonActivity {

    @Widget(R.id.tv_versions)
    private TextView tvVersions;

    /**
     * Created in onCreate, so it exists before any check result can arrive.
     */
    private UpdateApp updateApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        updateApp = new UpdateApp(this);
        tvVersions.setText("v " + DataTools.getLocalVersion(this));
    }

    @OnClickBy(R.id.bt_check)
    private void check (View v) {
        // No progress dialog is shown here, and an error result skips both branches, so nothing is
        // shown to the user.
        new CheckUpdateTask(this) {
            @Override
            protected void onPostExecute(BaseTask.TaskResult taskResult) {
                super.onPostExecute(taskResult);

                if (taskResult.getError() == null) {
                    AppVersionInfo appVersionInfo = (AppVersionInfo) taskResult.getResultData();
                    // Only a strictly greater remote code offers the update. For example, remote
                    // 12 against local 11 shows the update, while 11 against 11 shows the toast.
                    if (appVersionInfo.getVersionCode() > DataTools.getLocalVersionCode(VersionsActivity.this)) {
                        updateApp.showUpdate(appVersionInfo);
                    } else {
                        showToast("当前已是最新版本!");
                    }
                }
            }
        }.execute();
    }

    @OnClickBy(R.id.iv_back)
    private void back(View v) {
        onBackPressed();
    }
}
