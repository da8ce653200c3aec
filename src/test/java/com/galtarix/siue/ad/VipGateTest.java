/*
 * Tests the function gate that AdActivity.showAd and FuncSwitchUtils.checkFuncAllowed apply. A
 * minimal AdActivity subclass counts how often the gated callback runs. The tests install the
 * switch data by reflection, so no switch request is needed, and set the user locally. resetGate
 * clears the JVM-wide gate state before and after every test, and other test classes call it for
 * the same reason.
 */
package com.galtarix.siue.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.account.user.session.UserManager;

import com.galtarix.siue.entity.SwitchSetData;
import com.galtarix.siue.loginAndVip.model.User;
import com.galtarix.siue.util.FuncSwitchUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import stubserver.StubServer;

/**
 * checkFuncAllowed and showAd ask api/userIsVip of the server stand-in. The gate: free use ->
 * callback at once; logged out -> login; not VIP with is_show_func on -> VIP screens, callback
 * once the user is VIP; is_show_func off -> callback.
 */
@RunWith(RobolectricTestRunner.class)
public class VipGateTest {
    /**
     * Uses a stock platform layout and does nothing in init; runs counts each onAdSkipped call, so
     * the tests can see whether the gate let the call through.
     */
    public static class GatedActivity extends AdActivity {
        int runs;
        @Override public int getLayoutId() { return android.R.layout.list_content; }
        @Override public void init() { }
        @Override public void onAdSkipped() { runs++; }
    }

    private GatedActivity activity;

    /**
     * Writes is_show_func into a fresh SwitchSetData and installs it as FuncSwitchUtils' private
     * switchData, which has the same effect as a switch answer arriving from the server.
     */
    private static void showFunc(boolean on) throws Exception {
        SwitchSetData data = new SwitchSetData();
        Field f = SwitchSetData.class.getDeclaredField("is_show_func");
        f.setAccessible(true);
        f.set(data, on);
        Field s = FuncSwitchUtils.class.getDeclaredField("switchData");
        s.setAccessible(true);
        s.set(FuncSwitchUtils.INSTANCE, data);
    }

    private static void login(int vip) {
        User user = new User();
        user.setUserId("u1");
        user.setVip(vip);
        UserManager.getInstance().setUser(user);
    }

    @After
    public void tearDown() throws Exception {
        // the gate's api/userIsVip answers land here, not in a later test
        for (int i = 0; i < 10; i++) {
            // Each of the ten rounds waits 30 ms for a network answer, then idles the looper so
            // the answer is delivered before the next test starts.
            Thread.sleep(30);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // an earlier test's screen would take the gate's EmptyHolder and clear the pending name
        org.greenrobot.eventbus.EventBus.getDefault().unregister(activity);
        resetGate();
    }

    private String started() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started. getNextStartedActivity consumes the intent, so
        // each call reports a new start.
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @BeforeClass
    public static void server() {
        System.setProperty("server.base.url", StubServer.start(0).baseUrl());
    }

    /** The gate's JVM-wide state: the user, the switch values, the expiry dialog's showing flag. */
    public static void resetGate() throws Exception {
        UserManager.getInstance().logout();
        // A null switchData means no switch answer has arrived yet, and false means no expiry
        // dialog is showing.
        for (String name : new String[]{"switchData", "isDialogShowing"}) {
            Field f = FuncSwitchUtils.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(FuncSwitchUtils.INSTANCE, name.equals("switchData") ? null : false);
        }
    }

    @Before
    public void setUp() throws Exception {
        // The order matters: the gate is cleared and the single switch value is installed before
        // the activity is built, so the activity starts against a known gate.
        resetGate();
        FuncSwitchUtils.INSTANCE.funcPrefs().clear();
        showFunc(true);
        activity = Robolectric.buildActivity(GatedActivity.class).setup().get();
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        activity.showAd();
        assertTrue(started().contains("Login"));
        assertEquals(0, activity.runs);
    }

    @Test
    public void nonVipGoesToTheVipScreensAndOnOnceVip() {
        login(0);
        activity.showAd();
        assertTrue(started().contains("Vip"));
        assertEquals(0, activity.runs);
        // Turning the user VIP alone triggers the pending callback; showAd is not called again.
        login(1);
        assertEquals(1, activity.runs);
    }

    @Test
    public void switchOffLetsEveryoneThrough() throws Exception {
        login(0);
        showFunc(false);
        activity.showAd();
        assertNull(started());
        assertEquals(1, activity.runs);
    }

    /**
     * The free use is counted per key. After funcX is recorded as used, its next call goes to the
     * VIP screens, while funcY still gets its one free pass.
     */
    @Test
    public void oneFreeUsePerFunctionKey() {
        login(0);
        activity.showAd("funcX");
        assertEquals(1, activity.runs);
        assertNull(started());
        FuncSwitchUtils.recordFuncUse("funcX");
        activity.showAd("funcX");
        assertEquals(1, activity.runs);
        assertTrue(started().contains("Vip"));
        activity.showAd("funcY");
        assertEquals(2, activity.runs);
    }

    @Test
    public void vipAndSwitchOffAreAlwaysFree() throws Exception {
        // A recorded use of funcX by a non-VIP user is refused while the switch is on. Turning the
        // switch off, or making the user VIP, allows it again.
        login(0);
        FuncSwitchUtils.recordFuncUse("funcX");
        assertFalse(FuncSwitchUtils.checkFuncAllowed("funcX"));
        showFunc(false);
        assertTrue(FuncSwitchUtils.checkFuncAllowed("funcX"));
        showFunc(true);
        login(1);
        assertTrue(FuncSwitchUtils.checkFuncAllowed("funcX"));
    }
}
