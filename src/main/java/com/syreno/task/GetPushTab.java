/*
 * Loads the PushTab list for one user id, fixed at construction, through TabManager.getPushTabList
 * and returns it as the TaskResult value, or a null value with an error.
 */
package com.syreno.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.TabManager;
import com.syreno.model.PushTab;

import java.util.List;

public class GetPushTab extends BaseTask {
    private TabManager tabManager;
    /**
     * Passed to the manager as given; the constructor does not check it for null or empty.
     */
    private String userId;

    public GetPushTab(Context context, String userId) {
        super(context);
        this.userId = userId;
        tabManager = ComponentEngine.getInstance(TabManager.class);
    }

    @Override
    protected TaskResult doInBackground(Void... params) {
        TaskResult result = null;
        List<PushTab> list;
        try {
            list = tabManager.getPushTabList(userId);
            result = new TaskResult(list, null);
        } catch (FHttpException ex) {
            result = new TaskResult(null, ex);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Non-HTTP failures are printed and reported as FHttpException(2000, " "), leaving the
            // value null.
            result = new TaskResult(null, new FHttpException(2000, " "));
        }
        return result;
    }
}
