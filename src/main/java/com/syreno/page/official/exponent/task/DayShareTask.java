/*
 * Fetches the day share list for one stock code and time cycle through StockIndexManager on the
 * task's background thread, and returns a TaskResult holding either the list or an error.
 */
package com.syreno.page.official.exponent.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.StockIndexManager;
import com.syreno.model.StockIndex;
import com.syreno.task.BaseTask;

import java.util.List;

public class DayShareTask extends BaseTask{
    private StockIndexManager stockIndexManager;
    private String stockCode;
    private String timeCycle;


    public DayShareTask(Context context, String stockCode, String timeCycle) {
        super(context);
        this.stockCode = stockCode;
        this.timeCycle = timeCycle;
        this.stockIndexManager = ComponentEngine.getInstance(StockIndexManager.class);
    }

    @Override
    protected TaskResult doInBackground(Void... params) {
        TaskResult result = null;
        try{
            List<StockIndex> list = stockIndexManager.getDayShare(stockCode, timeCycle);
            result = new TaskResult(list, null);
        }catch (FHttpException e){
            result = new TaskResult(null, e);
        }catch (Exception e){
            e.printStackTrace();
            result = new TaskResult(null, new FHttpException(2000, " "));
        }
        return result;
    }
}
