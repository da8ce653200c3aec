// Stand-in for the report purchase of the app's server: CSReportPayActivity buys one report
// ("api/baZi/createReportOrder", an invented path: the code holds none). The pay apps are not
// rebuilt, so an order counts as paid only for a user the test marked with StubServer.setPaid.
// Report generation, free counts and synastry records are in StubServer (saveReport, useCount, createHePan).
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

final class Reports {
    /** Reports bought one by one, by user id. */
    static final Map<String, Integer> BOUGHT = new HashMap<>();

    static synchronized int bought(String user) {
        return BOUGHT.getOrDefault(user, 0);
    }

    static void routes(BiConsumer<String, Function<Map<String, String>, Object>> on) {
        on.accept("api/baZi/createReportOrder", q -> {
            String user = StubServer.uid(q);
            if (!StubServer.PAID.contains(user)) return StubServer.fail(201, "支付未完成");
            synchronized (Reports.class) {
                BOUGHT.merge(user, 1, Integer::sum);
            }
            return StubServer.ok();
        });
    }
}
