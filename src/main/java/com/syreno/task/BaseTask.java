package com.syreno.task;

import android.content.Context;
import android.os.AsyncTask;

import com.midezo.flsdk.http.FHttpException;
import com.syreno.widget.ToastHelper;

/**
 * Background work of a screen: doInBackground returns a TaskResult holding either the data or
 * the error, and onPostExecute receives it on the main thread.
 */
public abstract class BaseTask extends AsyncTask<Void, Void, BaseTask.TaskResult> {

    protected Context context;

    public BaseTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPostExecute(TaskResult result) {
        super.onPostExecute(result);
    }

    /**
     * Shows the error's message; a failure without one (code 2000) reads as a network error.
     */
    public static void toastError(FHttpException error, Context context) {
        String message = error.getMessage();
        if (message == null || message.trim().length() == 0) {
            message = "网络异常，请稍后重试";
        }
        ToastHelper.getInstance(context).shortShowMessage(message);
    }

    public static class TaskResult {
        private Object resultData;
        private FHttpException error;

        public TaskResult(Object resultData, FHttpException error) {
            this.resultData = resultData;
            this.error = error;
        }

        public Object getResultData() {
            return resultData;
        }

        public FHttpException getError() {
            return error;
        }
    }
}
