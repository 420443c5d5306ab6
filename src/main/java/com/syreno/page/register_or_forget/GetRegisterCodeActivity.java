/*
 * First step of registration or password reset: the user requests an SMS code for a phone number
 * and then submits it. The type extra selects the mode and is passed to both tasks. A successful
 * request starts a once-per-second countdown on the handler that keeps the button disabled. A
 * verified code opens RegisterOrForgetActivity with the phone and the type.
 */
package com.syreno.page.register_or_forget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.android.Widget;
import com.syreno.R;
import com.syreno.extension.CommonActivity;
import com.syreno.page.register_or_forget.task.GetPhoneCodeTask;
import com.syreno.page.register_or_forget.task.VerificationCodeTask;
import com.syreno.task.BaseTask;

@ContentView(R.layout.activity_phone_code)
public class GetRegisterCodeActivity extends CommonActivity {

    @Widget(R.id.tv_title)
    private TextView tvTitle;
    @Widget(R.id.btn_get_code)
    private TextView btnCode;
    @Widget(R.id.et_phone)
    private EditText etPhone;
    @Widget(R.id.et_code)
    private EditText etCode;

    /**
     * Either "register" or "forget_password"; onCreate finishes the screen on any other value.
     */
    private String type;//判断是注册还是忘记密码
    private String phone;
    private Handler handler;
    private int countdown = 60;

    /**
     * Shows the count and then decrements it, so from 60 the button reads 60 down to 1. The run
     * that shows 1 drops the count to 0, resets it to 60 and re-enables the button.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            btnCode.setText("重新发送("+countdown+")");
            countdown--;
            if(countdown>0){
                handler.postDelayed(runnable,1000);
            }else{
                countdown = 60;
                handler.removeCallbacks(runnable);
                btnCode.setBackgroundResource(R.drawable.btn_code);
                btnCode.setText("发送验证码");
                btnCode.setEnabled(true);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        type = getIntent().getExtras().getString("type","");
        if (type.equals("register")){
            tvTitle.setText(getResources().getString(R.string.register));
        }else if (type.equals("forget_password")){
            tvTitle.setText(getResources().getString(R.string.forget));
        }else{
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending countdown step so the runnable no longer touches the button after the
        // activity is destroyed.
        handler.removeCallbacks(runnable);
    }

    @OnClickBy({R.id.btn_get_code})
    public void getCode(View view) {
        // phone is stored before validation, so even a rejected number replaces the one that next
        // compares against.
        phone = etPhone.getText().toString().trim();
        if(phone.equals("")){
            showToast("请输入手机号码！");
        }else if(phone.length()==11&&phone.startsWith("1")){
            showDialog(false);
            new GetPhoneCodeTask(this,phone,type){
                @Override
                protected void onPostExecute(TaskResult result) {
                    super.onPostExecute(result);
                    if(result.getError()==null){
                        showToast("短信已发送.");
                        btnCode.setEnabled(false);
                        btnCode.setBackgroundResource(R.mipmap.btn_code_no);
                        // The button is disabled first, and post runs the first countdown step at
                        // once rather than after a one-second delay.
                        handler.post(runnable);
                    }else{
                        toastError(result.getError(),GetRegisterCodeActivity.this);
                    }
                    dismissDialog();
                }
            }.execute();
        }else{
            showToast("请输入正确的手机号码！");
        }
    }


    @OnClickBy({R.id.btn_next})
    public void next(View view) {
        String code = etCode.getText().toString().trim();
        String nPhone = etPhone.getText().toString().trim();
        if (code.equals("")) {
            showToast("请输入验证码！");
        } else if (!nPhone.equals(phone)) {
            showToast("验证码不正确");
        } else {
            new VerificationCodeTask(this, nPhone,code,type) {
                @Override
                protected void onPostExecute(TaskResult result) {
                    super.onPostExecute(result);
                    if (result.getError() == null) {
                        // The verified phone comes back as the task's result data and is forwarded
                        // with the type, so the next screen runs in the same mode.
                        String phone = (String)result.getResultData();
                        Intent intent = new Intent(GetRegisterCodeActivity.this,RegisterOrForgetActivity.class);
                        intent.putExtra("phone",phone);
                        intent.putExtra("type",type);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    } else {
                        toastError(result.getError(), GetRegisterCodeActivity.this);
                    }
                }
            }.execute();
        }
    }

    @OnClickBy({R.id.img_back})
    public void back(View view) {
        onBackPressed();
    }

}
