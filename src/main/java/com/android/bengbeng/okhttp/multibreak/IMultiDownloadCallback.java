package com.android.bengbeng.okhttp.multibreak;

import java.io.File;

/**
 * What a file download reports; every call comes on the main thread.
 */
public interface IMultiDownloadCallback {

    /** The server answered and the file's bytes begin to arrive. */
    void onStart(DownloadTask task);

    /** rate is the share done as whole percent, e.g. "42%". */
    void onProgress(long currentBytes, long totalBytes, String rate);

    void onSuccess(File file);

    void onFailure(DownloadTask task, Exception e);
}
