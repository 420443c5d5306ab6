/*
 * Shows the app's about text. onCreate first reads stored text from the injected OptionsManager
 * and shows it when it is non-empty. Otherwise getAbout opens a progress dialog and runs an
 * AboutTask, whose onPostExecute either fills tvAbout or toasts the error.
 */
package com.syreno.page.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.android.Widget;
import com.midezo.flsdk.core.Autowired;
import com.syreno.R;
import com.syreno.extension.CommonActivity;
import com.syreno.manager.OptionsManager;
import com.syreno.page.settings.task.AboutTask;
import com.syreno.task.BaseTask;

@ContentView(R.layout.activity_about)
public class AboutActivity extends CommonActivity {

    @Widget(R.id.tv_about)
    private TextView tvAbout;

    @Autowired
    private OptionsManager optionsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty string is the signal to fetch; any non-empty stored value goes straight to the
        // view with no task started.
        if (optionsManager.getAbout().equals("")) {
            getAbout();
        } else {
            tvAbout.setText(optionsManager.getAbout());
        }
    }

    /**
     * The dialog opens before the task starts and is closed only in onPostExecute, after either
     * the success or the error branch.
     */
    private void getAbout() {
        showDialog(true);
        new AboutTask(this) {
            @Override
            protected void onPostExecute(BaseTask.TaskResult taskResult) {
                super.onPostExecute(taskResult);

                // Only an error-free result sets the text; a failure shows its message. Either way
                // the progress dialog opened in getAbout closes.
                if (taskResult.getError() == null) {
                    tvAbout.setText(taskResult.getResultData().toString());
                } else {
                    toastError(taskResult.getError(), AboutActivity.this);
                }
                dismissDialog();
            }
        }.execute();
    }

    /**
     * The back arrow uses the normal back handling, so leaving this screen behaves like the system
     * back key.
     */
    @OnClickBy(R.id.iv_back)
    private void back(View v) {
        onBackPressed();
    }
}
