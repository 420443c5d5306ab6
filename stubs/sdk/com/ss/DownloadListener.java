package com.ss;

/**
 * Stand-in for the download library com.ss, which no registry serves: the progress of one
 * download, reported on the main thread.
 */
public interface DownloadListener {
    void onLoadingStarted(int fileID, String fileName);

    void onLoading(int fileID, int fileSize, int downloadedSize, String fileName);

    void onLoadingComplete(int fileID, String fileName);

    void onLoadingError(int fileID, String fileName, Exception e);

    void onLoadingRepeat(int fileID, String fileName);
}
