/*
 * Chooses where a screen goes when it asks for VIP access: the login page, a pay or VIP center
 * page, or straight back through an EmptyHolder event. The router is a lazily created singleton
 * held only by a weak reference.
 */
package app.main;

import android.content.Context;

import app.account.user.session.UserManager;
import app.feedback.VipConfigHolder;

import com.galtarix.siue.loginAndVip.model.VipConfigModel;
import com.galtarix.siue.loginAndVip.ui.LoginIndexActivity;
import com.galtarix.siue.loginAndVip.ui.VipCenterActivity;
import com.galtarix.siue.loginAndVip.ui.VipPayActivity;
import com.galtarix.siue.util.FuncSwitchUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class VipRouter {

	public static WeakReference<VipRouter> instance = new WeakReference<>(null);

	public static VipRouter getInstance() {
		VipRouter mDownManager = instance.get();
		if (mDownManager == null) instance = new WeakReference<>(mDownManager = new VipRouter());
		return mDownManager;
	}

	public final void requestLogin() {
		EventBus.getDefault().post(new EmptyHolder());
	}

	public void startVipFlow(Context activity) {
		if (activity == null) {
			requestLogin();
			return;
		}
		if (!UserManager.getInstance().isLoggedIn()) {
			LoginIndexActivity.startLoginPage(activity, false);
		} else if (!UserManager.getInstance().isVip() && FuncSwitchUtils.isShowFunc()) {
			VipConfigModel vipConfig = VipConfigHolder.getVipConfig();
			// The pay page opens only when the config exists, has a non-empty obj and has a
			// nonzero isOpen; otherwise the VIP center opens.
			if (vipConfig != null && !vipConfig.getObj().isEmpty() && vipConfig.getIsOpen() != 0) {
				VipPayActivity.launch(activity);
			} else {
				VipCenterActivity.start(activity);
			}
		} else {
			// This branch is reached when the user is already VIP or isShowFunc is false, and the
			// event lets the waiting screen finish at once.
			requestLogin();
		}
	}
}
