/*
 * Holds one log entry's seven string fields and renders them as a single comma-separated line
 * prefixed by a timestamp.
 */
package com.sdk.trace.upload.logs;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LogRecord {
    public String message;
    public String tag;
    public String level;
    public String thread;
    public String cause;
    public String extra;
    public String detail;


    /**
     * Parameters follow the output order of toString rather than the field declaration order.
     */
    public LogRecord(String tag, String level, String thread, String message, String detail, String cause, String extra) {
        this.tag = tag;
        this.level = level;
        this.thread = thread;
        this.message = message;
        this.detail = detail;
        this.cause = cause;
        this.extra = extra;
    }

    @Override
    public String toString() {

        // The timestamp is taken each time toString runs, not when the record was built, so two
        // calls can give different prefixes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

        Calendar calendar = Calendar.getInstance();
        // Null fields print as the text "null" through string concatenation; a 25-character detail
        // keeps its first 20 characters, while one of exactly 20 passes through unchanged.
        String currentDate = sdf.format(calendar.getTime());
        // The last three values are cut to at most 20 characters
        StringBuffer stringBuffer = new StringBuffer(currentDate)
                .append("," + tag)
                .append("," + level)
                .append("," + thread)
                .append("," + message)
                .append("," + (!TextUtils.isEmpty(detail) && detail.length() >= 20 ? detail.substring(0, 20) : detail))
                .append("," + (!TextUtils.isEmpty(cause) && cause.length() >= 20 ? cause.substring(0, 20) : cause))
                .append("," + (!TextUtils.isEmpty(extra) && extra.length() >= 20 ? extra.substring(0, 20) : extra));
        return stringBuffer.toString();
    }
}
