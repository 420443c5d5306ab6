/*
 * Registers a phone number with a password through UserManager.register. Success yields a result
 * with neither data nor error, and an HTTP failure is passed back unchanged as the error.
 */
package com.syreno.page.register_or_forget.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.UserManager;
import com.syreno.task.BaseTask;

public class RegisterTask extends BaseTask {
    private String phone, psw;
    private UserManager userManager;

    public RegisterTask(Context context, String phone, String psw) {
        super(context);
        this.phone = phone;
        this.psw = psw;
        userManager = ComponentEngine.getInstance(UserManager.class);
    }

    @Override
    protected TaskResult doInBackground(Void... params) {
        TaskResult result;
        try {
            userManager.register(phone,psw);
            result = new TaskResult(null, null);
        } catch (FHttpException ex) {
            result = new TaskResult(null, ex);
        }catch(Exception ex){
            // Other exceptions are printed and reported as FHttpException code 2000 with a blank
            // message.
            ex.printStackTrace();
            result = new TaskResult(null, new FHttpException(2000," "));
        }
        return result;
    }
}
