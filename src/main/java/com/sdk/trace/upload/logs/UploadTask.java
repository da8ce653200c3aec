/*
 * Runs one collect pass off the caller's thread and records any failure, JSONException included,
 * through LogWriter.
 */
package com.sdk.trace.upload.logs;

public class UploadTask implements Runnable {

    public final LogCollector collector;

    public UploadTask(LogCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        try {
            LogCollector.collectLogs(collector);
        } catch (Exception e) {
            LogWriter.log(e);
        }
    }
}
