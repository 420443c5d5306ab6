/*
 * Loads the time share list for one stock code through StockIndexManager in the background and
 * wraps it in a TaskResult, with the list on success or the exception on failure.
 */
package com.syreno.page.official.exponent.task;

import android.content.Context;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.manager.StockIndexManager;
import com.syreno.model.StockIndex;
import com.syreno.task.BaseTask;

import java.util.List;

/** 获取分时数据 */
public class TimeShareTask extends BaseTask{
    private StockIndexManager stockIndexManager;

    private String stockCode;

    public TimeShareTask(Context context, String stockCode) {
        super(context);
        this.stockCode = stockCode;
        this.stockIndexManager = ComponentEngine.getInstance(StockIndexManager.class);
    }

    @Override
    protected TaskResult doInBackground(Void... params) {
        TaskResult result = null;
        try{
            List<StockIndex> list = stockIndexManager.getTimeShare(stockCode);
            result = new TaskResult(list, null);
        }catch (FHttpException e){
            e.printStackTrace();
            result = new TaskResult(null, e);
        }catch (Exception e){
            e.printStackTrace();
            result = new TaskResult(null, new FHttpException(2000, " "));
        }
        return result;
    }

}
