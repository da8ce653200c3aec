/*
 * A screen where a logged-in user picks a saved chart case, sees its year, month, day and hour
 * pillars, and asks the server for a report on it. init binds the clicks, then starts the
 * usage-count and price-config requests side by side. Whichever reply lands last redraws the tips
 * with both values. useCount, priceConfig and caseModel are shared by the click handlers, the
 * network callbacks and the EventBus handler. A generate request bumps useNumber before the call
 * and rolls it back on failure or on a 202 conflict; after a conflict the user can confirm a retry
 * that sends isRepeatGenerate = 1.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.galtarix.siue.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R.id
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.dialog.CSReportTypeDialog
import com.zentevik.bz.shot.dialog.CommonTipsDialog
import com.zentevik.bz.shot.dialog.ReportLoadingDialog
import com.zentevik.bz.shot.entity.ComposingStickCaseModel
import com.zentevik.bz.shot.entity.GenerateReportStatusResp
import com.zentevik.bz.shot.entity.UseCountModel
import com.zentevik.bz.shot.entity.UseCountResp
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.entity.event.ServerPriceConfigModel
import com.zentevik.bz.shot.entity.event.ServerPriceConfigResp
import com.zentevik.bz.shot.manager.UserManager
import com.zentevik.bz.shot.loginAndVip.ui.CSReportPayActivity
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.util.SpanUtils
import com.zentevik.bz.shot.util.VipUtils
import com.zentevik.bz.shot.util.UiHelper
import com.zentevik.bz.shot.util.ext.clickWithTrigger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

/**
 * 排盘生成报告页面
 */
@SuppressLint("")
class CSGenerateReportActivity : BaseActivity() {

    companion object Launcher {

        /**
         * Only a logged-in user reaches this page; anyone else is sent to the login page instead,
         * so every request here can rely on UserManager's user id.
         */
        fun start(context: Context) {
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<CSGenerateReportActivity>()
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cs_genarate_report;
    }

    //次数
    private var useCount: UseCountModel? = null;
    //价格配置
    private var priceConfig: ServerPriceConfigModel? = null;
    //案例
    private var caseModel: ComposingStickCaseModel? = null;

    override fun init() {
        findViewById<QMUITopBarLayout>(id.topBar).u("")
        findViewById<QMUITopBarLayout>(id.topBar).addLeftBackImageButton().clickWithTrigger(400) {
            finish();
        }
        bindClickListeners()
        // The two loads are not ordered, so either may finish first; showUsageTips falls back to
        // "-" for missing values and is called again by the later reply.
        loadUseCount()
        loadPriceConfig()
        (intent.getSerializableExtra("key_model") as ComposingStickCaseModel?)?.let {
            caseModel = it
            showCaseModel(it)
        }
    }

    /**
     * 加载次数数据
     */
    private fun loadUseCount() {
        // The loading indicator shown here is hidden in both the success and error callbacks, so
        // it never stays up.
        showLoading("")
        val param = RxHttp.s("featureUse/getUserCountOnPaiPanReport");
        param.w("appid", "")
        param.w("userId", UserManager.getInstance().getUserId())
        param.w("type", 1);
        val observable =
            param.c(UseCountResp::class.java)
        observable.j(RxLife.c(this))
            .subscribe({
                hideLoading()
                // On code 200 the count label reads used/available, e.g. useNumber 2 and
                // haveNumber 5 give "2/5）". Any other code, or an error, shows 0/0 and leaves
                // useCount as it was.
                if (it.code == 200) {
                    useCount = it.`object`;
                    findViewById<TextView>(id.tvUseCount).text =
                        "" + (useCount?.useNumber ?: 0) + "/" + (useCount?.haveNumber
                            ?: 0) + "）";

                    showUsageTips();
                } else {
                    findViewById<TextView>(id.tvUseCount).text = "生成次数（0/0）"
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show()
                }
            }, {
                hideLoading()
                findViewById<TextView>(id.tvUseCount).text = "生成次数（0/0）"
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * 加载价格配置
     */
    private fun loadPriceConfig() {
        val param = RxHttp.s("api/bsServerConfigApi/getAppServerConfig");
        param.w("appKey", "");
        param.w("serverType", "5");

        val observable =
            param.c(ServerPriceConfigResp::class.java)
        observable.j(RxLife.c(this))
            .subscribe({
                hideLoading()
                // priceConfig is stored only on code 200. Otherwise it stays null, and the paid
                // branch of onGenerateClick shows an error tip instead of opening the payment
                // page.
                if (it.code == 200) {
                    //解析成功
                    priceConfig = it.data;

                    showUsageTips();
                }
            }, {
                hideLoading()
            })
    }

    /**
     * 下面说明文字
     */
    private fun showUsageTips() {

        //说明文字
        val tips = SpanUtils();
        val normalPrice = priceConfig?.normalPrice ?: ""
        // The member price and the free count fall back to "-", so the tips can be drawn before
        // either request has answered.
        val memberPrice = priceConfig?.memberPrice ?: "-"
        tips.append(
            "1.会员用户可免费生成" + (useCount?.freeCount
                ?: "-") + "次排盘报告。免费次数使用完后，" + "每次生成都将享受会员价格：" + memberPrice + "元/次。非会员用户可以选择单次生成，单次生成价格：" + normalPrice + ""
        );

        // Each pair of appendLine calls leaves a blank line between numbered items; only one
        // follows the last item.
        tips.appendLine().appendLine()
        tips.append("2.报告可以根据您的需要进行生成，目前已经支持的报告类型：总盘、财运、爱情、亲情、父母、事业、婚姻。")

        tips.appendLine().appendLine()
        tips.append("3.每份报告均通过您的排盘信息分析得出，每一份报告都是独一无二的。");

        tips.appendLine().appendLine()
        tips.append("4.报告生成过程时间3-5分钟时间，如生成时间过久，可以后台生成，后续通过报告列表来查看具体信息。");

        tips.appendLine().appendLine()
        tips.append("5.生成报告后非系统问题均不退不换，请谨慎购买！");

        tips.appendLine().appendLine()
        tips.append("6.当前内容信息仅供您在娱乐中探索自我，不等于专业测评，不代表任何价值审判，不具备，不代表，不涵盖任何价值评判。")
        tips.appendLine().appendLine()
        tips.append("7.报告无任何现实指导意义，内容有且只供娱乐参考。")
        tips.appendLine()


        //说明文字
        findViewById<TextView>(id.tvUseTips).text = tips.create();
    }

    /**
     * 显示案例信息
     */
    private fun showCaseModel(caseModel: ComposingStickCaseModel) {

        // Hiding the add-case entry shows the filled case card; the reset button makes the entry
        // visible again.
        findViewById<LinearLayout>(id.viewAddReport).visibility = View.GONE

        findViewById<TextView>(id.tvCaseName).text = caseModel.caseName;
        findViewById<TextView>(id.tvSex).text =
            UiHelper.getSexText(caseModel.sex)

        findViewById<TextView>(id.tvDateTime).text = "" + caseModel.dateFormat;
        findViewById<TextView>(id.tvLunarDateTime).text = "" + caseModel.lunarDateFormat;
        findViewById<TextView>(id.tvZodiac).text = caseModel.animal;


        // The four heavenly-stem cells and then the four earthly-branch cells are filled in year,
        // month, day, hour order, each styled by bindTextField.
        bindTextField(
            findViewById<TextView>(id.tvTianGanValue2),
            caseModel.tianGanYear,
            caseModel
        );
        bindTextField(
            findViewById<TextView>(id.tvTianGanValue3),
            caseModel.tianGanMonth,
            caseModel
        );
        bindTextField(
            findViewById<TextView>(id.tvTianGanValue4),
            caseModel.tianGanDay,
            caseModel
        );
        bindTextField(
            findViewById<TextView>(id.tvTianGanValue5),
            caseModel.tianGanHour,
            caseModel
        );

        bindTextField(
            findViewById<TextView>(id.tvDiZhiValue2),
            caseModel.diZhiYear,
            caseModel
        );
        bindTextField(
            findViewById<TextView>(id.tvDiZhiValue3),
            caseModel.diZhiMonth,
            caseModel
        );
        bindTextField(
            findViewById<TextView>(id.tvDiZhiValue4),
            caseModel.diZhiDay,
            caseModel
        );
        bindTextField(
            findViewById<TextView>(id.tvDiZhiValue5),
            caseModel.diZhiHour,
            caseModel
        );
    }

    private fun bindTextField(
        view: TextView,
        value: String?,
        comPanParamBean: ComposingStickCaseModel
    ) {
        // The text colour and background image both come from the case model's lookups keyed by
        // the shown value, so each stem or branch gets its own styling.
        view.text = value;
        view.setTextColor(ContextCompat.getColor(mContext, comPanParamBean.getColorInt(value)))
        UiHelper.setTextBackground(mContext, view, comPanParamBean.getImgRes(value));
    }

    /**
     * 事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("")
    fun doEvent(event: EventBusBean) {

        // Tag 10001 replaces the current case, but only when object1 really is a
        // ComposingStickCaseModel. Tag 10002 reloads the usage counts, and any other tag is
        // ignored.
        if (event.tag == 10001) {
            //选择八字
            if (event.`object1` is ComposingStickCaseModel) {
                (event.`object1` as ComposingStickCaseModel).also {
                    caseModel = it
                    showCaseModel(it);
                }
            }
        } else if (event.tag == 10002) {
            //重新加载次数
            loadUseCount()
        }
    }


    /**
     * 绑定点击
     */
    private fun bindClickListeners() {

        //报告示例
        findViewById<TextView>(id.tvReportExample).clickWithTrigger(400) {
            CSReportDetailActivity.start(mContext, "", 0, true)
        }

        findViewById<TextView>(id.tvGenerateReport).clickWithTrigger(400) {
            onGenerateClick()
        }

        //报告列表
        findViewById<TextView>(id.tvReportList).clickWithTrigger(400) {
            CSReportListActivity.start(mContext);
        }

        //删除案例
        findViewById<ImageView>(id.ivResetCase).clickWithTrigger(400) {
            // Reset clears caseModel, so both generate checks stop the user until a new case is
            // picked. The old card's texts are not cleared; they are only covered by the add-case
            // entry.
            findViewById<LinearLayout>(id.viewAddReport).visibility = View.VISIBLE
            caseModel = null;
        }

        //添加排盘
        findViewById<LinearLayout>(id.viewAddReport).clickWithTrigger(400) {
            SelectComposingStickCaseActivity.start(mContext)
        }
    }

    /**
     * 点击生成按钮
     */
    private fun onGenerateClick() {

        // The checks run in order: VIP status first, then a selected case, then the quota. A
        // non-VIP user gets the open-VIP dialog even when no case is chosen.
        if (!VipUtils.isVip()) {
            UiHelper.showOpenVipDialog(mContext, requestCode = 1002);
            return
        }

        if (caseModel == null) {
            showNormalTip(findViewById<QMUITopBarLayout>(id.topBar), "");
            return
        }

        // With no useCount yet, useNumber falls back to 9999 and haveNumber to 0, so 9999 < 0
        // fails and the paid path is taken. With 3 used of 5, 3 < 5 opens the report-type dialog.
        val useNumber = useCount?.useNumber ?: 9999
        if (useNumber < (useCount?.haveNumber ?: 0)) {

            val reportTypeDialog = CSReportTypeDialog(mContext);
            reportTypeDialog.setOnFuncListener(object : CSReportTypeDialog.OnFuncListener {
                override fun onGenerate(code: String) {
                    startGenerate(reportType = code);
                }
            })
            reportTypeDialog.show()

        } else {
            // With the quota used up, a loaded price config opens the payment page. Without one,
            // the user is asked to try again.
            if (priceConfig != null) {
                //跳转支付页面
                CSReportPayActivity.start(mContext, priceConfig!!)

            } else {
                showErrorTip(findViewById<QMUITopBarLayout>(id.topBar), "请尝试重新生成");
            }
        }
    }

    /**
     * 开始生成报告
     */
    private fun startGenerate(isRepeatGenerate: Int? = 0, reportType: String) {

        // caseModel is checked again because this method is also reached from the repeat dialog,
        // and the case may have been reset in the meantime.
        if (caseModel == null) {
            showNormalTip(findViewById<QMUITopBarLayout>(id.topBar), "");
            return
        }

        // The count goes up before the request is sent, and each failure path calls
        // restoreUseCount to undo it. If useCount is null, the safe-call assignment is skipped and
        // the label shows 0/0.
        useCount?.useNumber = (useCount?.useNumber ?: 0) + 1
        findViewById<TextView>(id.tvUseCount).text =
            "" + (useCount?.useNumber ?: 0) + "/" + (useCount?.haveNumber ?: 0) + "）";

        val dialog = showLoadingDialog()

        val param = RxHttp.s("");
        param.w("appid", "");
        param.w("userId", UserManager.getInstance().getUserId());
        param.w("solarTime", caseModel?.solarTime);
        param.w("", caseModel?.sex);
        param.w("reportName", caseModel?.caseName);
        // isRepeatGenerate is 0 for a first request and 1 when the user confirms the duplicate
        // prompt.
        param.w("isRepeatGenerate", isRepeatGenerate);
        param.w("reportType", reportType);

        val observable =
            param.c(GenerateReportStatusResp::class.java)

        observable.j(RxLife.c(this))
            .subscribe({
                hideLoading()
                if (it.code == 200) {
                    // Status 200 means the report was generated. Status 202 means a report already
                    // exists for this case, so the count is rolled back and the user is asked
                    // whether to generate again.
                    when (it.data.status) {
                        200 -> {
                            dialog.dismiss();

                            // caseModel is read again when the reply arrives. If it has been
                            // cleared, or has no solarTime, a success tip pointing to the report
                            // list is shown instead of opening the detail page.
                            if (caseModel != null && !TextUtils.isEmpty(caseModel?.solarTime)) {
                                CSReportDetailActivity.start(
                                    mContext, caseModel!!.solarTime, caseModel!!.sex,
                                    false, reportType
                                )
                            } else {
                                showSuccessTip(findViewById<QMUITopBarLayout>(id.topBar), "生成成功，可前往报告列表查看结果");
                            }
                        }
                        202 -> {
                            //规则发生冲突

                            //次数调整一下
                            restoreUseCount()

                            dialog.dismiss();
                            showRepeatTipDialog(reportType)
                        }
                    }
                } else {
                    dialog.dismiss();
                    Toast.makeText(this, "" + it.msg, Toast.LENGTH_SHORT).show()

                    //次数调整一下
                    restoreUseCount()

                }
            }, {
                dialog.dismiss();
                hideLoading()
                Toast.makeText(this, "" + it.message, Toast.LENGTH_SHORT).show()

                //次数调整一下
                restoreUseCount()

            })

    }

    /**
     * 回退次数
     */
    private fun restoreUseCount() {
        // Undoes the increment made in startGenerate, e.g. 4 becomes 3, and refreshes the label in
        // the same format.
        useCount?.useNumber = (useCount?.useNumber ?: 0) - 1
        findViewById<TextView>(id.tvUseCount).text =
            "" + (useCount?.useNumber ?: 0) + "/" + (useCount?.haveNumber ?: 0) + "）"
    }

    /**
     * 有冲突时提示
     */
    private fun showRepeatTipDialog(reportType: String) {

        CommonTipsDialog.showDialog(
            mContext,
            content = "您有一份报告与当前案例完全吻合，确认再次生成排盘报告？",
            rightText = "",
            rightTextColor = R.color.white,
            listener = object : CommonTipsDialog.TipListener {
                // Confirming calls startGenerate again with the same report type, so the count
                // goes up once more and the same 200/202 handling applies.
                override fun doRightEvent(dialog: CommonTipsDialog) {
                    //再次生成
                    startGenerate(1, reportType);
                }
            },
            rightBackground = R.drawable.shape_red_right_bottom_solid8
        )
    }

    /**
     * 加载弹框
     */
    private fun showLoadingDialog(): ReportLoadingDialog {
        // The dialog is returned so startGenerate can dismiss it in its success, failure and error
        // callbacks.
        val loadingDialog = ReportLoadingDialog(mContext);
        loadingDialog.show();
        return loadingDialog;
    }

}
