/*
 * Checks an SMS code for a phone number and type through UserManager.verificationCode. On success
 * the phone number itself becomes the result data, which GetRegisterCodeActivity forwards to the
 * next screen. On failure the data is null and the error is set.
 */
package com.syreno.page.register_or_forget.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.UserManager;
import com.syreno.task.BaseTask;

public class VerificationCodeTask extends BaseTask {
    private String phone,code;
    private UserManager userManager;
    private String type;

    public VerificationCodeTask(Context context, String phone, String code,String type) {
        super(context);
        this.phone = phone;
        this.code = code;
        this.type = type;
        userManager = ComponentEngine.getInstance(UserManager.class);
    }

    @Override
    protected TaskResult doInBackground(Void... params) {
        TaskResult result;
        try {
            userManager.verificationCode(phone,code,type);
            result = new TaskResult(phone, null);
        } catch (FHttpException ex) {
            result = new TaskResult(null, ex);
        }catch(Exception ex){
            // Non-HTTP exceptions are logged and turned into FHttpException code 2000 with a blank
            // message.
            ex.printStackTrace();
            result = new TaskResult(null, new FHttpException(2000," "));
        }
        return result;
    }
}
