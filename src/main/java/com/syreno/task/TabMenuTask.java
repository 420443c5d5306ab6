/*
 * Triggers the tab manager's first-tab-list load and reports only success or failure: the
 * TaskResult never carries data, just a null error or the caught HTTP exception.
 */
package com.syreno.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.TabManager;

public class TabMenuTask extends BaseTask {
    private TabManager tabManager;

    public TabMenuTask(Context context) {
        super(context);
        tabManager = ComponentEngine.getInstance(TabManager.class);
    }

    @Override
    protected TaskResult doInBackground(Void... voids) {
        TaskResult result;
        try {
            // Any value this call returns is ignored, so a result with both fields null means it
            // finished without FHttpException.
            tabManager.getFirstTabList();
            result = new TaskResult(null, null);
        } catch (FHttpException exception) {
            result = new TaskResult(null, exception);
        }
        return result;
    }

}
