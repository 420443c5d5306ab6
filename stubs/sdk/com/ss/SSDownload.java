package com.ss;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the download library com.ss, which no registry serves. It downloads each URL
 * over HTTP into the configured folder under the given file name, running at most the
 * configured number of downloads at once, and reports to the listener on the main thread.
 */
public class SSDownload {
    private static final SSDownload instance = new SSDownload();
    private SSDownloadConfigura config;
    private ExecutorService executor;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static SSDownload getInstance() {
        return instance;
    }

    public void init(SSDownloadConfigura config) {
        this.config = config;
        executor = Executors.newFixedThreadPool(Math.max(1, config.concurrentTasksNumber));
    }

    public void addDownloadTask(final DownloadOptions options) {
        final DownloadListener listener = options.listener;
        if (!DownloadTaskManager.getInstance().running.add(options.fileName)) {
            main.post(new Runnable() {
                public void run() {
                    listener.onLoadingRepeat(options.fileID, options.fileName);
                }
            });
            return;
        }
        executor.execute(new Runnable() {
            public void run() {
                download(options, listener);
            }
        });
    }

    public void deleteTask(String fileName) {
        DownloadTaskManager.getInstance().running.remove(fileName);
    }

    private void download(final DownloadOptions options, final DownloadListener listener) {
        final int id = options.fileID;
        final String name = options.fileName;
        main.post(new Runnable() {
            public void run() {
                listener.onLoadingStarted(id, name);
            }
        });
        try {
            File file = new File(config.path, name);
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(options.fileUrl).openConnection();
            if (connection.getResponseCode() != 200) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            final int size = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int done = 0;
            long reported = -1;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                // Progress goes to the main thread once per percent, not once per buffer.
                long percent = size > 0 ? done * 100L / size : done;
                if (percent == reported) {
                    continue;
                }
                reported = percent;
                final int loaded = done;
                main.post(new Runnable() {
                    public void run() {
                        listener.onLoading(id, size, loaded, name);
                    }
                });
            }
            out.close();
            in.close();
            main.post(new Runnable() {
                public void run() {
                    listener.onLoadingComplete(id, name);
                }
            });
        } catch (final Exception e) {
            main.post(new Runnable() {
                public void run() {
                    listener.onLoadingError(id, name, e);
                }
            });
        }
    }
}
