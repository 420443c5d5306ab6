/*
 * Calls TabManager.getFirstTabList and then OptionsManager.getOptionList, discarding what they
 * return, so the TaskResult always carries a null value and reports only success or an error.
 */
package com.syreno.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.OptionsManager;
import com.syreno.manager.TabManager;

public class OptionTask extends BaseTask {
    private TabManager tabManager;
    private OptionsManager optionsManager;

    public OptionTask(Context context) {
        super(context);
        tabManager = ComponentEngine.getInstance(TabManager.class);
        optionsManager = ComponentEngine.getInstance(OptionsManager.class);
    }

    @Override
    protected TaskResult doInBackground(Void... params) {
        TaskResult result = null;

        try {

            // The calls run in this order, so if the tab request throws, the option request is
            // skipped and that error is returned.
            tabManager.getFirstTabList();
            optionsManager.getOptionList();
            result = new TaskResult(null, null);
        } catch (FHttpException ex) {
            result = new TaskResult(null, ex);
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new TaskResult(null, new FHttpException(2000, " "));
        }
        return result;
    }
}
