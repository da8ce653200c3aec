/*
 * Lazily builds one shared Reporter backed by a ReportService from the factory. report converts
 * the data model into an RPC request and the service's reply back into a result. logCollect passes
 * the message straight through to the service.
 */
package deviceid.report;

import android.content.Context;

import sdk.security.core.device.model.ReportConverter;
import sdk.security.core.device.model.ReportData;
import sdk.security.core.device.model.ReportResult;
import sdk.security.core.device.rpc.ReportService;
import sdk.security.core.device.rpc.ReportServiceFactory;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

public class ReporterImpl implements Reporter {

    public static ReportService service;
    public static Reporter instance;

    public static Reporter getInstance(Context context, String appKey) {
        // A null context yields null even when an instance already exists.
        if (context == null) {
            return null;
        }
        // Only the first call with a non-null context creates the service; later calls return that
        // same instance and do not use their context or appKey.
        if (instance == null) {
            service = ReportServiceFactory.getInstance(context, appKey);
            instance = new ReporterImpl();
        }
        return instance;
    }

    @Override
    public ReportResult report(ReportData data) throws InterruptedException {

        DataReportRequest request = ReportConverter.toRequest(data);
        // Uses the static service that getInstance set up before it created this instance.
        return ReportConverter.toResult(service.report(request));
    }

    @Override
    public boolean logCollect(String msg) throws JSONException {
        return service.logCollect(msg);
    }

}
