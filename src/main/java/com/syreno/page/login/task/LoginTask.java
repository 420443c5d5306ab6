/*
 * Background task that signs in through UserManager with a subject and password. It turns the
 * outcome into a TaskResult that holds either the User or an FHttpException, which LoginActivity
 * reads in onPostExecute.
 */
package com.syreno.page.login.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.UserManager;
import com.syreno.model.User;
import com.syreno.task.BaseTask;

public class LoginTask extends BaseTask {
    private String subject;
    private String password;
    private UserManager userManager;

    public LoginTask(Context context, String subject, String password) {
        super(context);
        this.subject = subject;
        this.password = password;

        // The manager is fetched from ComponentEngine in the constructor, on the thread that
        // creates the task, before execute runs.
        userManager = ComponentEngine.getInstance(UserManager.class);
    }

    @Override
    protected TaskResult doInBackground(Void... params) {
        TaskResult taskResult;
        try {
            User user = userManager.login(subject, password);
            taskResult = new TaskResult(user, null);
        } catch (FHttpException e) {
            taskResult = new TaskResult(null, e);
        } catch (Exception e) {
            e.printStackTrace();
            // Any other exception is wrapped in an FHttpException with code 2000, so the result
            // always carries an error instead of letting the exception escape the background
            // thread.
            taskResult = new TaskResult(null, new FHttpException(2000, " "));
        }
        return taskResult;
    }
}
