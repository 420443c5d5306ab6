package com.ss;

/** Stand-in for the download library com.ss: one download to do. */
public class DownloadOptions {
    final int fileID;
    final String fileName;
    final String fileUrl;
    final DownloadListener listener;

    private DownloadOptions(Builder builder) {
        fileID = builder.fileID;
        fileName = builder.fileName;
        fileUrl = builder.fileUrl;
        listener = builder.listener;
    }

    public static class Builder {
        private int fileID;
        private String fileName;
        private String fileUrl;
        private DownloadListener listener;

        public Builder fileID(int fileID) {
            this.fileID = fileID;
            return this;
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder fileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
            return this;
        }

        public Builder downloadListener(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadOptions builder() {
            return new DownloadOptions(this);
        }
    }
}
