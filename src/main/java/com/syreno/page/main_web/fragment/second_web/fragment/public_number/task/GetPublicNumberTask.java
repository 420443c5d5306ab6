/*
 * Background task that fetches one page of articles from PublicNumberManager and returns a
 * TaskResult holding either the list or an error, never both.
 */
package com.syreno.page.main_web.fragment.second_web.fragment.public_number.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.PublicNumberManager;
import com.syreno.model.Article;
import com.syreno.task.BaseTask;

import java.util.List;

public class GetPublicNumberTask extends BaseTask {

    private PublicNumberManager publicNumberManager;

    private int page;

    public GetPublicNumberTask(Context context,int page) {
        super(context);
        this.page = page;
        publicNumberManager = ComponentEngine.getInstance(PublicNumberManager.class);
    }

    @Override
    protected TaskResult doInBackground(Void... params) {
        try {

            List<Article> list = publicNumberManager.getPublicNumberList(page);

            return new TaskResult(list,null);

        }catch (FHttpException httpEx){

            return new TaskResult(null,httpEx);

        }catch (Exception ex){

            // Any other exception is printed and turned into an FHttpException with code 2000, so
            // callers only need to check getError().
            ex.printStackTrace();

            return new TaskResult(null,new FHttpException(2000," "));
        }
    }
}
