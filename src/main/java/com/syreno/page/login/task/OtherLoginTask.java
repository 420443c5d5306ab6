/*
 * Background task that signs in with a third-party identity. It passes a user id, name, avatar URL
 * and platform tag to UserManager.loginOther, and returns a TaskResult holding either the User or
 * an FHttpException.
 */
package com.syreno.page.login.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.UserManager;
import com.syreno.model.User;
import com.syreno.task.BaseTask;

public class OtherLoginTask extends BaseTask {
    private String uID;
    private String userName;
    private String imageUrl;
    private String type;
    private UserManager userManager;

    public OtherLoginTask(Context context, String uID, String userName, String imageUrl, String loginType) {
        super(context);
        this.uID = uID;
        this.userName = userName;
        this.imageUrl = imageUrl;
        // The constructor parameter loginType is stored as type; LoginActivity passes "qq",
        // "weibo" or "wechat".
        this.type = loginType;

        userManager = ComponentEngine.getInstance(UserManager.class);
    }

    @Override
    protected TaskResult doInBackground(Void... params) {
        TaskResult taskResult;
        try {
            // Runs on the background thread, and the returned User is placed in the TaskResult
            // data slot.
            User user = userManager.loginOther(uID, userName, imageUrl, type);
            taskResult = new TaskResult(user, null);
        } catch (FHttpException e) {
            taskResult = new TaskResult(null, e);
        } catch (Exception e) {
            e.printStackTrace();
            // Non-HTTP exceptions become an FHttpException with code 2000, so onPostExecute always
            // receives an error object on failure.
            taskResult = new TaskResult(null, new FHttpException(2000, " "));
        }
        return taskResult;
    }
}
