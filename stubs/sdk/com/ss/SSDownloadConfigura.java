package com.ss;

import android.content.Context;

/** Stand-in for the download library com.ss: the folder and how many downloads run at once. */
public class SSDownloadConfigura {
    final String path;
    final int concurrentTasksNumber;

    private SSDownloadConfigura(Builder builder) {
        path = builder.path;
        concurrentTasksNumber = builder.concurrentTasksNumber;
    }

    public static class Builder {
        private String path;
        private int concurrentTasksNumber = 1;

        public Builder(Context context) {
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder concurrentTasksNumber(int number) {
            concurrentTasksNumber = number;
            return this;
        }

        public SSDownloadConfigura builder() {
            return new SSDownloadConfigura(this);
        }
    }
}
