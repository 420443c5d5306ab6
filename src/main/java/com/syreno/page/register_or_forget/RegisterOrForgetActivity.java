/*
 * Final step of registration or password reset: takes the phone and type passed in, collects the
 * password twice, and on matching entries calls RegisterTask or ForgetTask according to the type.
 * The title and button text follow the type, and an unknown type finishes the screen. On success
 * the user returns to the previous screen through onBackPressed.
 */
package com.syreno.page.register_or_forget;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.android.Widget;
import com.syreno.R;
import com.syreno.extension.CommonActivity;
import com.syreno.page.register_or_forget.task.ForgetTask;
import com.syreno.page.register_or_forget.task.RegisterTask;
import com.syreno.task.BaseTask;

@ContentView(R.layout.activity_register)
public class RegisterOrForgetActivity extends CommonActivity {

    @Widget(R.id.tv_title)
    private TextView tvTitle;
    @Widget(R.id.et_psw)
    private EditText etPsw;
    @Widget(R.id.et_re_psw)
    private EditText etRePsw;
    @Widget(R.id.btn_register)
    private Button btnRegister;

    private String phone;
    private String type;

    /*
     *type 代表判断是忘记密码还是注册
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys give empty strings, and an empty type then fails both checks below and
        // closes the screen.
        phone = getIntent().getExtras().getString("phone", "");
        type = getIntent().getExtras().getString("type", "");
        if (type.equals("register")) {
            tvTitle.setText(getResources().getString(R.string.register));
        } else if (type.equals("forget_password")) {
            tvTitle.setText(getResources().getString(R.string.forget));
            btnRegister.setText("修改密码");
        } else {
            finish();
        }
    }

    @OnClickBy({R.id.btn_register})
    private void register(View view) {
        // Both entries are trimmed, so leading or trailing spaces never become part of the
        // password.
        String psw = etPsw.getText().toString().trim();
        String rePsw = etRePsw.getText().toString().trim();
        if (psw.equals("")) {
            showToast("请输入密码");
        } else if (rePsw.equals("")) {
            showToast("请再次输入密码");
        } else if (!psw.equals(rePsw)) {
            showToast("两次输入的密码不一致.");
        } else {
            // With a type other than the two known values nothing is sent; onCreate has already
            // finished the screen in that case.
            if (type.equals("register")) {
                register(psw);
            } else if (type.equals("forget_password")) {
                forget(psw);
            }
        }
    }

    /**
     * Overload taking the password, separate from the click handler register(View). On success it
     * shows a toast and goes back; otherwise it reports the error.
     */
    private void register(String psw) {
        new RegisterTask(this, phone, psw) {
            @Override
            protected void onPostExecute(TaskResult result) {
                super.onPostExecute(result);
                if (result.getError() == null) {
                    showToast("注册成功.");
                    onBackPressed();
                } else {
                    toastError(result.getError(), RegisterOrForgetActivity.this);
                }
            }
        }.execute();
    }

    /**
     * Same flow as register(String), but it resets the password for the phone through ForgetTask.
     */
    private void forget(String psw) {
        new ForgetTask(this, phone, psw) {
            @Override
            protected void onPostExecute(TaskResult result) {
                super.onPostExecute(result);
                if (result.getError() == null) {
                    showToast("密码重置成功.");
                    onBackPressed();
                } else {
                    toastError(result.getError(), RegisterOrForgetActivity.this);
                }
            }
        }.execute();
    }

    @OnClickBy({R.id.img_back})
    private void back(View view) {
        onBackPressed();
    }

}
