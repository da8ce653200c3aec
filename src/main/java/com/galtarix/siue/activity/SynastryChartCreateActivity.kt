/*
 * Lets a logged-in user pick two saved cases, one for each side, and asks the server to build a
 * combined chart from them. Tapping an add panel opens the case picker, and the chosen case comes
 * back as an EventBus event. That case is stored in leftCase or rightCase and drawn into that
 * side's views. The create button goes through the ad flow first, and only onAdSkipped calls
 * submitCreateRequest, which posts both cases as a form. A 200 code opens the detail screen for
 * the new chart and closes this one; any other result shows a toast.
 */
package com.galtarix.siue.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.account.user.session.UserManager
import app.feedback.AlmanacHelper
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import com.galtarix.siue.R
import com.galtarix.siue.ad.AdActivity
import com.galtarix.siue.dialog.ReportLoadingDialog
import com.galtarix.siue.entity.ComposingStickCaseModel
import com.galtarix.siue.entity.SynastryChartDetailResp
import com.galtarix.siue.entity.event.EventBusBean
import com.galtarix.siue.loginAndVip.ui.LoginIndexActivity
import com.galtarix.siue.util.FuncSwitchUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import app.rx.RxLifecycle
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

/**
 * @Description 合盘创建页
 */
@SuppressLint("SetTextI18n")
class SynastryChartCreateActivity : AdActivity() {

    /**
     * Picks the slot for the next case from doEvent: true stores it in rightCase, false in
     * leftCase. The viewAddReport panel sets it false and the viewAddReport2 panel sets it true.
     */
    private var isSelectingLeft: Boolean = false

    /**
     * Both stay null until a case arrives through doEvent, and the reset buttons set them back to
     * null; submitCreateRequest refuses to send while either is null.
     */
    private var leftCase: ComposingStickCaseModel? = null
    private var rightCase: ComposingStickCaseModel? = null

    override fun getLayoutId(): Int = R.layout.activity_synastry_chart

    companion object {
        /**
         * A logged-out caller is sent to the login screen instead, so this screen only opens for a
         * user with a session.
         */
        fun start(context: Context) {
            if (UserManager.getInstance().isLoggedIn()) {
                context.startActivity<SynastryChartCreateActivity>()
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }

    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("合盘")
        val backButton = topBar.addLeftBackImageButton()
        backButton.setOnSingleClickListener(400L) {
            finish()
        }
        bindClickListeners()
    }

    // Runs block only when more than delay ms have passed since this view's last accepted click; checkable views always pass
    private inline fun <T : View> T.setOnSingleClickListener(delay: Long, crossinline block: (T) -> Unit) {
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Only accepted clicks update the stored time, so the gap is measured from the last
            // accepted tap. With a 400 ms delay and the last accepted tap at 1000, a tap at 1300
            // (gap 300) is dropped and a tap at 1450 (gap 450) runs.
            if (currentTimeMillis - getLastClickTime() > delay || this is Checkable) {
                setLastClickTime(currentTimeMillis)
                block(this)
            }
        }
    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tvRecord).setOnSingleClickListener(400L) {
            SynastryChartListActivity.start(mContext)
        }

        findViewById<TextView>(R.id.tvSynastryChart).setOnSingleClickListener(400L) {
            // The request is not sent here; it is sent from onAdSkipped once the ad flow reports
            // back.
            showAdWithMessage("funcCreateSynastryChart")
        }

        findViewById<ImageView>(R.id.ivResetCase).setOnSingleClickListener(400L) {
            // Only the placeholder panel is shown again and the case is cleared; the filled text
            // views keep their old values under the panel.
            findViewById<LinearLayout>(R.id.viewAddReport).visibility = View.VISIBLE
            leftCase = null
        }

        findViewById<ImageView>(R.id.ivResetCase2).setOnSingleClickListener(400L) {
            findViewById<LinearLayout>(R.id.viewAddReport2).visibility = View.VISIBLE
            rightCase = null
        }

        findViewById<LinearLayout>(R.id.viewAddReport).setOnSingleClickListener(400L) {
            isSelectingLeft = false
            SelectComposingStickCaseActivity.start(mContext)
        }

        findViewById<LinearLayout>(R.id.viewAddReport2).setOnSingleClickListener(400L) {
            isSelectingLeft = true
            SelectComposingStickCaseActivity.start(mContext)
        }

        // 查看合盘示例
        findViewById<TextView>(R.id.tvExample).setOnSingleClickListener(400L) {
            // Opens a detail screen with fixed arguments, so it needs no selected cases.
            SynastryChartDetailActivity.launch(mContext, 11111, true)
        }
    }

    override fun onAdSkipped() {
        // post queues the submission on the view's message queue, so it runs on the UI thread
        // after this callback returns, which matters because it shows dialogs and tips.
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            submitCreateRequest()
        }
    }

    /**
     * Both sides are checked before any dialog or request, so a missing case returns early and
     * leaves nothing showing.
     */
    private fun submitCreateRequest() {
        // 检查左侧命主
        if (leftCase == null) {
            showNormalTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请先添加合盘命主")
            return
        }

        // 检查右侧命主
        if (rightCase == null) {
            showNormalTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请先添加合盘命主")
            return
        }

        // The same dialog instance is handed to both result handlers so whichever one runs can
        // dismiss it.
        val loadingDialog = ReportLoadingDialog(mContext, "正在加载", 1)
        loadingDialog.show()

        // Each side sends id, solar time, sex and name under Left or Right keys. The ?. calls can
        // only pass null if a case is reset between the check above and this point, which both run
        // on the same thread.
        RxHttp
            .postForm("api/baZi/createHePanData")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().getUserId())
            .add("userCaseIdLeft", leftCase?.id)
            .add("solarTimeLeft", leftCase?.solarTime)
            .add("sexLeft", leftCase?.sex)
            .add("userCaseNameLeft", leftCase?.caseName)
            .add("userCaseIdRight", rightCase?.id)
            .add("solarTimeRight", rightCase?.solarTime)
            .add("sexRight", rightCase?.sex)
            .add("userCaseNameRight", rightCase?.caseName)
            .asClass(SynastryChartDetailResp::class.java)
            .to(RxLifecycle.toMain(this))
            .subscribe(
                { resp ->
                    onSynastryCreated(loadingDialog, resp)
                },
                { e ->
                    showAnalysisError(loadingDialog, e)
                }
            )
    }

    private fun onSynastryCreated(loadingDialog: ReportLoadingDialog, resp: SynastryChartDetailResp) {
        // Closes the base class's loading dialog as well as this request's own dialog.
        dismissLoadingDialog()
        loadingDialog.dismiss()
        // Only code 200 counts as success: the feature use is recorded, the detail screen opens
        // with the returned id, and this screen finishes. Any other code shows the server message
        // tagged (01).
        if (resp.code == 200) {
            FuncSwitchUtils.recordFuncUse("funcCreateSynastryChart")
            SynastryChartDetailActivity.launch(mContext, resp.obj.hePanId)
            finish()
        } else {
            val toast = android.widget.Toast.makeText(
                this@SynastryChartCreateActivity,
                "分析失败(01)：${resp.msg}",
                android.widget.Toast.LENGTH_SHORT
            )
            toast.show()
        }
    }

    /**
     * The (02) tag separates a failed request or parse from a rejection by the server, which is
     * tagged (01).
     */
    private fun showAnalysisError(loadingDialog: ReportLoadingDialog, e: Throwable?) {
        loadingDialog.dismiss()
        dismissLoadingDialog()
        val toast = android.widget.Toast.makeText(
            this@SynastryChartCreateActivity,
            "分析失败(02)：${e?.message}",
            android.widget.Toast.LENGTH_SHORT
        )
        toast.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventBusBean) {
        // Only events with tag 10001 are handled. An event whose object2 is 1 is ignored, and
        // object1 must be a ComposingStickCaseModel, otherwise nothing changes.
        if (event.tag == 10001) {
            if (event.object2 == 1) {
                return
            }
            if (event.object1 is ComposingStickCaseModel) {
                val case = event.object1 as ComposingStickCaseModel
                // A second pick for the same side replaces the earlier case and redraws its views.
                if (isSelectingLeft) {
                    rightCase = case
                    fillRightCaseView(case)
                } else {
                    leftCase = case
                    fillLeftCaseView(case)
                }
            }
        }
    }

    private fun fillLeftCaseView(case: ComposingStickCaseModel) {
        // Hiding the add panel shows the filled card under it; the reset button makes the panel
        // visible again.
        findViewById<LinearLayout>(R.id.viewAddReport).visibility = View.GONE

        // 命主名称和性别
        findViewById<TextView>(R.id.tvCaseName).text = case.caseName
        val sexLabel = AlmanacHelper.getSexName(case.sex)
        findViewById<TextView>(R.id.tvSex).text = "(${sexLabel})"

        // 时间信息
        findViewById<TextView>(R.id.tvDateTime).text = "公历:${case.getDateFormat()}"
        findViewById<TextView>(R.id.tvLunarDateTime).text = "农历:${case.getLunarDateFormat()}"
        findViewById<TextView>(R.id.tvZodiac).text = "生肖:${case.animal}"

        // 天干地支
        bindValueText(findViewById(R.id.tvTianGanValue2), case.tianGanYear, case)
        bindValueText(findViewById(R.id.tvTianGanValue3), case.tianGanMonth, case)
        bindValueText(findViewById(R.id.tvTianGanValue4), case.tianGanDay, case)
        bindValueText(findViewById(R.id.tvTianGanValue5), case.tianGanHour, case)
        bindValueText(findViewById(R.id.tvDiZhiValue2), case.diZhiYear, case)
        bindValueText(findViewById(R.id.tvDiZhiValue3), case.diZhiMonth, case)
        bindValueText(findViewById(R.id.tvDiZhiValue4), case.diZhiDay, case)
        bindValueText(findViewById(R.id.tvDiZhiValue5), case.diZhiHour, case)
    }

    private fun fillRightCaseView(case: ComposingStickCaseModel) {
        // Mirrors fillLeftCaseView, using the view ids that end in 2.
        findViewById<LinearLayout>(R.id.viewAddReport2).visibility = View.GONE

        // 命主名称和性别
        findViewById<TextView>(R.id.tvCaseName2).text = case.caseName
        val sexLabel = AlmanacHelper.getSexName(case.sex)
        findViewById<TextView>(R.id.tvSex2).text = "(${sexLabel})"

        // 时间信息
        findViewById<TextView>(R.id.tvDateTime2).text = "公历:${case.getDateFormat()}"
        findViewById<TextView>(R.id.tvLunarDateTime2).text = "农历:${case.getLunarDateFormat()}"
        findViewById<TextView>(R.id.tvZodiac2).text = "生肖:${case.animal}"

        // 天干地支
        bindValueText(findViewById(R.id.tvTianGanValue22), case.tianGanYear, case)
        bindValueText(findViewById(R.id.tvTianGanValue32), case.tianGanMonth, case)
        bindValueText(findViewById(R.id.tvTianGanValue42), case.tianGanDay, case)
        bindValueText(findViewById(R.id.tvTianGanValue52), case.tianGanHour, case)
        bindValueText(findViewById(R.id.tvDiZhiValue22), case.diZhiYear, case)
        bindValueText(findViewById(R.id.tvDiZhiValue32), case.diZhiMonth, case)
        bindValueText(findViewById(R.id.tvDiZhiValue42), case.diZhiDay, case)
        bindValueText(findViewById(R.id.tvDiZhiValue52), case.diZhiHour, case)
    }

    private fun bindValueText(
        view: TextView,
        text: String?,
        case: ComposingStickCaseModel
    ) {
        view.text = text
        // A null value is looked up as an empty string, and the result is used as a colour
        // resource id.
        val colorRes = case.getColorInt(text ?: "")
        view.setTextColor(ContextCompat.getColor(mContext, colorRes))
    }
}
