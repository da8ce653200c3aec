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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * PENDING (step 2): moves to src/test/java once FuncSwitchUtils, VipRouter and AdActivity are in
 * the build (they wait on LoginIndexActivity, VipCenterActivity, VipPayActivity, VipConfigModel,
 * VipExpireDialog and the SwitchSet/EventBusBean entities). checkFuncAllowed asks api/userIsVip,
 * so the stub server must answer (StubServer.start as in NetworkLayerTest).
 * The gate: free use -> callback at once; logged out -> login; not VIP with is_show_func on ->
 * VIP screens, callback once the user is VIP; is_show_func off -> callback.
 */
@RunWith(RobolectricTestRunner.class)
public class VipGateTest {
    public static class GatedActivity extends AdActivity {
        int runs;
        @Override public int getLayoutId() { return android.R.layout.list_content; }
        @Override public void init() { }
        @Override public void onAdSkipped() { runs++; }
    }

    private GatedActivity activity;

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

    private String started() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Before
    public void setUp() throws Exception {
        UserManager.getInstance().logout();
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
