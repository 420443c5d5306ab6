/*
 * Shows the customer service phone number and lets the user dial it. The number comes from
 * OptionsManager when it is non-empty; otherwise getAbout opens a progress dialog and runs a
 * CustomerServiceTask. Both paths store the number in the phone field, which the phone row's click
 * handler reads to open the dialer.
 */
package com.syreno.page.settings;

import android.content.Intent;
import android.net.Uri;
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
import com.syreno.page.settings.task.CustomerServiceTask;
import com.syreno.task.BaseTask;

@ContentView(R.layout.activity_customer_service)
public class CustomerServiceActivity extends CommonActivity {

    @Widget(R.id.tv_customer_service)
    private TextView tvCustomerService;

    @Autowired
    private OptionsManager optionsManager;

    /**
     * Stays null until either the stored value or a successful task result supplies it, so a
     * failed fetch leaves it null.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (optionsManager.getCustomerService().equals("")) {
            getAbout();
        } else {
            phone = optionsManager.getCustomerService();
            tvCustomerService.setText(phone);
        }
    }

    /**
     * The dialog opens before the task and closes in onPostExecute after either branch; only an
     * error-free result sets phone and the text.
     */
    private void getAbout() {
        showDialog(true);
        new CustomerServiceTask(this) {
            @Override
            protected void onPostExecute(BaseTask.TaskResult taskResult) {
                super.onPostExecute(taskResult);

                if (taskResult.getError() == null) {
                    phone = taskResult.getResultData().toString();
                    tvCustomerService.setText(phone);
                } else {
                    toastError(taskResult.getError(), CustomerServiceActivity.this);
                }
                dismissDialog();
            }
        }.execute();
    }

    @OnClickBy(R.id.iv_back)
    private void back(View v) {
        onBackPressed();
    }

    @OnClickBy(R.id.rl_phone)
    private void phone(View v) {
        // Checks for null (fetch failed or not finished) and for empty; in both cases a tap does
        // nothing.
        if (phone != null && !phone.equals("")) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
