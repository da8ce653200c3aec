/*
 * Holds feature switches fetched from the server and decides whether the current user may use a
 * gated function. loadSwitchValues fills switchData, which every flag getter reads, and the gating
 * checks combine those flags with the user's VIP state and per-function use counts kept in
 * preferences. checkUserVip asks the server for VIP status in the background and reconciles the
 * local user, showing one of two dialogs. Both dialogs share the isDialogShowing flag, so only one
 * can be opened at a time.
 */
package com.galtarix.siue.util

import app.account.user.session.UserManager
import app.feedback.SharedPrefsStore
import com.galtarix.siue.App
import com.galtarix.siue.R
import com.galtarix.siue.dialog.VipExpireDialog
import com.galtarix.siue.entity.SwitchSetData
import com.galtarix.siue.entity.SwitchSetModel
import com.galtarix.siue.entity.event.EventBusBean
import com.galtarix.siue.loginAndVip.model.ApiModel
import com.galtarix.siue.loginAndVip.ui.VipCenterActivity
import com.blankj.utilcode.util.ActivityUtils
import rxhttp.wrapper.param.RxHttp
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus

object FuncSwitchUtils {

    /**
     * Set when either dialog opens and cleared only inside that dialog's button callback.
     */
    private var isDialogShowing = false
    /**
     * Null until the first response with code 200; until then every flag getter returns false and
     * payMethod returns 1.
     */
    private var switchData: SwitchSetData? = null

    /**
     * Builds a new store over the "FuncSwitchConfig" preferences on each call; the per-function
     * use counts live there.
     */
    fun funcPrefs(): SharedPrefsStore {
        return SharedPrefsStore(App.getInstance(), "FuncSwitchConfig")
    }

    @JvmStatic
    fun isHaveHePan(): Boolean {
        return switchData?.is_have_he_pan == true
    }

    @JvmStatic
    fun isHavePaiPanReportDetail(): Boolean {
        return switchData?.is_have_pai_pan_report_detail == true
    }

    private fun handleSwitchResult(data: SwitchSetModel) {
        // A non-200 response keeps the previous switches and posts no event.
        if (data.code != 200) {
            return
        }
        switchData = data.data
        // Event 99996 tells subscribers that fresh switch values are available.
        EventBus.getDefault().post(EventBusBean(99996))
    }

    @JvmStatic
    fun showVipExpireDialog() {
        if (isDialogShowing) {
            return
        }
        isDialogShowing = true
        val activity = ActivityUtils.getTopActivity()
        VipExpireDialog(
            activity,
            R.drawable.vip_guoqi,
            "您的会员已失效，请重新开通",
            "开通会员"
        ) { _, _ ->
            isDialogShowing = false
            // Opens the VIP center from the same top activity that hosted the dialog.
            VipCenterActivity.start(activity)
        }.show()
    }

    @JvmStatic
    fun isShowUpdateVersion(): Boolean {
        return switchData?.is_show_update_version == true
    }

    // Non-VIP users may use each function once when VIP is required
    @JvmStatic
    fun checkFuncAllowed(funName: String): Boolean {
        // When the function switch is off or not yet loaded, nothing is gated.
        if (isFuncHidden()) {
            return true
        }
        // Only starts an asynchronous request, so the isVip check below still sees the local state
        // from before this call.
        checkUserVip()
        if (UserManager.getInstance().isVip()) {
            return true
        }
        val usedCount = funcPrefs().getInt("FuncUseCount$funName", 0)
        // For a non-VIP user with needVip false, a count of 0 allows the function, and after one
        // recordFuncUse the count of 1 blocks it; with needVip true it is always blocked.
        if (needVip() || usedCount >= 1) {
            return false
        }
        return true
    }

    @JvmStatic
    fun loadSwitchValues() {
        val request = RxHttp.post("api/switch/getSwitchValueByParam")
        request.addParam("appid", "YOUR_APP_ID")
        request.addParam("channel", App.getInstance().getString(R.string.channel))
        request.addParam("versionCode", 203)
        request.addParam("userId", UserManager.getInstance().getUserId())
        request.addParam("packageName", "com.galtarix.siue")
        // Errors are swallowed, so a failed load leaves switchData as it was.
        request.asClass<SwitchSetModel>(SwitchSetModel::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ value ->
                handleSwitchResult(value)
            }, { _ ->
            })
    }

    @JvmStatic
    fun isShowInstall(): Boolean {
        return switchData?.is_show_install == true
    }

    @JvmStatic
    fun showVipResultTipsDialog() {
        if (isDialogShowing) {
            return
        }
        isDialogShowing = true
        val activity = ActivityUtils.getTopActivity()
        val tip = activity.getString(R.string.text_vip_result_tips)
        VipExpireDialog(
            activity,
            R.drawable.vip_guoqi,
            tip,
            "刷新结果"
        ) { _, dialog ->
            isDialogShowing = false
            dialog.dismiss()
            // Event 99998 asks subscribers to refresh after the user confirms.
            EventBus.getDefault().post(EventBusBean(99998))
        }.show()
    }

    @JvmStatic
    fun isShowFunc(): Boolean {
        return switchData?.is_show_func == true
    }

    @JvmStatic
    fun isShowGuZhong(): Boolean {
        return switchData?.is_show_gu_zhong == true
    }

    @JvmStatic
    fun isShowHePanParaphrase(): Boolean {
        return switchData?.is_show_he_pan_paraphrase == true
    }

    @JvmStatic
    fun isHavePaiPanReport(): Boolean {
        return switchData?.is_have_pai_pan_report == true
    }

    @JvmStatic
    fun canUseByCount(usedCount: Int, limit: Int): Boolean {
        if (isFuncHidden()) {
            return true
        }
        checkUserVip()
        if (UserManager.getInstance().isVip()) {
            return true
        }
        if (usedCount >= limit) {
            return false
        }
        return true
    }

    @JvmStatic
    fun recordFuncUse(funName: String) {
        // VIP use is never counted, and nothing is counted while needVip is true.
        if (UserManager.getInstance().isVip()) {
            return
        }
        val prefs = funcPrefs()
        if (!needVip()) {
            val key = "FuncUseCount$funName"
            // Uses the same key format that checkFuncAllowed reads.
            prefs.putInt(key, prefs.getInt(key, 0) + 1)
        }
    }

    // Syncs the local VIP state with the server's answer
    private fun handleVipResult(value: ApiModel) {
        if (value.code == 200) {
            val obj = value.obj
            // A local VIP whom the server reports as non-VIP is downgraded and told that
            // membership has lapsed.
            if (UserManager.getInstance().isVip() && obj.isVip == 0) {
                UserManager.getInstance().downgradeVip()
                showVipExpireDialog()
                return
            }
            if (!UserManager.getInstance().isVip() && obj.isVip == 1) {
                // A server-confirmed VIP replaces the local user, and the tips dialog lets them
                // refresh the result.
                UserManager.getInstance().updateUser(obj)
                showVipResultTipsDialog()
            }
            return
        }
        // Code -1 downgrades silently, and any other code changes nothing.
        if (value.code == -1) {
            UserManager.getInstance().downgradeVip()
        }
    }

    @JvmStatic
    fun isShowAncientBook(): Boolean {
        return switchData?.is_show_ancient_book == true
    }

    @JvmStatic
    fun checkUserVip() {
        val request = RxHttp.post("api/userIsVip")
        request.addParam("appid", "YOUR_APP_ID")
        request.addParam("userId", UserManager.getInstance().getUserId())
        // The result is handled on the main thread so the dialogs can be shown.
        request.asClass<ApiModel>(ApiModel::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { value ->
                handleVipResult(value)
            }
    }

    fun payReferer(): String {
        return switchData?.payReferer ?: ""
    }

    fun payMethod(): Int {
        // Falls back to 1 while switches are missing or the field is null.
        return switchData?.payMethod ?: 1
    }

    fun isFuncHidden(): Boolean {
        // Returns true before any switches load, which lets every gate pass.
        return !isShowFunc()
    }

    fun needVip(): Boolean {
        return switchData?.if_need_vip == true
    }

    fun wxPayMethod(): Int {
        // Falls back to 1 in the same way as payMethod.
        return switchData?.wxPayMethod ?: 1
    }

}
