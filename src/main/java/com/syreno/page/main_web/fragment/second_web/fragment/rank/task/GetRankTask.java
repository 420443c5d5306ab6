/*
 * Fetches one page of ranked articles off the UI thread through PublicNumberManager and wraps the
 * outcome in a TaskResult holding either the list or an error. An HTTP failure is passed through
 * as is. Any other exception is printed and replaced by an FHttpException with code 2000, so a
 * null error means success.
 */
package com.syreno.page.main_web.fragment.second_web.fragment.rank.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.PublicNumberManager;
import com.syreno.model.Article;
import com.syreno.task.BaseTask;

import java.util.List;

public class GetRankTask extends BaseTask {
    private PublicNumberManager publicNumberManager;
    private int page;

    public GetRankTask(Context context, int page) {
        super(context);
        this.page = page;
        // The manager is looked up once, when the task is built, not in the background step.
        publicNumberManager = ComponentEngine.getInstance(PublicNumberManager.class);
    }

    @Override
    protected TaskResult doInBackground(Void... params) {
        TaskResult result;
        try {
            List<Article> list = publicNumberManager.getRankList(page);
            result = new TaskResult(list, null);
        } catch (FHttpException ex) {
            result = new TaskResult(null, ex);
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new TaskResult(null, new FHttpException(2000, " "));
        }
        return result;
    }
}
