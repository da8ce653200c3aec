/*
 * Writes entries as lines to one log file whose directory, name and header prefix live in static
 * fields set by init. log and logMessage wrap a stack trace or a message in a one-item list for
 * write, which builds the line and keeps the file near 50 KB. Every method that touches the shared
 * state synchronizes on the class.
 */
package com.sdk.trace.upload.logs;

import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LogWriter {

    public static String header = "";
    public static String logDir = "";
    public static String fileName = "";

    /**
     * A null throwable gives an empty entry, so the line holds just the header and ", ".
     */
    public static synchronized void log(Throwable throwable) {
        List<String> list = new ArrayList<>();
        list.add(stackTraceToString(throwable));
        write(list);
    }

    public static String stackTraceToString(Throwable e) {
        String result = "";
        if (e != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            result = sw.toString();
        }
        return result;
    }

    public static synchronized void write(List<String> list) {
        // Until init sets a non-empty name and header, every write is silently dropped.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(header)) {
            return;
        }
        final StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(header);

        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            stringBuffer.append(", " + iterator.next());
        }
        stringBuffer.append("\n");

        // Failures creating the directory or file or writing are caught and discarded, so callers
        // never see them.
        try {
            final File dir = new File(logDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            final File file = new File(logDir, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }

            long currentSize = file.length();
            FileWriter fileWriter;
            // Append while the file stays within 50 KB, otherwise start it over
            if (currentSize + stringBuffer.length() <= 50 * 1024) {
                fileWriter = new FileWriter(file, true);
            } else {
                fileWriter = new FileWriter(file);
            }
            fileWriter.write(stringBuffer.toString());
            fileWriter.flush();
            fileWriter.close();
        } catch (Exception e) {
        }
    }

    public static synchronized void logMessage(String text) {
        List<String> list = new ArrayList<>();
        list.add(text);
        write(list);
    }

    public static synchronized void init(String logDir, String fileName, String header) {
        LogWriter.logDir = logDir;
        LogWriter.fileName = fileName;
        LogWriter.header = header;
    }
}
