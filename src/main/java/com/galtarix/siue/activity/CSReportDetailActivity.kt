/*
 * Shows a BaZi case report, either a bundled example parsed from an asset JSON file or one fetched
 * from the server using the solar time, sex and report type passed through start. Both sources end
 * in bindReport, which fills the date and zodiac labels, the five-element values and progress
 * bars, a five-column grid, the four-pillar view and a web view. The web view's HTML is rewritten
 * on an IO coroutine and loaded on the main thread. init must call setupAdapter before either
 * branch, because the example branch binds right away.
 */
package com.galtarix.siue.activity

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.bazi.adapter.BaZiDetailAdapter
import app.account.user.session.UserManager
import app.feedback.WeatherFormatter
import app.bazi.util.view.singleClick
import app.bazi.util.view.gone
import app.bazi.util.view.visible
import app.rx.RxLifecycle
import com.galtarix.siue.R
import com.galtarix.siue.ad.AdActivity
import com.galtarix.siue.dialog.SystemTipsDialog
import com.galtarix.siue.entity.BaZiListOnSiZhuModel
import com.galtarix.siue.entity.ReportDetailModel
import com.galtarix.siue.entity.ReportDetailResp
import com.galtarix.siue.entity.SiZhuLiuTongModel
import com.galtarix.siue.util.data.SiZhuLiuTongRelationsUtils
import com.google.gson.Gson
import org.jsoup.Jsoup
import kotlinx.android.synthetic.main.activity_bazi_cs_report_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxhttp.wrapper.param.RxHttp
import org.jetbrains.anko.startActivity

@SuppressLint("SetTextI18n")
class CSReportDetailActivity : AdActivity() {
    /**
     * Assigned only in setupAdapter; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: BaZiDetailAdapter
    private var isExample: Boolean = false
    /**
     * Falls back to "0" when the extra is missing and is sent to the server as reportType.
     */
    private var reportId: String = "0"
    override fun getLayoutId(): Int {
        return R.layout.activity_bazi_cs_report_detail
    }

    override fun init() {
        topBar.setTitle("案例解析")
        topBar.addLeftBackImageButton().singleClick {
            finish()
        }
        showTipsDialog()
        setupAdapter()
        isExample = intent.getBooleanExtra("key_is_example", false)
        reportId = intent.getStringExtra("key_report_id") ?: "0"
        if (isExample) {
            tvErrorFeedback.gone()
            tvErrorFeedback.singleClick {
                FeedbackCenterActivity.start(mContext)
            }
            // Example mode makes no network call; the solar time and sex extras are not read on
            // this path.
            val json = WeatherFormatter.readAssetText("json_data/cs_report_example.json")
            val model = Gson().fromJson(json, ReportDetailModel::class.java)
            bindReport(model)
            ivExample1.visible()
            ivExample2.visible()
            ivExample3.visible()
            ivExample5.visible()
        } else {
            ivExample1.gone()
            ivExample2.gone()
            ivExample3.gone()
            ivExample5.gone()
            tvErrorFeedback.visible()
            requestReport()
        }
    }

    private fun showTipsDialog() {
        SystemTipsDialog(mContext).show()
    }

    private fun requestReport() {
        showLoading("正在加载解析")
        val arg = intent.getStringExtra("key_solar_time")
        val sex = intent.getIntExtra("key_sex", -1)
        // -1 is the default from getIntExtra, so a missing sex extra is rejected here, as is a
        // null or empty solar time; finish then return ensures no request is sent.
        if (sex == -1 || TextUtils.isEmpty(arg)) {
            Toast.makeText(this, "请重新选择您的信息", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // The response is parsed into ReportDetailResp and the subscription is passed through
        // RxLifecycle.bindLifecycle with this activity.
        RxHttp
                .request("api/baZi/getPaiPanReport")
                .addParam("appid", "YOUR_APP_ID")
                .addParam("userId", UserManager.getInstance().userId)
                .addParam("solarTime", arg)
                .addParam("sex", sex)
                .addParam("reportType", reportId)
                .execute(ReportDetailResp::class.java)
                .to(RxLifecycle.bindLifecycle(this))
                .subscribe({
                    dismissLoading()
                    // Only code 200 counts as success; any other code shows the server's msg and
                    // leaves the screen unbound.
                    if (it.code == 200) {
                        bindReport(it.obj)
                    } else {
                        showNoticeTip(topBar, it.msg)
                    }
                }) {
                    // Network or parsing failures reach this callback; both callbacks dismiss the
                    // loading indicator before reporting.
                    dismissLoading()
                    showNoticeTip(topBar, "未获取到解析数据，请退出重试")
                }
    }

    private fun bindReport(data: ReportDetailModel) {
        tvCalenderDate.text = "阳历：" + data.getDateFormat()
        tvZodiac.text = "生肖：" + data.animal
        tvLunarCalenderDate.text = "农历：" + data.baZi.getLunarDateFormat()
        tvGoldValue.text = data.baZi.fiveElementsJing
        tvWoodValue.text = data.baZi.fiveElementsMu
        tvWaterValue.text = data.baZi.fiveElementsShui
        tvFireValue.text = data.baZi.fiveElementsHuo
        tvEarthValue.text = data.baZi.fiveElementsTu
        // If computing the maximum or any progress throws, the stack trace is printed and the
        // remaining bars keep their earlier values, while the labels above are already set.
        try {
            val maxValueByWuXing: Int = data.baZi.getMaxValueByWuXing()
            progressBarGold.max = maxValueByWuXing
            progressBarWood.max = maxValueByWuXing
            progressBarWater.max = maxValueByWuXing
            progressBarFire.max = maxValueByWuXing
            progressBarEarth.max = maxValueByWuXing
            progressBarGold.progress = data.baZi.getProgressByWuXing(data.baZi.fiveElementsJing)
            progressBarWood.progress = data.baZi.getProgressByWuXing(data.baZi.fiveElementsMu)
            progressBarWater.progress = data.baZi.getProgressByWuXing(data.baZi.fiveElementsShui)
            progressBarFire.progress = data.baZi.getProgressByWuXing(data.baZi.fiveElementsHuo)
            progressBarEarth.progress = data.baZi.getProgressByWuXing(data.baZi.fiveElementsTu)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tvSameType.text = "同类：" + data.baZi.tonLei
        tvDifferentType.text = "异类：" + data.baZi.yiLei
        // The header item goes first, so the adapter gets baZiVos.size + 1 items; four pillars
        // give five items.
        val list = mutableListOf<BaZiListOnSiZhuModel>()
        list.add(createTitleItem())
        list.addAll(data.baZiVos)
        mAdapter.setNewData(list)

        val listSiZhu = mutableListOf<SiZhuLiuTongModel>()

        for (baZiListOnSiZhuModel in data.baZiVos) {
            // Only the first line of fuXin is used; split always returns at least one element, so
            // an empty fuXin yields "".
            val fuXinList: List<String> = baZiListOnSiZhuModel.fuXin.split("\n")
            val libTianGan: String = baZiListOnSiZhuModel.tianGan
            val diZhi: String = baZiListOnSiZhuModel.diZhi
            val fuXin = if (fuXinList.isNotEmpty()) fuXinList[0] else ""
            // The result is passed as the last SiZhuLiuTongModel argument, next to the stem,
            // branch, zhuXin and first fuXin line.
            val ganZhiString = SiZhuLiuTongRelationsUtils.getHeadOrFootCut(
                baZiListOnSiZhuModel.tianGan,
                baZiListOnSiZhuModel.diZhi
            )
            val siZhuLiuTongModel = SiZhuLiuTongModel(libTianGan, diZhi, baZiListOnSiZhuModel.zhuXin, fuXin, ganZhiString)
            listSiZhu.add(siZhuLiuTongModel)
        }

        // listSiZhu keeps the same order as baZiVos.
        viewFourPillars.setListSiZhu(listSiZhu, false)
        setWebViewContent(data.paiPanReport.report)
    }

    private fun setupAdapter() {
        mAdapter = BaZiDetailAdapter()
        // Five columns per row in the composing grid.
        rvComposingStick.layoutManager = GridLayoutManager(mContext, 5)
        rvComposingStick.adapter = mAdapter
    }

    /**
     * isTitle marks this item as the header; its fields hold column labels instead of pillar data.
     */
    private fun createTitleItem(): BaZiListOnSiZhuModel {
        val model = BaZiListOnSiZhuModel()
        model.isTitle = true
        model.title = "日期"
        model.zhuXin = "主星"
        model.tianGan = "天干"
        model.diZhi = "地支"
        model.kongWang = "空亡"
        model.naYin = "纳音"
        return model
    }

    private fun setWebViewContent(content: String) {
        // With null or empty content only a toast is shown and the web view keeps whatever it
        // showed before.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "未获取到详情内容", Toast.LENGTH_SHORT).show()
            return
        }
        // lifecycleScope cancels this parsing if the activity is destroyed before it finishes.
        lifecycleScope.launch(Dispatchers.IO) {
            // Images are stretched to the page width and links are disabled before display
            val doc = Jsoup.parse(content)
            val imgList = doc.getElementsByTag("img")
            if (imgList != null) {
                for (img in imgList) {
                    // An inline style would take precedence over the width and height attributes
                    // set next, so it is removed first.
                    if (img.hasAttr("style")) {
                        img.removeAttr("style")
                    }
                    img.attr("width", "100%")
                    img.attr("height", "auto")
                }
            }

            val aList = doc.getElementsByTag("a")
            if (aList != null) {
                for (a in aList) {
                    // The anchor text stays visible; only the link target is dropped.
                    if (a.hasAttr("href")) {
                        a.removeAttr("href")
                    }
                }
            }

            // Serialises the whole parsed document, including the html, head and body wrappers
            // Jsoup adds.
            val inputContent = doc.html()

            // The WebView must be touched on the main thread, so the load switches back here.
            withContext(Dispatchers.Main) {
                // Kotlin's toByteArray encodes as UTF-8, matching the declared charset; base64
                // keeps characters such as '#' and '%' from being misread by loadData.
                wvInformation.loadData(
                    Base64.encodeToString(inputContent.toByteArray(), Base64.DEFAULT),
                    "text/html; charset=utf-8",
                    "base64"
                )
            }
        }
    }

    companion object {
        /**
         * The extra keys here must match those read in init and requestReport; reportType travels
         * under key_report_id, and solarTime and sex are required even when isExample is true.
         */
        fun start(
            context: Context,
            solarTime: String,
            sex: Int,
            isExample: Boolean=false,
            reportType: String="0"
        ) {
            context.startActivity<CSReportDetailActivity>(
                "key_solar_time" to solarTime,
                "key_sex" to sex,
                "key_is_example" to isExample,
                "key_report_id" to reportType
            )
        }
    }
}
