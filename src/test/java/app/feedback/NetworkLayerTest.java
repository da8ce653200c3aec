/*
 * Sends real requests through the app's RxHttp client to two local servers and checks what reaches
 * the subscriber. Relative paths go to the stub server. A second HttpServer returns one fixed body
 * for every path, and status 500 for paths under /fail. Each request goes through call, which
 * binds it to this test's own lifecycle, subscribes, and pumps the main looper until a value or an
 * error arrives.
 */
package app.feedback;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.google.gson.JsonObject;
import com.nlf.calendar.EightChar;
import com.nlf.calendar.Solar;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.rx.RxLifecycle;
import io.reactivex.rxjava3.core.Observable;
import rxhttp.wrapper.param.RxHttp;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's network layer as App sets it up (WeatherHttpInitializer's client, RxHttp, ResponseInterceptor, RxLifecycle) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest implements LifecycleOwner {
    /**
     * This test is its own LifecycleOwner. call moves this registry to RESUMED before each
     * subscription.
     */
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    /**
     * It is static because the class setup creates it once and the tests that need its port share
     * it.
     */
    private static HttpServer forged;

    @BeforeClass
    public static void servers() throws Exception {
        // The relative paths below rely on this server answering at 18080.
        StubServer.start(18080);
        // Answers an account path with a wrong signature, and fail/* with HTTP 500.
        forged = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        forged.createContext("/", ex -> {
            // Every path gets this body: code 200 with a data string and an objKey. The test
            // expects the network layer to refuse it, reporting code -1 with no obj.
            byte[] b = "{\"code\":200,\"msg\":\"ok\",\"data\":\"{\\\"isVip\\\":1}\",\"objKey\":\"forged\"}".getBytes(StandardCharsets.UTF_8);
            // The status depends only on the path. Paths under /fail get 500 with the same body,
            // and the error test expects that to surface as an IOException.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().startsWith("/fail") ? 500 : 200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        forged.start();
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /**
     * Returns a pair: the received value and the error. If nothing arrives within 20 seconds both
     * stay null, so a caller's cast of the value yields null.
     */
    private Object[] call(Observable<JsonObject> request) {
        // The owner is set to an active state before subscribing, so the binding starts from a
        // resumed owner.
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        Object[] result = new Object[2];
        request.to(RxLifecycle.bindLifecycle(this)).subscribe(v -> result[0] = v, e -> result[1] = e);
        // Idling the main looper runs the callbacks posted to it. The loop stops at the first
        // value or error, or after 20 seconds.
        for (long end = System.currentTimeMillis() + 20000; result[0] == null && result[1] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void chartRequestGivesTheLunarPillars() {
        // 2024-02-04 16:20 is six minutes before 立春: still the year 癸卯 and the month 乙丑.
        for (String time : new String[]{"1990-05-15 08:30", "2024-02-04 16:20"}) {
            // Index 0 is the parsed body. An error leaves it null, and the next line then fails.
            JsonObject resp = (JsonObject) call(RxHttp.postForm("api/baZi/getBaZiDataOnNew").add("appid", "YOUR_APP_ID")
                    .add("solarTime", time).add("sex", 1).add("isSaveCase", 0).asClass(JsonObject.class))[0];
            JsonObject baZi = resp.getAsJsonObject("obj").getAsJsonObject("baZi");
            String[] t = {"Year", "Month", "Day", "Hour"};
            StringBuilder got = new StringBuilder();
            // Builds a stem-and-branch pair for each of year, month, day and hour, each followed
            // by a space, in the same layout as the library string built below.
            for (String s : t) got.append(baZi.get("tianGan" + s).getAsString()).append(baZi.get("diZhi" + s).getAsString()).append(' ');
            // Splits on dash, space and colon. For example, "1990-05-15 08:30" gives 1990, 05, 15,
            // 08 and 30, and the seconds are taken as 0.
            String[] d = time.split("[- :]");
            EightChar ec = Solar.fromYmdHms(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]),
                    Integer.parseInt(d[3]), Integer.parseInt(d[4]), 0).getLunar().getEightChar();
            assertEquals(ec.getYear() + " " + ec.getMonth() + " " + ec.getDay() + " " + ec.getTime() + " ", got.toString());
        }
    }

    @Test
    public void badSignIsRefused() {
        // An absolute URL sends just this request to the second server instead of the default
        // base.
        String forgedBase = "http://127.0.0.1:" + forged.getAddress().getPort() + "/";
        JsonObject resp = (JsonObject) call(RxHttp.postForm(forgedBase + "api/userIsVip").add("userId", "u1").asClass(JsonObject.class))[0];
        assertEquals(-1, resp.get("code").getAsInt());
        assertFalse(resp.has("obj"));
        // the stub server's own signature passes, and the signed data comes as obj
        JsonObject ok = (JsonObject) call(RxHttp.postForm("api/userIsVip").add("userId", "u1").asClass(JsonObject.class))[0];
        assertEquals(200, ok.get("code").getAsInt());
        assertNotNull(ok.getAsJsonObject("obj"));
    }

    @Test
    public void errorsReachTheCaller() {
        // An unknown path is expected to come back as an ordinary value carrying code 404, not as
        // an error.
        JsonObject resp = (JsonObject) call(RxHttp.get("api/no/such/path").asClass(JsonObject.class))[0];
        assertEquals(404, resp.get("code").getAsInt());
        Object[] failed = call(RxHttp.get("http://127.0.0.1:" + forged.getAddress().getPort() + "/fail").asClass(JsonObject.class));
        // The error's text is the assertion message. A 500 must arrive only as an IOException,
        // with no value.
        assertTrue(String.valueOf(failed[1]), failed[1] instanceof java.io.IOException && failed[0] == null);
    }
}
