/*
 * Sends report data and returns the outcome, and forwards a log message, returning success as a
 * boolean.
 */
package deviceid.report;

import sdk.security.core.device.model.ReportData;
import sdk.security.core.device.model.ReportResult;

import org.json.JSONException;

public interface Reporter {
    ReportResult report(ReportData data) throws InterruptedException;
    boolean logCollect(String msg) throws JSONException;
}
