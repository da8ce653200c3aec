package com.galtarix.siue.loginAndVip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtarix.siue.R;
import com.galtarix.siue.ad.AdActivity;
import com.galtarix.siue.dialog.BuyExitCouponTipsDialog;
import com.galtarix.siue.dialog.BuyProtocolTipDialog;
import com.galtarix.siue.dialog.VipExpireDialog;
import com.galtarix.siue.loginAndVip.model.User;
import com.galtarix.siue.loginAndVip.model.VipActivityModel;
import com.galtarix.siue.loginAndVip.ui.ChangePasswordActivity;
import com.galtarix.siue.loginAndVip.ui.LoginPasswordActivity;
import com.galtarix.siue.loginAndVip.ui.RegisterActivity;
import com.galtarix.siue.loginAndVip.ui.UserActivity;
import com.galtarix.siue.loginAndVip.ui.VipCenterActivity;
import com.galtarix.siue.loginAndVip.ui.VipPrivilegeActivity;
import com.galtarix.siue.util.FuncSwitchUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.account.user.session.UserManager;
import app.bazi.util.view.ClickGuard;
import stubserver.StubServer;

/** Jobs 23-25: accounts on the server stand-in, and VIP purchase with the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndVipTest {
    @BeforeClass
    public static void server() {
        // a free port: other builds on this machine may hold 18080
        System.setProperty("server.base.url", StubServer.start(0).baseUrl());
    }

    @Before
    public void clean() {
        // The server and the session are cleared per test, so each test starts with no accounts
        // and no user.
        StubServer.reset();
        UserManager.getInstance().logout();
    }

    /**
     * Idles the main looper for up to 15 s. A timeout is silent, and the caller's assertions
     * report the failure.
     */
    private static void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Idles for a fixed 1.5 s, for work that has no state to wait on.
     */
    private static void settle() {
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap on a view whose layout names the screen's click handler. */
    private static void tap(Activity a, int id) {
        // Zeroed so ClickGuard's last-click time cannot swallow a tap that closely follows an
        // earlier one.
        ClickGuard.lastClickTime = 0;
        a.findViewById(id).performClick();
    }

    private static boolean tipSays(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && contains(d.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search for a TextView whose text contains the string.
     */
    private static boolean contains(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (contains(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static void register(String account, String password) {
        RegisterActivity a = Robolectric.setupActivity(RegisterActivity.class);
        type(a, R.id.et_account, account);
        type(a, R.id.et_password, password);
        type(a, R.id.et_password1, password);
        // The policy tick comes before 注册, as the login screen refuses without it.
        tap(a, R.id.login_policy);
        tap(a, R.id.register);
        waitFor(a::isFinishing);
    }

    private static LoginPasswordActivity login(String account, String password, boolean agree) {
        LoginPasswordActivity a = Robolectric.setupActivity(LoginPasswordActivity.class);
        type(a, R.id.login_account, account);
        type(a, R.id.login_password, password);
        if (agree) tap(a, R.id.login_policy);
        tap(a, R.id.login);
        // Waits until the screen finishes (accepted) or a tip containing "错误" shows (refused), up
        // to 15 s.
        waitFor(() -> a.isFinishing() || ShadowDialog.getLatestDialog() != null && tipSays("错误"));
        return a;
    }

    @Test
    public void registerThenLogIn() {
        register("tester01", "secret01");
        assertTrue(UserManager.getInstance().isLoggedIn());
        UserManager.getInstance().logout();
        assertTrue(login("tester01", "secret01", true).isFinishing());
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("tester01", UserManager.getInstance().getUser().getUsername());
    }

    @Test
    public void wrongPasswordIsRefused() {
        register("tester02", "secret02");
        UserManager.getInstance().logout();
        LoginPasswordActivity a = login("tester02", "wrong-pw", true);
        assertFalse(a.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(tipSays("账号或密码错误"));
    }

    @Test
    public void loginWithoutPolicyTickIsRefused() {
        register("tester03", "secret03");
        UserManager.getInstance().logout();
        LoginPasswordActivity a = Robolectric.setupActivity(LoginPasswordActivity.class);
        type(a, R.id.login_account, "tester03");
        type(a, R.id.login_password, "secret03");
        // No policy tick. The tip is checked right after the tap with no wait, so the refusal
        // comes before any server round trip.
        tap(a, R.id.login);
        assertTrue(tipSays("请阅读并同意隐私政策和用户协议"));
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void changedPasswordReplacesTheOld() {
        register("tester04", "secret04");
        ChangePasswordActivity c = Robolectric.setupActivity(ChangePasswordActivity.class);
        type(c, R.id.login_password, "secret04");
        type(c, R.id.login_password1, "newpass04");
        type(c, R.id.login_password2, "newpass04");
        tap(c, R.id.change);
        waitFor(c::isFinishing);
        UserManager.getInstance().logout();
        // The old password must now be refused and the new one accepted.
        assertFalse(login("tester04", "secret04", true).isFinishing());
        assertTrue(login("tester04", "newpass04", true).isFinishing());
    }

    @Test
    public void logOutAndDeleteAccount() {
        register("tester05", "secret05");
        UserActivity u = Robolectric.setupActivity(UserActivity.class);
        // The change-password entry is visible for an account registered with a password.
        assertEquals(View.VISIBLE, u.findViewById(R.id.changePassword).getVisibility()); // an account registered with a password
        tap(u, R.id.loginOut);
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(login("tester05", "secret05", true).isFinishing());
        UserActivity u2 = Robolectric.setupActivity(UserActivity.class);
        u2.deleteAccount();
        waitFor(u2::isFinishing);
        assertFalse(UserManager.getInstance().isLoggedIn());
        // A deleted account can no longer log in.
        assertFalse(login("tester05", "secret05", true).isFinishing());
    }

    private static VipCenterActivity vipCenter(Intent intent) {
        VipCenterActivity v = Robolectric.buildActivity(VipCenterActivity.class, intent).setup().get();
        RecyclerView goods = v.findViewById(R.id.rvVipConfig);
        waitFor(() -> goods.getAdapter().getItemCount() > 0);
        return v;
    }

    @Test
    public void vipCenterShowsTheServersGoods() {
        register("tester06", "secret06");
        VipCenterActivity v = vipCenter(null);
        // The server sends three goods; 年度会员 at ¥49.90 is selected by default.
        assertEquals(3, v.mVipConfigAdapter.getItemCount());
        assertEquals("年度会员", v.mVipConfigAdapter.getSelectedItem().getAccName());
        assertEquals("¥49.90", ((TextView) v.findViewById(R.id.tvTotalPrice)).getText().toString());
    }

    @Test
    public void unpaidPurchaseLeavesTheUserNotVip() {
        register("tester07", "secret07");
        VipCenterActivity v = vipCenter(null);
        // buyNow is set selected before every purchase tap in these tests.
        v.findViewById(R.id.buyNow).setSelected(true);
        tap(v, R.id.openVip);
        // This user is not marked paid on the server, so the purchase ends unfinished.
        waitFor(() -> tipSays("支付未完成"));
        assertTrue(tipSays("支付未完成，您还不是会员"));
        assertFalse(UserManager.getInstance().isVip());
        assertFalse(v.isFinishing());
    }

    /** A paid function behind the gate; onAdSkipped runs when the user may use it. */
    public static class Gated extends AdActivity {
        boolean opened;

        @Override
        public int getLayoutId() {
            // Any layout will do; only the gate's behaviour is under test.
            return R.layout.item_nav;
        }

        @Override
        public void init() {
        }

        @Override
        public void onAdSkipped() {
            opened = true;
        }
    }

    @Test
    public void paidPurchaseMakesTheUserVipAndOpensTheGate() {
        register("tester08", "secret08");
        // Switch values are loaded and awaited first so the gate is active when showAd runs.
        FuncSwitchUtils.loadSwitchValues();
        waitFor(FuncSwitchUtils::isShowFunc);
        Gated gated = Robolectric.setupActivity(Gated.class);
        gated.showAd();
        settle();  // the gate's own VIP check comes back: still not VIP
        // A user who is not VIP is sent to the VIP center, and the function stays closed.
        Intent next = shadowOf(gated).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(gated.opened);
        // The user is marked paid before the purchase so the server confirms it.
        StubServer.setPaid(UserManager.getInstance().getUserId(), true);
        // The VIP center is built from the intent the gate started, so a finished purchase reaches
        // back to Gated.
        VipCenterActivity v = vipCenter(next);
        v.findViewById(R.id.buyNow).setSelected(true);
        tap(v, R.id.openVip);
        waitFor(v::isFinishing);
        assertTrue(UserManager.getInstance().isVip());
        assertTrue(gated.opened);
    }

    @Test
    public void agreedPurchaseProtocolIsNotAskedAgain() {
        register("tester11", "secret11");
        VipPrivilegeActivity p = Robolectric.setupActivity(VipPrivilegeActivity.class);
        settle(); // the goods and their pay channel come in
        tap(p, R.id.openVip);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOpenVip).performClick(); // BuyProtocolTipDialog: agree and buy
        settle();
        tap(p, R.id.openVip);
        settle();
        // Two taps on openVip must show the protocol dialog only once after it was agreed to.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BuyProtocolTipDialog).count());
    }

    @Test
    public void exitWithALiveCouponShowsTheCouponDialog() {
        register("tester09", "secret09");
        VipCenterActivity v = vipCenter(null);
        // The coupon has a countdown of 30, which makes it live when back is pressed.
        v.setVipActivityModel(new Gson().fromJson("{\"code\":200,\"couponList\":[{\"id\":1,\"vipType\":\"year\",\"price\":\"10\",\"cDown\":30}]}", VipActivityModel.class));
        // With a live coupon, back must show the coupon dialog and leave the screen open.
        v.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BuyExitCouponTipsDialog);
        assertFalse(v.isFinishing());
    }

    @Test
    public void expiredVipGetsTheExpireDialogOnce() {
        register("tester10", "secret10");
        // This screen is built first so the dialog's button has a screen to start the VIP center
        // from.
        UserActivity top = Robolectric.setupActivity(UserActivity.class);
        User user = UserManager.getInstance().getUser();
        // The VIP flag is set only locally; the server has no payment for this user, so its check
        // clears the flag.
        user.setVip(1);
        UserManager.getInstance().setUser(user);
        FuncSwitchUtils.checkUserVip();
        waitFor(() -> !UserManager.getInstance().isVip());
        // A second check once the user is no longer VIP must not show the dialog again.
        FuncSwitchUtils.checkUserVip();
        settle();
        long shown = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof VipExpireDialog).count();
        assertEquals(1, shown);
        assertFalse(UserManager.getInstance().isVip());
        // 开通会员 opens the VIP center over the screen the user is on
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        Intent next = shadowOf(top).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), next.getComponent().getClassName());
    }
}
