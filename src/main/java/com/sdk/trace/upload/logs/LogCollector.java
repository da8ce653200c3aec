/*
 * Manages daily log files named yyyyMMdd.log in one directory: start runs UploadTask on a new
 * thread, which calls collect to report one finished file's path through the Reporter and delete
 * older files. Name order is date order, and today's file, still being written, is kept.
 */
package com.sdk.trace.upload.logs;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import deviceid.report.Reporter;
import com.sdk.trace.upload.util.PathHelper;

public class LogCollector {
    public File logDir = null;
    public Reporter reporter = null;

    public LogCollector(String logDir, Reporter reporter) {
        this.logDir = new File(logDir);
        this.reporter = reporter;
    }

    @SuppressLint("SimpleDateFormat")
    public static String todayFileName() {
        Date toDay = Calendar.getInstance().getTime();
        String fileName = new SimpleDateFormat("yyyyMMdd").format(toDay);
        return fileName + ".log";
    }

    public static void collectLogs(LogCollector collector) throws JSONException {
        collector.collect();
    }

    /**
     * The context argument is unused; overlapping calls wait their turn on the synchronized
     * collect.
     */
    public void start(Context context) {
        Thread thread = new Thread(new UploadTask(this));
        thread.start();
    }

    public final synchronized void collect() throws JSONException {
        if (logDir == null) {
            return;
        }

        if (!logDir.exists() || !logDir.isDirectory() || logDir.list().length == 0) {
            return;
        }

        List<String> logFiles = new ArrayList<>();
        for (String fileName : logDir.list()) {
            logFiles.add(fileName);
        }

        // Deletion walks this order from the oldest, so it never reaches names after the reported
        // one.
        Collections.sort(logFiles);
        String targetName = logFiles.get(logFiles.size() - 1);

        // Example: with files A<B<C and C being today's, B is reported and deleteCount is 2, so
        // success removes A and B and failure removes only A; if C is not today's, all three are
        // candidates and failure keeps C.
        int deleteCount = logFiles.size();

        // Today's file is still being written, so report the one before it
        if (targetName.equals(todayFileName())) {
            if (logFiles.size() < 2) {
                return;
            }
            targetName = logFiles.get(logFiles.size() - 2);
            deleteCount = logFiles.size() - 1;
        }

        // The payload carries the path string under "error", not the file's contents.
        String payload = errorJson(PathHelper.buildPath(logDir.getAbsolutePath(), targetName));
        boolean result = reporter.logCollect(payload);
        // Keep the reported file when the upload failed
        if (!result) {
            deleteCount--;
        }

        for (int i = 0; i < deleteCount; i++) {
            String lastFile = logFiles.get(i);
            File needDeleteFile = new File(logDir, lastFile);
            needDeleteFile.delete();
        }
    }

    /**
     * Returns an empty string if building the JSON throws.
     */
    public static String errorJson(String error) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "id");
            jsonObject.put("error", error);
        } catch (Exception e) {
            return "";
        }
        return jsonObject.toString();
    }
}
