/*
 * Stores a raw upgrade-warning string and, when it is non-empty, tries to read it as a JSON array
 * of at least three strings, logging any failure.
 */
package app.upgrade.warn;

import android.text.TextUtils;

import app.net.util.ExceptionLogger;

import org.json.JSONArray;

public class UpgradeWarnData {
    public String data = null;

    public String getData() {
        return data;
    }

    public void setData(String info) {
        ExceptionLogger.debug("mspl", "DebugUpgradeWarnData setData:" + info);

        // This is assigned before any check, so empty or malformed input still replaces the old
        // value and is what getData returns.
        data = info;
        if (TextUtils.isEmpty(info))
            return;

        // Parsed only to check the format; the values are not kept
        try {
            JSONArray array = new JSONArray(info);
            if (array.length() >= 3) {
                String commonTitle = array.getString(0);
                String commonDesc = array.getString(1);
                String commonBtnText = array.getString(2);
            }
        } catch (Throwable e) {
            // Any Throwable from parsing or reading elements is logged and swallowed, so bad JSON
            // never leaves setData.
            ExceptionLogger.logException(e);
        }
    }
}
