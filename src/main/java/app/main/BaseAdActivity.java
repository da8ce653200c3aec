/*
 * Routes a screen through the VIP flow and calls it back through EventBus events. Before starting
 * the flow, it records its class name in AdActivity.pendingAdClassName. An EmptyHolder event then
 * clears that name and runs onAdFinished, while a UserEvent for a VIP user runs onVipAccess.
 */
package app.main;

import android.os.Bundle;

import app.account.user.session.UserManager;
import app.common.base.BaseDialogFragment;

import com.galtarix.siue.ad.AdActivity;
import com.galtarix.siue.loginAndVip.model.UserEvent;
import com.galtarix.siue.util.FuncSwitchUtils;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAdActivity extends BaseDialogFragment {

	public void showAd(){
		FuncSwitchUtils.checkUserVip();
		AdActivity.pendingAdClassName = getClass().getName();
		VipRouter.getInstance().startVipFlow(activity);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public  void  adClose(EmptyHolder eventModel) {
		// Matching by class name means only the screen that started the flow reacts. Clearing the
		// name first keeps a second event from repeating onAdFinished.
		if(getClass().getName().equals(AdActivity.pendingAdClassName)) {
			AdActivity.pendingAdClassName = null;
			onAdFinished();
		}
	}

	// 由子类覆写
	public void onAdFinished(){

	}
	// 由子类覆写
	public void onVipAccess(){

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void doUserEvent(UserEvent userEvent) {
		if(UserManager.getInstance().isVip() && getClass().getName().equals(AdActivity.pendingAdClassName)){
			onVipAccess();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerEventBus();
	}

	public  void startAdIfNeeded(String cla) {
		if(FuncSwitchUtils.checkFuncAllowed(cla)) {
			onAdFinished();
			return;
		}
		AdActivity.pendingAdClassName = getClass().getName();
		VipRouter.getInstance().startVipFlow(activity);
	}
}
