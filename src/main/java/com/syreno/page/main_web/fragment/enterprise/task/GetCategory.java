/*
 * Fetches the channel list for one role id in a task and wraps the outcome in a TaskResult, so the
 * caller receives either the list or the HTTP error. The ArticleManager comes from ComponentEngine
 * when the task is built.
 */
package com.syreno.page.main_web.fragment.enterprise.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.ArticleManager;
import com.syreno.model.Channel;
import com.syreno.task.BaseTask;

import java.util.List;

public class GetCategory extends BaseTask {

    private String role_id;

    ArticleManager articleManager;

    public GetCategory(Context context, String role_id) {
        super(context);
        this.role_id = role_id;
        articleManager = (ArticleManager) ComponentEngine
                .getInstance(ArticleManager.class);
    }

    @Override
    protected TaskResult doInBackground(Void... params) {
        try {
            // An FHttpException becomes a result with null data and the exception set; any other
            // exception type is not caught here.
            List<Channel> list = articleManager.getCategory(role_id);
            return new TaskResult(list, null);
        } catch (FHttpException e) {
            return new TaskResult(null, e);
        }
    }
}
