/*
 * Loads a URL string from OptionsManager.about(), a manager looked up once through ComponentEngine
 * in the constructor, and returns it as the value of a TaskResult with a null error.
 */
package com.syreno.page.settings.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.OptionsManager;
import com.syreno.task.BaseTask;

public class AboutTask extends BaseTask {

    private OptionsManager optionsManager;

    public AboutTask(Context context) {
        super(context);
        optionsManager = ComponentEngine.getInstance(OptionsManager.class);
    }

    @Override
    protected TaskResult doInBackground(Void... params) {
        TaskResult result = null;
        String url;
        try {
            url = optionsManager.about();
            result = new TaskResult(url, null);
        } catch (FHttpException ex) {
            result = new TaskResult(null, ex);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure other than FHttpException is printed and turned into
            // FHttpException(2000, " "), so callers only need to handle that one error type.
            result = new TaskResult(null, new FHttpException(2000, " "));
        }
        return result;
    }

}
