/*
 * Attaches HourCalendarFragment for one date to a bare activity and waits for its hour list to
 * fill. It then checks every one of the twelve rows against the lunar time that cn.6tail:lunar
 * gives for the matching even hour.
 */
package app.bazi.main.fragment;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galtarix.siue.R;
import com.galtarix.siue.entity.PerpetualCalendarHourModel;
import com.nlf.calendar.LunarTime;
import com.nlf.calendar.Solar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.bazi.adapter.PerpetualCalendarHourAdapter;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 时辰详解 tab: the twelve hours of the day asked, each with the 吉/凶 that cn.6tail:lunar gives. */
@RunWith(RobolectricTestRunner.class)
public class HourCalendarFragmentTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(18080);
    }

    @Test
    public void twelveHoursWithTheirLuck() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        HourCalendarFragment fragment = HourCalendarFragment.Companion.newInstance("2024年02月10日");
        // commitNow creates the fragment's view at once, so requireView can find the list right
        // after it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView rv = fragment.requireView().findViewById(R.id.rvTimeData);
        List<PerpetualCalendarHourModel> hours = ((PerpetualCalendarHourAdapter) rv.getAdapter()).getData();
        // The list fills later. The loop polls up to 200 times, 25 ms apart (about five seconds),
        // and drains the main looper each time so posted results reach the adapter.
        for (int i = 0; i < 200 && hours.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(12, hours.size());
        for (int i = 0; i < 12; i++) {
            // Hour i starts at 2·i o'clock. For example, i = 1 is 02:00, inside the 丑 hour, and i
            // = 0 is midnight, in the 子 hour.
            LunarTime t = Solar.fromYmdHms(2024, 2, 10, i * 2, 0, 0).getLunar().getTime();
            PerpetualCalendarHourModel m = hours.get(i);
            assertTrue(m.getHourTitle().startsWith(t.getZhi() + "时"));
            assertEquals(t.getGanZhi(), m.getHourSizhu());
            assertEquals("吉".equals(t.getTianShenLuck()) ? R.drawable.icon_ji : R.drawable.icon_xiong, m.getJiStatusImageRes());
        }
    }
}
