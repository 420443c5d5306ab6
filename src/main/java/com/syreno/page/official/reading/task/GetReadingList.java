/*
 * Fetches one page of reading articles through OfficialManager and packs the outcome into a
 * TaskResult, with the article list on success and an error otherwise.
 */
package com.syreno.page.official.reading.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.OfficialManager;
import com.syreno.model.Article;
import com.syreno.task.BaseTask;

import java.util.List;

public class GetReadingList extends BaseTask {

    OfficialManager officialManager;
    private int page;

    public GetReadingList(Context context, int page) {
        super(context);
        this.page=page;
        // The manager comes from ComponentEngine, so callers supply only the context and the page
        // number.
        officialManager = ComponentEngine.getInstance(OfficialManager.class);
    }

    @Override
    protected TaskResult doInBackground(Void... params) {
        TaskResult result;
        try {
            List<Article> list = officialManager.getReadingArticleList(page);

            result = new TaskResult(list, null);
        } catch (FHttpException ex) {
            result = new TaskResult(null, ex);
        }catch(Exception ex){
            // Non-HTTP failures are logged and turned into FHttpException code 2000 with a blank
            // message, so a set error is always an FHttpException.
            ex.printStackTrace();
            result = new TaskResult(null, new FHttpException(2000," "));
        }
        return result;
    }



}
