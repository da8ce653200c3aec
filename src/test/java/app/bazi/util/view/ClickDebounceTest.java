/*
 * Checks two click guards. ViewClicks.singleClick drops taps on a view that come closer together
 * than a given interval. ClickGuard applies a static 200 ms check.
 */
package app.bazi.util.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickDebounceTest {

    @Test
    public void secondTapInsideIntervalIsDroppedAndOneAfterItPasses() {
        View view = new View(RuntimeEnvironment.getApplication());
        int[] runs = {0};
        ViewClicks.singleClick(view, 400L, v -> { runs[0]++; return Unit.INSTANCE; });
        view.performClick();
        view.performClick();
        // The second tap comes within 400 ms of the first, so only one run counts.
        assertEquals(1, runs[0]);
        // as if 401 ms had passed since the accepted tap
        ViewClicks.setLastClickTimeOf(view, System.currentTimeMillis() - 401);
        view.performClick();
        assertEquals(2, runs[0]);
        // Both accessors must read the same stored time for the view.
        assertEquals(ViewClicks.lastClickTimeOf(view), ViewClickKtKt.getLastClickTime(view));
    }

    @Test
    public void clickGuardRejectsARepeatWithin200ms() {
        // Zero makes the first call look long after any earlier tap.
        ClickGuard.lastClickTime = 0;
        assertFalse(ClickGuard.isFastClick());
        // When the check is called again at once, it now reports a fast click.
        assertTrue(ClickGuard.isFastClick());
        ClickGuard.lastClickTime = System.currentTimeMillis() - 201;
        assertFalse(ClickGuard.isFastClick());
    }
}
