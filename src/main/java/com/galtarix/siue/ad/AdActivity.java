package com.galtarix.siue.ad;

import android.os.Bundle;

import app.account.user.session.UserManager;
import app.main.EmptyHolder;
import app.main.VipRouter;

import com.galtarix.siue.base.BaseActivity;
import com.galtarix.siue.loginAndVip.model.UserEvent;
import com.galtarix.siue.util.FuncSwitchUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The gate in front of paid functions, the activity version of app.main.BaseAdActivity: showAd
 * runs onAdSkipped at once while the function key still has its free use, otherwise VipRouter
 * sends a logged-out user to login and a non-VIP user (with the VIP switch on) to the VIP
 * screens, and posts EmptyHolder when the user may go on, which runs onAdSkipped.
 */
public abstract class AdActivity extends BaseActivity {
    public static long adShowTime;
    public static long adDelayMillis;
    /** The screen class that started the gate last; only it gets the callback. */
    public static String pendingAdClassName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    public void showAd() {
        FuncSwitchUtils.checkUserVip();
        pendingAdClassName = getClass().getName();
        VipRouter.getInstance().startVipFlow(this);
    }

    public void showAd(String funcName) {
        if (FuncSwitchUtils.checkFuncAllowed(funcName)) {
            onAdSkipped();
            return;
        }
        pendingAdClassName = getClass().getName();
        VipRouter.getInstance().startVipFlow(this);
    }

    public void showAdWithMessage(String funcName) {
        showAd(funcName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(EmptyHolder event) {
        if (getClass().getName().equals(pendingAdClassName)) {
            pendingAdClassName = null;
            onAdSkipped();
        }
    }

    /** After login or a purchase: a user who is now VIP goes on with the pending function. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doUserEvent(UserEvent event) {
        if (UserManager.getInstance().isVip() && getClass().getName().equals(pendingAdClassName)) {
            pendingAdClassName = null;
            onAdSkipped();
        }
    }

    /** The gated function; subclasses override. */
    public void onAdSkipped() {
    }
}
