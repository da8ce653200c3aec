/*
 * Shows the report page for one stored chart case: it loads the user's remaining report count, the
 * price config and any existing report, then switches the page between a generate view, a
 * generating view and a result view. Network calls are RxHttp form posts tied to this object's
 * lifecycle. Their callbacks update the shared fields useCount, serverPriceConfig and reportType,
 * then call updateViewState. Generating takes one use off the local count before the request and
 * gives it back through refundUseCount when the server or the network fails. EventBus events
 * reload the count, and a tips dialog waits until the page is visible before it is shown.
 */
package com.galtarix.siue.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.galtarix.siue.R
import app.rx.RxLifecycle
import com.galtarix.siue.activity.CSReportDetailActivity
import app.bazi.adapter.BaZiDetailAdapter
import app.main.BaseAdActivity
import com.galtarix.siue.dialog.CSReportTypeDialog
import com.galtarix.siue.dialog.ReportLoadingDialog
import com.galtarix.siue.dialog.SystemTipsDialog
import com.galtarix.siue.entity.BaZiListOnSiZhuModel
import com.galtarix.siue.entity.ComposingStickCaseModel
import com.galtarix.siue.entity.GenerateReportStatusResp
import com.galtarix.siue.entity.ReportDetailModel
import com.galtarix.siue.entity.ReportDetailResp
import com.galtarix.siue.entity.SiZhuLiuTongModel
import com.galtarix.siue.entity.UseCountModel
import com.galtarix.siue.entity.UseCountResp
import com.galtarix.siue.entity.event.EventBusBean
import com.galtarix.siue.entity.event.ServerPriceConfigModel
import com.galtarix.siue.entity.event.ServerPriceConfigResp
import com.galtarix.siue.loginAndVip.model.UserEvent
import com.galtarix.siue.loginAndVip.ui.CSReportPayActivity
import app.account.user.session.UserManager
import com.galtarix.siue.util.FuncSwitchUtils
import com.galtarix.siue.util.data.SiZhuLiuTongRelationsUtils
import kotlinx.android.synthetic.main.fragment_cs_genarate_report.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.wrapper.param.RxHttp

/**
 * Holds the page for a single ComposingStickCaseModel. That model is passed in through newInstance
 * and read back in initKotlinWidget, so the page needs it before any generate or load call can do
 * work.
 */
@SuppressLint("SetTextI18n")
class CSGenerateReportFragment : BaseAdActivity() {

    /**
     * Stays null until initKotlinWidget reads it from arguments. Each generate path stops with an
     * error tip while it is null, and loadPaiPanReport cannot send its request without it.
     */
    private var composingStickCase: ComposingStickCaseModel? = null
    /**
     * Set only by a code-200 response in loadUseCount. generateReport and refundUseCount change
     * remainCount in place, so the counters on screen follow this object between server reloads.
     */
    private var useCount: UseCountModel? = null
    /**
     * Stays null unless loadServerPrice gets code 200. While it is null, the pay path shows a
     * retry warning instead of opening CSReportPayActivity.
     */
    private var serverPriceConfig: ServerPriceConfigModel? = null
    private lateinit var mAdapter: BaZiDetailAdapter

    /**
     * Mirrors the last value passed to setUserVisibleHint. The success dialog and the "generating"
     * toast are shown only while it is true.
     */
    private var visibleToUser = false

    /**
     * Filled from the type dialog before generateReport runs, and sent again by every later
     * loadPaiPanReport. The first load, made from loadUseCount, sends the empty string.
     */
    private var reportType = ""


    /**
     * Builds the header row that showReportDetail puts ahead of the server rows, so the adapter
     * gets column captions in the same model type as the data.
     */
    private fun createTitleRow(): BaZiListOnSiZhuModel {
        return BaZiListOnSiZhuModel().apply {
            isTitle = true
            title = "日期"
            zhuXin = "主星"
            tianGan = "天干"
            diZhi = "地支"
            kongWang = "空亡"
            naYin = "纳音"
        }
    }

    /**
     * Picks one of three paths. If the button is selected (state 1), it only refreshes the report
     * with a loading indicator. If remainCount is above 0, it asks for a report type and
     * generates. Otherwise it opens payment. For example, a null useCount counts as 0 and goes to
     * the pay path.
     */
    private fun onGenerateReportClick() {
        if (tvGenerateReport.isSelected) {
            loadPaiPanReport(true)
        } else {
            // The elvis operator binds tighter than the comparison, so this reads (remainCount ?:
            // 0) > 0.
            if (useCount?.remainCount ?: 0 > 0) {
                val reportTypeDialog = CSReportTypeDialog(mContext)
                reportTypeDialog.setOnFuncListener(object : CSReportTypeDialog.OnFuncListener{
                    override fun onGenerate(id: String) {
                        // Stored before generating so that later refreshes ask for the same report
                        // type.
                        reportType = id
                        generateReport(0, id)
                    }
                })
                reportTypeDialog.show()
            } else {
                if (composingStickCase == null) {
                    showErrorTip(tvGenerateReport, "未获取到排盘信息")
                    return
                }
                if (serverPriceConfig != null) {
                    CSReportPayActivity.start(mContext, serverPriceConfig!!)
                } else {
                    showWarningTip(tvGenerateReport, "请尝试重新生成")
                }
            }
        }
    }

    /**
     * Fetches the price config for serverType 5. It calls hideLoading on both outcomes but never
     * shows loading itself. Only a code-200 response replaces serverPriceConfig.
     */
    private fun loadServerPrice() {
        val post = RxHttp.postForm("api/bsServerConfigApi/getAppServerConfig")
        post.add("appKey", "YOUR_APP_KEY")
        post.add("serverType", "5")
        post.asClass(
            ServerPriceConfigResp::class.java
        ).to(RxLifecycle.toMain(this)).subscribe(
            { resp ->
                hideLoading()
                if (resp.code == 200) {
                    serverPriceConfig = resp.data
                }
            },
            { _ -> hideLoading() }
        )
    }

    /**
     * Asks the server for this case's report and maps reportStatus to a page state: 1 shows the
     * result (state 2), -2 goes back to state 0, -1 goes back to state 0 and refunds a use, and
     * any other status means the report is still generating (state 1). A non-200 code or a network
     * error also gives state 0.
     */
    private fun loadPaiPanReport(withLoading: Boolean = false) {
        val solarTime = composingStickCase?.solarTime
        // A null case or a null sex becomes -1, which blocks the request below, as an empty
        // solarTime does.
        val sex = composingStickCase?.sex ?: -1
        if (sex != -1 && !TextUtils.isEmpty(solarTime)) {
            if (withLoading) {
                showLoading("")
            }
            val post = RxHttp.postForm("api/baZi/getPaiPanReport")
            post.add("appid", "YOUR_APP_KEY")
            post.add("userId", UserManager.getInstance().getUserId())
            post.add("solarTime", solarTime)
            post.add("sex", sex)
            post.add("reportType", reportType)
            post.asClass(ReportDetailResp::class.java)
                .to(RxLifecycle.toMain(this))
                .subscribe(
                    { resp ->
                        hideLoading()
                        if (resp.code == 200) {
                            val reportDetailResp = resp.obj
                            val reportStatus = reportDetailResp.reportStatus
                            //-1：失败 1：成功
                            when (reportStatus) {
                                1 -> {
                                    // Marked pending first, so a page that is not visible now
                                    // shows the dialog on its next setUserVisibleHint(true).
                                    tipsPending = true
                                    if (visibleToUser) {
                                        tipsPending = false
                                        showSystemTips()
                                    }
                                    updateViewState(2)
                                    showReportDetail(reportDetailResp)
                                }

                                -2 -> {
                                    // Reported as not generated, so no use is refunded, unlike the
                                    // -1 branch below.
                                    updateViewState(0)
                                }

                                -1 -> {
                                    updateViewState(0)
                                    // The use taken in generateReport is given back locally, and
                                    // the counters are redrawn.
                                    refundUseCount()
                                    Toast.makeText(
                                        requireActivity(),
                                        "报告生成失败，消耗的次数已返还至您账户",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }

                                else -> {
                                    //还在生成中
                                    updateViewState(1)
                                }
                            }
                        } else {
                            updateViewState(0)
                        }
                    },
                    {
                        hideLoading()
                        updateViewState(0)
                    }
                )
        } else {
            Toast.makeText(requireActivity(), "未获取到排盘信息", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Reloads the remaining count and redraws both counter labels. On success it chains into
     * loadPaiPanReport without hiding the loading message, so that call's callbacks hide it. On a
     * bad code or an error it shows 0 and resets the page to state 0.
     */
    private fun loadUseCount() {
        showLoadingMessage("正在加载...")
        val post = RxHttp.postForm("featureUse/getUserCountOnPaiPanReport")
        post.add("appid", "YOUR_APP_KEY")
        post.add("userId", UserManager.getInstance().getUserId())
        post.add("type", 1)
        post.asClass(UseCountResp::class.java).to(RxLifecycle.toMain(this)).subscribe({ resp ->
            if (resp.code == 200) {
                useCount = resp.`object`
                // The same freeCount value fills both numbers in the sentence, for example
                // freeCount 3 gives 3 free uses, then paid single uses after 3.
                tvVipFreeCount.text = "*会员免费${useCount?.freeCount}次，生成${useCount?.freeCount}次后将单次收费，将为会员折扣价生成*"
                tvUseCount.text = "剩余:${useCount?.remainCount ?: 0}"
                tvUseCountSingle.text = "剩余:${useCount?.remainCount ?: 0}"
                loadPaiPanReport()
            } else {
                hideLoading()
                tvUseCount.text = "剩余:0"
                tvUseCountSingle.text = "剩余:0"
                Toast.makeText(requireActivity(), "报告使用次数获取失败：01", Toast.LENGTH_SHORT)
                    .show()
                updateViewState(0)
            }
        }, { _: Throwable? ->
            hideLoading()
            tvUseCount.text = "剩余:0"
            tvUseCountSingle.text = "剩余:0"
            Toast.makeText(requireActivity(), "报告使用次数获取失败：02", Toast.LENGTH_SHORT)
                .show()
            updateViewState(0)
        })
    }

    /**
     * Must run before any showReportDetail, because mAdapter is lateinit and showReportDetail
     * calls setList on it.
     */
    private fun setupAdapter() {
        mAdapter = BaZiDetailAdapter()
        // Five columns per grid row.
        rvComposingStick.layoutManager = GridLayoutManager(mContext, 5)
        rvComposingStick.adapter = mAdapter
    }

    private fun bindClickListeners() {
        // Each listener gets its view, 400L and this instance. runGenerateClick,
        // getFragmentContext and onFragmentReady are the public entry points they can reach.
        tvGenerateReport.setOnClickListener(ReportRunClickListener(tvGenerateReport, 400L, this))
        tvSingleGenerate.setOnClickListener(ReportRetryClickListener(tvSingleGenerate, 400L, this))
        tvExample.setOnClickListener(ReportDetailClickListener(tvExample, 400L, this))
        tvContactIM.setOnClickListener(ReportNavClickListener(tvContactIM, 400L, this))
        tvOpenVip.setOnClickListener(ReportReadyClickListener(tvOpenVip, 400L, this))
    }

    fun runGenerateClick() = onGenerateReportClick()

    fun getFragmentContext(): Context = mContext

    fun onFragmentReady() = showAd()

    /**
     * Takes one use locally, then asks the server to save a new report. A server status of 200
     * leads straight to a report load; any other status shows the generating state. A non-200 code
     * or a network error refunds the use.
     */
    private fun generateReport(repeatGenerate: Int?, type: String?) {
        if (composingStickCase == null) {
            showErrorTip(tvGenerateReport, "未获取到排盘信息")
            return
        }
        // Decremented before the request so the counter drops at once. Both failure callbacks undo
        // it through refundUseCount.
        useCount?.let {
            it.remainCount--
        }
        tvUseCount.text = "剩余:${useCount?.remainCount}"
        tvUseCountSingle.text = "剩余:${useCount?.remainCount}"
        val showLoadingDialog = showLoadingDialog()
        val post = RxHttp.postForm("api/baZi/savePaiPanReportOnNew")
        post.add("appid", "YOUR_APP_KEY")
        post.add("userId", UserManager.getInstance().getUserId())
        post.add("solarTime", composingStickCase?.solarTime)
        post.add("sex", composingStickCase?.sex)
        post.add("reportName", composingStickCase?.caseName)
        post.add("isRepeatGenerate", repeatGenerate)
        post.add("reportType", type)
        post.asClass(GenerateReportStatusResp::class.java)
            .to(RxLifecycle.toMain(this))
            .subscribe({ resp ->
                hideLoading()
                // Both the loading indicator and the dialog made above are closed on every outcome
                // before the response is read.
                showLoadingDialog.dismiss()
                if (resp.code == 200) {
                    if (resp.data.status == 200) {
                        loadPaiPanReport()
                    } else {
                        updateViewState(1)
                    }
                } else {
                    Toast.makeText(
                        requireActivity(),
                        "生成失败(01)：" + resp.msg,
                        Toast.LENGTH_SHORT
                    ).show()
                    refundUseCount()
                }
            }, { e: Throwable ->
                showLoadingDialog.dismiss()
                hideLoading()
                Toast.makeText(
                    requireActivity(),
                    "生成失败(02)：" + e.message,
                    Toast.LENGTH_SHORT
                ).show()
                refundUseCount()
            })
    }

    /**
     * Sets which views are visible for a page state: 0 is not generated, 1 is generating, 2 is
     * result. When the feature switch is off, the unsupported layout replaces every state.
     */
    private fun updateViewState(viewType: Int) {
        if (!FuncSwitchUtils.isHavePaiPanReport()) {
            viewResult.visibility = View.GONE
            viewGenerate.visibility = View.VISIBLE
            tvReportTips.text = "版本暂不支持！"
            tvGenerateReport.visibility = View.GONE
            tvUseCount.visibility = View.GONE
            tvOpenVip.visibility = View.GONE

            tvSingleGenerate.visibility = View.GONE
            tvUseCountSingle.visibility = View.GONE

            tvContactIM.visibility = View.VISIBLE
            tvExample.visibility = View.VISIBLE
            tvVipFreeCount.visibility = View.GONE
            return
        }

        // State 0 clears the selected flag, so the next click generates instead of refreshing. VIP
        // users see the generate button and the count. Other users see the open-VIP and
        // single-generate buttons.
        if (viewType == 0) {
            tvGenerateReport.isSelected = false
            tvGenerateReport.text = "生成报告"
            viewResult.visibility = View.GONE
            viewGenerate.visibility = View.VISIBLE
            if (UserManager.getInstance().isVip()) {
                tvReportTips.text = "尊敬的会员用户，当前八字还未生成过报告，请点击下方生成按钮生成一份专属报告吧！"
                tvGenerateReport.visibility = View.VISIBLE
                tvUseCount.visibility = View.VISIBLE
                tvOpenVip.visibility = View.GONE

                tvSingleGenerate.visibility = View.GONE
                tvUseCountSingle.visibility = View.GONE

                tvContactIM.visibility = View.GONE
                tvExample.visibility = View.VISIBLE
                tvVipFreeCount.visibility = View.VISIBLE
            } else {
                tvReportTips.text = "您当前为非会员，请开通会员后再试！"
                tvGenerateReport.visibility = View.GONE
                tvUseCount.visibility = View.GONE
                tvOpenVip.visibility = View.VISIBLE

                tvSingleGenerate.visibility = View.VISIBLE
                tvUseCountSingle.visibility = View.VISIBLE

                tvContactIM.visibility = View.GONE
                tvExample.visibility = View.VISIBLE
                tvVipFreeCount.visibility = View.VISIBLE
            }
        } else if (viewType == 1) {
            viewResult.visibility = View.GONE
            viewGenerate.visibility = View.VISIBLE
            tvGenerateReport.visibility = View.VISIBLE
            tvUseCount.visibility = View.GONE
            tvOpenVip.visibility = View.GONE

            tvSingleGenerate.visibility = View.GONE
            tvUseCountSingle.visibility = View.GONE

            tvContactIM.visibility = View.GONE
            tvExample.visibility = View.GONE
            tvVipFreeCount.visibility = View.GONE
            tvGenerateReport.text = "刷新报告结果"
            tvReportTips.text = "您的报告正在生成中，生成时间3-5分钟，稍后即可查看"
            // The selected flag is what onGenerateReportClick reads to mean "refresh instead of
            // generate". It is set here and cleared when the page returns to state 0.
            tvGenerateReport.isSelected = true
            if (visibleToUser)
                Toast.makeText(
                    requireActivity(),
                    "正在生成报告中，请稍后进行查看",
                    Toast.LENGTH_SHORT
                ).show()

        } else if (viewType == 2) {
            // State 2 only swaps the two containers. The result content is filled separately by
            // showReportDetail.
            viewResult.visibility = View.VISIBLE
            viewGenerate.visibility = View.GONE
        }
    }

    /**
     * The reverse of the decrement in generateReport. With a null useCount, nothing changes.
     */
    private fun refundUseCount() {
        useCount?.let {
            it.remainCount++
        }
        tvUseCount.text = "剩余:${useCount?.remainCount}"
        tvUseCountSingle.text = "剩余:${useCount?.remainCount}"
    }

    /**
     * An empty content string stops here with a toast. Otherwise the content is handed to
     * loadReportContent on the IO dispatcher.
     */
    private fun setWebViewContent(content: String) {
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(requireActivity(), "未获取到详情内容", Toast.LENGTH_SHORT).show()
            return
        }
        // 去掉图片样式和链接后，在主线程加载到WebView
        lifecycleScope.launch(Dispatchers.IO) { loadReportContent(content) }
    }

    /**
     * Returned so that generateReport can dismiss this exact dialog in both of its callbacks.
     */
    private fun showLoadingDialog(): ReportLoadingDialog {
        val dialog = ReportLoadingDialog(mContext)
        dialog.show()
        return dialog
    }

    /**
     * Fills the result view in a fixed order: dates and zodiac, five-element values and bars, the
     * pillar grid (header row plus server rows), the four-pillar view, and last the report text.
     */
    private fun showReportDetail(reportDetailModel: ReportDetailModel) {
        tvCalenderDate.text = "阳历：${reportDetailModel.getDateFormat()}"
        tvZodiac.text = "生肖：${reportDetailModel.animal}"
        tvLunarCalenderDate.text = "农历：${reportDetailModel.baZi.getLunarDateFormat()}"

        tvGoldValue.text = reportDetailModel.baZi.fiveElementsJing
        tvWoodValue.text = reportDetailModel.baZi.fiveElementsMu
        tvWaterValue.text = reportDetailModel.baZi.fiveElementsShui
        tvFireValue.text = reportDetailModel.baZi.fiveElementsHuo
        tvEarthValue.text = reportDetailModel.baZi.fiveElementsTu

        tvSameType.text = "同类：${reportDetailModel.baZi.tonLei}"
        tvDifferentType.text = "异类：${reportDetailModel.baZi.yiLei}"

        // All five bars share one max, so their lengths compare against each other. An exception
        // here is only logged, so the grid and the report below still render.
        try {
            val maxValue = reportDetailModel.baZi.getMaxValueByWuXing()
            progressBarGold.max = maxValue
            progressBarWood.max = maxValue
            progressBarWater.max = maxValue
            progressBarFire.max = maxValue
            progressBarEarth.max = maxValue

            progressBarGold.progress =
                reportDetailModel.baZi.getProgressByWuXing(reportDetailModel.baZi.fiveElementsJing)
            progressBarWood.progress =
                reportDetailModel.baZi.getProgressByWuXing(reportDetailModel.baZi.fiveElementsMu)
            progressBarWater.progress =
                reportDetailModel.baZi.getProgressByWuXing(reportDetailModel.baZi.fiveElementsShui)
            progressBarFire.progress =
                reportDetailModel.baZi.getProgressByWuXing(reportDetailModel.baZi.fiveElementsHuo)
            progressBarEarth.progress =
                reportDetailModel.baZi.getProgressByWuXing(reportDetailModel.baZi.fiveElementsTu)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        val baZiListOnSiZhuModels = ArrayList<BaZiListOnSiZhuModel>()
        baZiListOnSiZhuModels.add(createTitleRow())
        baZiListOnSiZhuModels.addAll(reportDetailModel.baZiVos)
        mAdapter.setList(baZiListOnSiZhuModels)
        val siZhuLiuTongModels = ArrayList<SiZhuLiuTongModel>()
        // One four-pillar entry per server row. Only the first line of fuXin is kept; for example,
        // "A\nB" gives "A", and an empty fuXin gives "".
        for (baZiListOnSiZhuModel in reportDetailModel.baZiVos) {
            val fuXin = baZiListOnSiZhuModel.fuXin
            val strings = fuXin.split("\n")
            siZhuLiuTongModels.add(
                SiZhuLiuTongModel(
                    baZiListOnSiZhuModel.tianGan,
                    baZiListOnSiZhuModel.diZhi,
                    baZiListOnSiZhuModel.zhuXin,
                    if (strings.isNotEmpty()) strings[0] else "",
                    SiZhuLiuTongRelationsUtils.getHeadOrFootCut(
                        baZiListOnSiZhuModel.tianGan,
                        baZiListOnSiZhuModel.diZhi
                    )
                )
            )
        }
        viewFourPillars.setListSiZhu(siZhuLiuTongModels, false)

        setWebViewContent(reportDetailModel.paiPanReport.report)
    }

    /**
     * Only events tagged 10002 reload the use count. The handler runs on the main thread, so it
     * can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventBusBean) {
        if (event.tag == 10002) {
            loadUseCount()
        }
    }

    /**
     * Any UserEvent reloads the count, so the counters and the VIP layout follow login or
     * membership changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEventMessage(event: UserEvent) {
        loadUseCount()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cs_genarate_report
    }

    /**
     * loadUseCount's success path reaches loadPaiPanReport and showReportDetail, which need
     * composingStickCase and mAdapter. Both are assigned in this same call, before that response
     * is handled.
     */
    override fun initKotlinWidget() {
        bindClickListeners()
        loadUseCount()
        loadServerPrice()
        composingStickCase =
            arguments?.getSerializable("key_model") as ComposingStickCaseModel?
        setupAdapter()
    }
    /**
     * Set when a report loads successfully while the page may be hidden. It is cleared once the
     * dialog is shown, so each successful load shows the dialog at most once.
     */
    private var tipsPending = false
    // 可见时若有待显示的弹窗则立即显示
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visibleToUser = isVisibleToUser
        if (isVisibleToUser && tipsPending) {
            tipsPending = false
            showSystemTips()
        }
    }

    private fun showSystemTips() {
        val dialog = SystemTipsDialog(mContext)
        dialog.show()
    }

    companion object {
        /**
         * Puts the case under "key_model", the same key initKotlinWidget reads it from.
         */
        fun newInstance(model: ComposingStickCaseModel): BaseAdActivity {
            val args = Bundle()
            args.putSerializable("key_model", model)
            val fragment = CSGenerateReportFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
