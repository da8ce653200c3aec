/*
 * Lets a logged-in user choose a saved chart case and request a generated report for it, with each
 * request limited by a per-user usage quota and a server price config. On init it sends two
 * independent requests, quota and price, and their callbacks fill useCount and priceConfig and
 * rebuild the tips text. The case comes either from the intent extra or later through an EventBus
 * event. Tapping generate checks a feature switch, a selected case and the remaining quota, then
 * opens either a report type dialog or the pay screen. A generation request raises the local used
 * count before the request is sent, and the error, non-200 and 202 responses roll it back.
 */
package com.galtarix.siue.activity

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.feedback.AlmanacHelper
import app.bazi.util.view.singleClick
import app.account.user.session.UserManager
import app.rx.RxLifecycle

import com.galtarix.siue.R
import com.galtarix.siue.ad.AdActivity
import com.galtarix.siue.dialog.CSReportTypeDialog
import com.galtarix.siue.dialog.CommonTipsDialog
import com.galtarix.siue.dialog.ReportLoadingDialog
import com.galtarix.siue.entity.ComposingStickCaseModel
import com.galtarix.siue.entity.GenerateReportStatusResp
import com.galtarix.siue.entity.UseCountModel
import com.galtarix.siue.entity.UseCountResp
import com.galtarix.siue.entity.event.EventBusBean
import com.galtarix.siue.entity.event.ServerPriceConfigModel
import com.galtarix.siue.entity.event.ServerPriceConfigResp
import com.galtarix.siue.loginAndVip.ui.CSReportPayActivity
import com.galtarix.siue.loginAndVip.ui.LoginIndexActivity
import com.galtarix.siue.util.FuncSwitchUtils
import com.blankj.utilcode.util.SpanUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import rxhttp.wrapper.param.RxHttp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

@SuppressLint("")
class CSGenerateReportActivity : AdActivity() {

    /**
     * Null means no case is selected. checkAndGenerate and generateReport both stop with a notice
     * tip in that case, and the reset button sets it back to null.
     */
    private var caseModel: ComposingStickCaseModel? = null
    /**
     * Stays null until the price request returns code 200. Without it, an out-of-quota tap shows
     * an error tip instead of opening the pay screen.
     */
    private var priceConfig: ServerPriceConfigModel? = null
    /**
     * Holds useNumber, haveNumber and freeCount. After loading, it is changed only locally by
     * generateReport and decrementUseCount, and tag 10002 in doEvent fetches it again.
     */
    private var useCount: UseCountModel? = null

    companion object {
        /**
         * Logged-out users are sent to the login screen instead, so this activity only opens for a
         * logged-in user.
         */
        fun start(context: Context) {
            if (UserManager.getInstance().isLoggedIn()) {
                context.startActivity<CSGenerateReportActivity>()
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cs_genarate_report
    }

    /**
     * The quota and price loads are asynchronous, so useCount and priceConfig may still be null if
     * the user taps generate right after opening.
     */
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().singleClick(400) { finish() }
        initClickListeners()
        loadUseCount()
        loadServerPrice()

        // The extra is read as a nullable case. When it is absent, the add-case view stays visible
        // until a case arrives through doEvent.
        val model = intent.getSerializableExtra("key_model") as ComposingStickCaseModel?
        if (model != null) {
            caseModel = model
            bindModel(model)
        }
    }

    private fun initClickListeners() {
        findViewById<TextView>(R.id.tvReportExample).singleClick(400) { CSReportDetailActivity.start(mContext, "", 0, true) }
        findViewById<TextView>(R.id.tvGenerateReport).singleClick(400) { checkAndGenerate() }
        findViewById<TextView>(R.id.tvReportList).singleClick(400) { CSReportListActivity.start(mContext) }
        // Shows the add-case view over the card again and drops the selected case. The bound text
        // views are left as they were.
        findViewById<ImageView>(R.id.ivResetCase).singleClick(400) {
            findViewById<LinearLayout>(R.id.viewAddReport).visibility = View.VISIBLE
            caseModel = null
        }
        findViewById<LinearLayout>(R.id.viewAddReport).singleClick(400) { SelectComposingStickCaseActivity.start(mContext) }
    }

    private fun loadUseCount() {
        showNonCancelableLoading("")
        // The response is delivered on the main thread through RxLifecycle.toMain, bound to this
        // activity, so both callbacks can touch views directly.
        RxHttp.postForm("featureUse/getUserCountOnPaiPanReport")
            .add("appid", "")
            .add("userId", UserManager.getInstance().userId)
            .add("type", 1)
            .asClass(UseCountResp::class.java)
            .to(RxLifecycle.toMain(this))
            .subscribe(
                { resp ->
                    onUseCountLoaded(resp)
                },
                { th ->
                    onUseCountError(th)
                }
            )
    }

    private fun onUseCountLoaded(resp: UseCountResp) {
        dismissLoading()
        // Only code 200 stores the model. For example, useNumber 2 and haveNumber 5 render as
        // "2/5）" after the empty prefix, and then the tips text is rebuilt with the new freeCount.
        if (resp.code == 200) {
            useCount = resp.`object`
            findViewById<TextView>(R.id.tvUseCount).text = "" + (useCount?.useNumber ?: 0) + "/" + (useCount?.haveNumber ?: 0) + "）"
            refreshUseTips()
        } else {
            // On a non-200 code, useCount keeps its previous value (null on the first load) while
            // the label shows zeros.
            findViewById<TextView>(R.id.tvUseCount).text = "生成次数（0/0）"
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onUseCountError(th: Throwable) {
        dismissLoading()
        findViewById<TextView>(R.id.tvUseCount).text = "生成次数（0/0）"
        Toast.makeText(this, "", Toast.LENGTH_SHORT).show()
    }

    private fun checkAndGenerate() {
        if (!FuncSwitchUtils.isHavePaiPanReport()) {
            AlmanacHelper.showFuncTips(mContext, action = 1002)
            return
        }

        if (caseModel == null) {
            showNoticeTip(findViewById<QMUITopBarLayout>(R.id.topBar), "")

            return
        }

        // If the quota has not loaded, 9999 < 0 is false, so the pay branch is taken. With
        // useNumber 2 and haveNumber 3, 2 < 3 holds and the type dialog opens.
        val useCountNum = useCount?.useNumber ?: 9999
        val currentPriceConfig = priceConfig
        val maxCount = useCount?.haveNumber ?: 0

        if (useCountNum < maxCount) {
            val dialog = CSReportTypeDialog(mContext)
            dialog.setOnFuncListener(
                object : CSReportTypeDialog.OnFuncListener {
                    override fun onGenerate(typeId: String) {
                        // A first request from the dialog always sends isRepeatGenerate 0.
                        generateReport(0, typeId)
                    }
                }
            )
            dialog.show()
        } else {
            if (currentPriceConfig != null) {
                CSReportPayActivity.start(mContext, currentPriceConfig)
            } else {
                showErrorTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请尝试重新生成")
            }
        }
    }

    /**
     * isRepeatGenerate is 0 for a first request and 1 when the user confirms regenerating a
     * duplicate through showRepeatConfirm. It is sent to the server as a form field.
     */
    private fun generateReport(isRepeatGenerate: Int? = 0, typeId: String) {
        val baziModel = caseModel
        if (baziModel == null) {
            showNoticeTip(findViewById<QMUITopBarLayout>(R.id.topBar), "")
            return
        }

        // The use is counted up front; decrementUseCount() takes it back on failure or a duplicate
        val currentCountModel = useCount
        // When useCount is null nothing is counted, and decrementUseCount is then also a no-op, so
        // the two stay balanced.
        if (currentCountModel != null) {
            var newUseCount = currentCountModel.useNumber + 1
            currentCountModel.useNumber = newUseCount
        }

        findViewById<TextView>(R.id.tvUseCount).text = "" + (useCount?.useNumber ?: 0) + "/" + (useCount?.haveNumber ?: 0) + "）"

        // The dialog is handed to both callbacks so each one can close this specific dialog.
        val dialog = showLoadingDialog()

        RxHttp.postForm("api/baZi/savePaiPanReportOnNew")
            .add("appid", "")
            .add("userId", UserManager.getInstance().userId)
            .add("solarTime", baziModel.solarTime)
            .add("sex", baziModel.sex)
            .add("reportName", baziModel.caseName)
            .add("isRepeatGenerate", isRepeatGenerate)
            .add("reportType", typeId)
            .asClass(GenerateReportStatusResp::class.java)
            .to(RxLifecycle.toMain(this))
            .subscribe(
                { resp ->
                    onGenerateStatus(dialog, typeId, resp)
                },
                { th ->
                    onGenerateError(dialog, th)
                }
            )
    }

    private fun onGenerateStatus(dialog: ReportLoadingDialog, typeId: String, resp: GenerateReportStatusResp) {
        dismissLoading()
        if (resp.code == 200) {
            val status = resp.data.status

            // Status values other than 200 and 202 match neither branch.
            when (status) {
                200 -> {
                    dialog.dismiss()

                    // The case may have been reset while the request ran. In that case only a tip
                    // is shown; otherwise the detail screen opens for the case's solarTime, sex
                    // and the chosen type.
                    if (caseModel == null || TextUtils.isEmpty(caseModel?.solarTime)) {
                        showWarningTip(
                            findViewById<QMUITopBarLayout>(R.id.topBar),
                            "生成成功，可前往解析列表查看结果"
                        )
                        return
                    } else {
                        CSReportDetailActivity.start(mContext, caseModel!!.solarTime, caseModel!!.sex, reportType = typeId)
                    }
                }
                // A report matching this case already exists
                202 -> {
                    // The duplicate response uses up nothing, so the earlier increment is undone.
                    // A confirmed retry then counts again in generateReport.
                    decrementUseCount()
                    dialog.dismiss()
                    showRepeatConfirm(typeId)
                }
            }
        } else {
            // A non-200 code shows the server message and returns the optimistically counted use.
            dialog.dismiss()
            Toast.makeText(this, "" + resp.msg, Toast.LENGTH_SHORT).show()
            decrementUseCount()
        }
    }

    /**
     * Covers network and parse failures. Both the report dialog and the generic loading overlay
     * are dismissed, and the use is returned.
     */
    private fun onGenerateError(dialog: ReportLoadingDialog, throwable: Throwable) {
        dialog.dismiss()
        dismissLoading()
        Toast.makeText(this, "" + throwable.message, Toast.LENGTH_SHORT).show()
        decrementUseCount()
    }

    private fun showRepeatConfirm(reportType: String) {
        CommonTipsDialog.showDialog(
            mContext,
            content = "您有一份解析与当前案例完全吻合，确认再次生成案例解析？",
            rightText = "",
            rightTextColor = R.color.white,
            listener = object : CommonTipsDialog.TipListener {
                override fun doRightEvent(dialog: CommonTipsDialog) {
                    generateReport(1, reportType)
                }
            },
            rightBtnBgColor = 2131231285
        )
    }

    /**
     * The inverse of the increment in generateReport: for example, useNumber 3 becomes 2 and the
     * label is redrawn.
     */
    private fun decrementUseCount() {
        val currentCountModel = useCount
        if (currentCountModel != null) {
            var newUseCount = currentCountModel.useNumber - 1
            currentCountModel.useNumber = newUseCount
        }
        findViewById<TextView>(R.id.tvUseCount).text = "" + (useCount?.useNumber ?: 0) + "/" + (useCount?.haveNumber ?: 0) + "）"
    }

    /**
     * Returned, not stored, so each request owns its own dialog instance.
     */
    private fun showLoadingDialog(): ReportLoadingDialog {
        val dialog = ReportLoadingDialog(mContext)
        dialog.show()
        return dialog
    }

    /**
     * No loading overlay is shown for this request, although both of its callbacks call
     * dismissLoading.
     */
    private fun loadServerPrice() {
        RxHttp.postForm("api/bsServerConfigApi/getAppServerConfig")
            .add("appKey", "")
            .add("serverType", "5")
            .asClass(ServerPriceConfigResp::class.java)
            .to(RxLifecycle.toMain(this))
            .subscribe(
                { resp ->
                    onServerPriceResponse(resp)
                },
                { th ->
                    onServerConfigError(th)
                }
            )
    }

    private fun onServerPriceResponse(resp: ServerPriceConfigResp) {
        dismissLoading()
        // Only code 200 stores the config. On a failure priceConfig stays null, and the pay screen
        // cannot open.
        if (resp.code == 200) {
            priceConfig = resp.data
            refreshUseTips()
        }
    }

    private fun onServerConfigError(th: Throwable) {
        dismissLoading()
    }

    /**
     * Called from both the quota and price success callbacks, so it runs with whatever has loaded.
     * A missing freeCount or memberPrice renders as "-", and a missing normalPrice renders as
     * empty.
     */
    private fun refreshUseTips() {
        val builder = SpanUtils()
        builder.append("1." + "会员用户可免费生成" + (useCount?.freeCount ?: "-") + "次案例解析。免费次数使用完后，每次生成都将享受会员价格：" + (priceConfig?.memberPrice ?: "-") + "元/次。非会员用户可以选择单次生成，单次生成价格：" + (priceConfig?.normalPrice ?: "") + "")
            .appendLine().appendLine()
            .append("2.解析可以根据您的需要进行生成，目前已经支持的解析类型：总盘、财运、爱情、亲情、父母、事业、婚姻。")
            .appendLine().appendLine()
            .append("3.每份解析均通过您的排盘信息分析得出，每一份解析都是独一无二的。")
            .appendLine().appendLine()
            .append("4.解析生成过程时间3-5分钟时间，如生成时间过久，可以后台生成，后续通过解析列表来查看具体信息。")
            .appendLine().appendLine()
            .append("5.生成解析后非系统问题均不退不换，请谨慎购买！")
            .appendLine().appendLine()
            .append("6.当前内容信息仅供您在娱乐中探索自我，不等于专业测评，不代表任何价值审判，不具备，不代表，不涵盖任何价值评判。")
            .appendLine().appendLine()
            .append("7.解析无任何现实指导意义，内容有且只供娱乐参考。")
            .appendLine()
        findViewById<TextView>(R.id.tvUseTips).text = builder.create()
    }

    /**
     * Hides the add-case view so the case card shows, then fills the labels. All eight pillar
     * cells, the 地支 ones included, go through bindTianGanValue.
     */
    private fun bindModel(model: ComposingStickCaseModel) {
        findViewById<LinearLayout>(R.id.viewAddReport).visibility = View.GONE
        findViewById<TextView>(R.id.tvCaseName).text = model.caseName
        findViewById<TextView>(R.id.tvSex).text = AlmanacHelper.getSexName(model.sex)
        findViewById<TextView>(R.id.tvDateTime).text = "" + model.getDateFormat()
        findViewById<TextView>(R.id.tvLunarDateTime).text = "" + model.getLunarDateFormat()
        findViewById<TextView>(R.id.tvZodiac).text = model.animal

        bindTianGanValue(findViewById<TextView>(R.id.tvTianGanValue2), model.tianGanYear, model)
        bindTianGanValue(findViewById<TextView>(R.id.tvTianGanValue3), model.tianGanMonth, model)
        bindTianGanValue(findViewById<TextView>(R.id.tvTianGanValue4), model.tianGanDay, model)
        bindTianGanValue(findViewById<TextView>(R.id.tvTianGanValue5), model.tianGanHour, model)

        bindTianGanValue(findViewById<TextView>(R.id.tvDiZhiValue2), model.diZhiYear, model)
        bindTianGanValue(findViewById<TextView>(R.id.tvDiZhiValue3), model.diZhiMonth, model)
        bindTianGanValue(findViewById<TextView>(R.id.tvDiZhiValue4), model.diZhiDay, model)
        bindTianGanValue(findViewById<TextView>(R.id.tvDiZhiValue5), model.diZhiHour, model)
    }

    /**
     * The text colour and right icon both come from the case model's lookups for the given value
     * string.
     */
    private fun bindTianGanValue(textView: TextView, str: String, caseModel: ComposingStickCaseModel) {
        textView.text = str
        textView.setTextColor(ContextCompat.getColor(mContext, caseModel.getColorInt(str)))
        AlmanacHelper.setRightIcon(mContext, textView, caseModel.getImgRes(str))
    }

    /**
     * Runs on the main thread. Tag 10001 replaces the current case when its payload is a case
     * model, tag 10002 reloads the quota, and every other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("")
    fun doEvent(eventBusBean: EventBusBean) {
        if (eventBusBean.getTag() == 10001) {
            var any = eventBusBean.getObject1()
            if (any is ComposingStickCaseModel) {
                caseModel = any
                bindModel(any)
            }
        } else if (eventBusBean.getTag() == 10002) {
            loadUseCount()
        }
    }
}
