package com.ss;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Stand-in for the download library com.ss: the downloads under way, by file name. */
public class DownloadTaskManager {
    private static final DownloadTaskManager instance = new DownloadTaskManager();
    final Set<String> running = Collections.synchronizedSet(new HashSet<String>());

    public static DownloadTaskManager getInstance() {
        return instance;
    }

    public boolean isDownloading(String fileName) {
        return running.contains(fileName);
    }
}
