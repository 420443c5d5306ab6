/*
 * Asks UserManager to send a verification code for a phone number, passing the type along. The
 * result holds no data, so callers only check whether the error is null.
 */
package com.syreno.page.register_or_forget.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.UserManager;
import com.syreno.task.BaseTask;

public class GetPhoneCodeTask extends BaseTask {
    private String phone,type;
    private UserManager userManager;

    public GetPhoneCodeTask(Context context, String phone, String type) {
        super(context);
        this.phone = phone;
        this.type = type;
        userManager = ComponentEngine.getInstance(UserManager.class);
    }

    @Override
    protected TaskResult doInBackground(Void... params) {
        TaskResult result;
        try {
            userManager.getMobileCode(phone,type);
            result = new TaskResult(null, null);
        } catch (FHttpException ex) {
            result = new TaskResult(null, ex);
        }catch(Exception ex){
            // Non-HTTP exceptions are logged and mapped to FHttpException code 2000 with a blank
            // message, the same mapping the other tasks use.
            ex.printStackTrace();
            result = new TaskResult(null, new FHttpException(2000," "));
        }
        return result;
    }
}
