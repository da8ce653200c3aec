/*
 * Fetches a list of days for one activity from a local stub server over RxHttp. It binds the list
 * to WelleVikAdapter inside a laid-out RecyclerView. Then it checks each listed day against
 * cn.6tail:lunar and checks the first row's text.
 */
package app.bazi.adapter;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtarix.siue.R;
import com.galtarix.siue.entity.WelleVikListModel;
import com.galtarix.siue.entity.WelleVikListResp;
import com.nlf.calendar.Solar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rxhttp.wrapper.param.RxHttp;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 选吉日 detail: the days listed for an activity are only days whose 宜 holds it. */
@RunWith(RobolectricTestRunner.class)
public class WelleVikAdapterTest {
    @BeforeClass
    public static void server() throws Exception {
        // The stub server on port 18080 answers the request below; it starts once for the whole
        // class.
        StubServer.start(18080);
    }

    @Test
    public void luckyDaysHoldTheActivity() {
        WelleVikListResp resp = RxHttp.postForm("api/baZi/getAuspiciousDayList").add("appid", "YOUR_APP_ID").add("userId", "")
                .add("year", "2024").add("month", "03").add("day", "01").add("suitable", "嫁娶")
                .asClass(WelleVikListResp.class).blockingFirst();
        assertEquals(200, resp.getCode());
        assertFalse(resp.getObj().isEmpty());
        WelleVikAdapter adapter = new WelleVikAdapter();
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        rv.setAdapter(adapter);
        adapter.setList(resp.getObj());
        rv.measure(0, 0);
        // A tall fixed layout plus draining the main looper make the adapter create and bind its
        // rows, so getChildAt(0) returns a bound row and not null.
        rv.layout(0, 0, 1080, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        for (WelleVikListModel day : adapter.getData()) {
            // Each day's year, month and day come back as strings and are parsed to numbers before
            // Solar gets them.
            Solar noon = Solar.fromYmdHms(Integer.parseInt(day.getYear()), Integer.parseInt(day.getMonth()), Integer.parseInt(day.getDay()), 12, 0, 0);
            assertTrue(noon.getLunar().getDayYi().contains("嫁娶"));
        }
        TextView first = rv.getChildAt(0).findViewById(R.id.txtSuitable);
        assertTrue(first.getText().toString().contains("嫁娶"));
    }
}
