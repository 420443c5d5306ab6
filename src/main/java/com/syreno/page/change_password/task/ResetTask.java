/*
 * Runs a password change off the main thread through the UserManager component and returns a
 * TaskResult whose second argument holds the error, or null when the reset succeeds.
 */
package com.syreno.page.change_password.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.UserManager;
import com.syreno.task.BaseTask;

public class ResetTask extends BaseTask {
    private String subject,oldPsd,newPsd;

    private UserManager userManager;

    public ResetTask(Context context,String subject,String oldPsd,String newPsd){
        super(context);

        this.subject = subject;
        this.oldPsd = oldPsd;
        this.newPsd = newPsd;

        userManager = ComponentEngine.getInstance(UserManager.class);
    }

    protected BaseTask.TaskResult doInBackground(Void... params) {
        BaseTask.TaskResult result;

        try {
            userManager.resetPassword(subject,oldPsd,newPsd);
            result  = new BaseTask.TaskResult(null, null);
        } catch (FHttpException e) {
            // An FHttpException from the reset is passed through unchanged.
            result = new BaseTask.TaskResult(null, e);
        } catch (Exception e) {
            // Any other exception is logged and wrapped as an FHttpException with code 2000, so a
            // failed result from this method always carries an FHttpException.
            e.printStackTrace();
            result = new BaseTask.TaskResult(null, new FHttpException(2000," "));
        }

        return result;
    }
}
