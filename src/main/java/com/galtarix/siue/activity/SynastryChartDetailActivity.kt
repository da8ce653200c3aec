/*
 * Displays two stored cases side by side as one comparison chart, and lets the user swap either
 * side to request a new chart from the server. The chart data comes either from a bundled example
 * JSON asset or from the server by chart id. init binds nine RecyclerViews to their adapters, then
 * loads, and both load paths end in parseChartData, which rebuilds leftCase and rightCase and
 * calls renderChart. Swapping a side first shows an ad: a tap records pendingAction and
 * editingRight, onAdSkipped opens the case picker, and the picked case comes back as an EventBus
 * event that doEvent turns into a createHePan request.
 */
package com.galtarix.siue.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.user.session.UserManager
import app.bazi.adapter.DaYunYearProvider
import app.bazi.adapter.DetailItemAdapter
import app.bazi.adapter.DetailItemColorAdapter
import app.bazi.adapter.SCDetailAdapter
import app.bazi.adapter.SCDetailAdapter2
import app.bazi.adapter.SiZhuAdapter
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import app.feedback.AlmanacHelper
import app.feedback.WeatherFormatter
import app.rx.RxLifecycle
import com.galtarix.siue.R
import com.galtarix.siue.ad.AdActivity
import com.galtarix.siue.dialog.MsgDialog
import com.galtarix.siue.dialog.NounParaphraseDialog
import com.galtarix.siue.entity.ComposingStickCaseModel
import com.galtarix.siue.entity.SCDetailItemModel
import com.galtarix.siue.entity.SynastryChartDetailModel
import com.galtarix.siue.entity.SynastryChartDetailResp
import com.galtarix.siue.entity.event.EventBusBean
import com.galtarix.siue.loginAndVip.ui.LoginIndexActivity
import com.galtarix.siue.util.FuncSwitchUtils
import com.google.gson.Gson
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import rxhttp.wrapper.param.RxHttp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Relies on AdActivity or its supertypes for getLayoutId, init, showAd, onAdSkipped, the loading
 * dialog, showNoticeTip and mContext.
 */
class SynastryChartDetailActivity : AdActivity() {

    /**
     * All nine adapters are lateinit and are created only by the init*Recycler calls in init, so
     * renderChart and the click listeners depend on those calls having run first.
     */
    private lateinit var wuXingAdapter: DetailItemColorAdapter
    private lateinit var naYinAdapter: SCDetailAdapter
    private lateinit var siZhuBasicAdapter: SiZhuAdapter
    private lateinit var siZhu2BasicAdapter: SiZhuAdapter
    private lateinit var daYunAdapter: DaYunYearProvider
    private lateinit var daYun2Adapter: DaYunYearProvider
    private lateinit var siZhuAdapter: SCDetailAdapter2
    private lateinit var typeAdapter: SCDetailAdapter2
    private lateinit var shenShaAdapter: DetailItemAdapter

    /**
     * Which side the next picked case replaces: false means left and true means right. The switch
     * buttons set it and doEvent reads it.
     */
    private var editingRight = false
    /**
     * parseChartData and doEvent replace these cases, and createHePan sends both of them, so each
     * must be non-null before a new chart is requested.
     */
    private var leftCase: ComposingStickCaseModel? = null
    private var rightCase: ComposingStickCaseModel? = null
    /**
     * Read from the launch extra. In example mode the chart comes from a local asset, and the
     * switch buttons never get listeners.
     */
    private var isExample = false
    // Case picker to open once the ad has finished: 1 = left, 2 = right, -1 = none
    private var pendingAction = -1

    companion object {
        /**
         * Opens the activity only for a logged-in user, passing the id and example flag under the
         * keys that init reads back. Otherwise it opens the login screen, and the id is dropped.
         */
        fun launch(context: Context, id: Long, isExample: Boolean = false) {
            if (UserManager.getInstance().isLoggedIn) {
                AnkoInternals.internalStartActivity(
                    context, SynastryChartDetailActivity::class.java,
                    arrayOf(
                        "key_id" to id,
                        "key_is_example" to isExample
                    )
                )
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_synastry_chart_detail
    }

    override fun init() {
        val topBarLayout = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBarLayout.setTitle("合盘").setTextColor(Color.BLACK);
        val ibtnLeft1 = topBarLayout.addLeftImageButton(R.mipmap.ic_back_arrow2, R.id.viewTopLeftImageButton1);
        ibtnLeft1.setOnClickListener {
            val time = System.currentTimeMillis()
            val lastClickTime = getLastClickTime(ibtnLeft1)
            // Ignores a tap that comes within 400 ms of the last accepted tap on this button. For
            // example, a tap 300 ms after it is dropped, while one 500 ms after it closes the
            // screen. A Checkable view skips this check.
            if ((time - lastClickTime) > 400 || ibtnLeft1 is Checkable) {
                setLastClickTime(ibtnLeft1, time)
                finish()
            }
        }
        // The default of -1 marks a missing extra. Returning here leaves every adapter
        // uninitialised, and nothing is loaded.
        val id = intent.getLongExtra("key_id", -1)
        if (id < 0) {
            Toast.makeText(this, "未获取到合盘数据", Toast.LENGTH_SHORT).show()
            return
        }
        isExample = intent.getBooleanExtra("key_is_example", false)
        // The adapters must exist before either load path runs, because both paths end in
        // renderChart, which writes to every adapter.
        initSiZhuBasicRecycler()
        initSiZhu2Recycler()
        initDaYunRecycler()
        initDaYun2Recycler()
        initTypeRecycler()
        initSiZhuRecycler()
        initWuXingRecycler()
        initShenShaRecycler()
        initNaYinRecycler()

        if (isExample) {
            // Reading the asset and parsing it with Gson run on the IO dispatcher. The view work
            // switches back to Main, and lifecycleScope cancels the job if the activity is
            // destroyed first.
            lifecycleScope.launch(Dispatchers.IO) {
                val jsonStr = WeatherFormatter.readAssetText("json_data/synastry_chart_example.json")
                val example: SynastryChartDetailModel = Gson().fromJson(jsonStr, SynastryChartDetailModel::class.java)
                withContext(Dispatchers.Main) {
                    val ivExample1 = findViewById<ImageView>(R.id.ivExample1)
                    val ivExample2 = findViewById<ImageView>(R.id.ivExample2)
                    val ivExample3 = findViewById<ImageView>(R.id.ivExample3)
                    val ivExample4 = findViewById<ImageView>(R.id.ivExample4)
                    val ivExample5 = findViewById<ImageView>(R.id.ivExample5)
                    // The five example badges are shown only in example mode and are hidden in the
                    // other branch.
                    ivExample1.visibility = View.VISIBLE
                    ivExample2.visibility = View.VISIBLE
                    ivExample3.visibility = View.VISIBLE
                    ivExample4.visibility = View.VISIBLE
                    ivExample5.visibility = View.VISIBLE
                    // The id is passed only so that a failure toast can name it.
                    parseChartData(example, id.toString())
                }
            }
        } else {
            findViewById<ImageView>(R.id.ivExample1).visibility = View.GONE
            findViewById<ImageView>(R.id.ivExample2).visibility = View.GONE
            findViewById<ImageView>(R.id.ivExample3).visibility = View.GONE
            findViewById<ImageView>(R.id.ivExample4).visibility = View.GONE
            findViewById<ImageView>(R.id.ivExample5).visibility = View.GONE
            loadHePan(id)
            // The swap buttons are wired only for saved charts, so an example cannot be
            // re-analysed from this screen.
            initExampleClick()
        }
    }

    private fun initSiZhuRecycler() {
        siZhuAdapter = SCDetailAdapter2()
        findViewById<RecyclerView>(R.id.rvSCSiZhu).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvSCSiZhu).adapter = siZhuAdapter
        // Only taps on the indicator icon reach the listener. When the paraphrase feature switch
        // is off, it shows a notice dialog instead. Otherwise it opens the explanation dialog for
        // any row after the first whose paraphrase is non-empty.
        siZhuAdapter.addChildClickViewIds(R.id.ivIndicatorIconSC)
        siZhuAdapter.setOnItemChildClickListener { _, view, position ->
            if (!FuncSwitchUtils.isShowHePanParaphrase()) {
                MsgDialog(
                    mContext,
                    "版本不支持查看，请联系客服！", "温馨提示", positive = "我知道了", showNegative = false
                ).show()
                return@setOnItemChildClickListener
            }
            // The cast assumes every row in this adapter is an SCDetailItemModel.
            val item = siZhuAdapter.getItem(position) as SCDetailItemModel
            if (view.id == R.id.ivIndicatorIconSC && position > 0 && !TextUtils.isEmpty(item.paraphrase)) {
                val dialog = NounParaphraseDialog(mContext, item.title, item.paraphrase)
                dialog.show()
            }
        }
    }

    private fun initSiZhuBasicRecycler() {
        siZhuBasicAdapter = SiZhuAdapter()
        findViewById<RecyclerView>(R.id.rvSiZhu).layoutManager =
            GridLayoutManager(mContext, 4)
        findViewById<RecyclerView>(R.id.rvSiZhu).adapter = siZhuBasicAdapter
    }

    private fun initSiZhu2Recycler() {
        siZhu2BasicAdapter = SiZhuAdapter()
        findViewById<RecyclerView>(R.id.rvSiZhu2).layoutManager =
            GridLayoutManager(mContext, 4)
        findViewById<RecyclerView>(R.id.rvSiZhu2).adapter = siZhu2BasicAdapter
    }

    private fun initDaYunRecycler() {
        daYunAdapter = DaYunYearProvider()
        // Eight columns is only the starting span. renderChart replaces this layout manager with
        // one sized to the loaded data.
        findViewById<RecyclerView>(R.id.rvDaYun).layoutManager =
            GridLayoutManager(mContext, 8)
        findViewById<RecyclerView>(R.id.rvDaYun).adapter = daYunAdapter
    }

    private fun initDaYun2Recycler() {
        daYun2Adapter = DaYunYearProvider()
        findViewById<RecyclerView>(R.id.rvDaYun2).layoutManager =
            GridLayoutManager(mContext, 8)
        findViewById<RecyclerView>(R.id.rvDaYun2).adapter = daYun2Adapter
    }

    private fun initTypeRecycler() {
        typeAdapter = SCDetailAdapter2()
        findViewById<RecyclerView>(R.id.rvSCBasic).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvSCBasic).adapter = typeAdapter
        typeAdapter.addChildClickViewIds(R.id.ivIndicatorIconSC)
        // This uses the same gating as the pillar list: the feature switch first, then the icon
        // id, a position past the first row, and a non-empty paraphrase.
        typeAdapter.setOnItemChildClickListener { _, view, position ->
            if (!FuncSwitchUtils.isShowHePanParaphrase()) {
                MsgDialog(
                    mContext,
                    "版本不支持查看，请联系客服！", "温馨提示", positive = "我知道了", showNegative = false
                ).show()
                return@setOnItemChildClickListener
            }
            val item = typeAdapter.getItem(position) as SCDetailItemModel
            if (view.id == R.id.ivIndicatorIconSC && position > 0 && !TextUtils.isEmpty(item.paraphrase)) {
                val dialog = NounParaphraseDialog(mContext, item.title, item.paraphrase)
                dialog.show()
            }
        }
    }

    private fun initWuXingRecycler() {
        wuXingAdapter = DetailItemColorAdapter()
        findViewById<RecyclerView>(R.id.rvSCWuXing).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvSCWuXing).adapter = wuXingAdapter
    }

    private fun initNaYinRecycler() {
        naYinAdapter = SCDetailAdapter()
        findViewById<RecyclerView>(R.id.rvSCNaYin).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvSCNaYin).adapter = naYinAdapter
    }

    private fun initShenShaRecycler() {
        shenShaAdapter = DetailItemAdapter()
        findViewById<RecyclerView>(R.id.rvSCShenSha).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvSCShenSha).adapter = shenShaAdapter
    }

    private fun initExampleClick() {
        val ivSwitchCase = findViewById<ImageView>(R.id.ivSwitchCase)
        ivSwitchCase.setOnClickListener {
            val time = System.currentTimeMillis()
            val lastClickTime = getLastClickTime(ivSwitchCase)
            if ((time - lastClickTime) > 400 || ivSwitchCase is Checkable) {
                setLastClickTime(ivSwitchCase, time)
                // Records the pending switch before the ad is shown, because the picker is opened
                // only from onAdSkipped once the ad is done.
                pendingAction = 1
                editingRight = false
                showAd()
            }
        }
        val ivSwitchCase2 = findViewById<ImageView>(R.id.ivSwitchCase2)
        ivSwitchCase2.setOnClickListener {
            val time = System.currentTimeMillis()
            val lastClickTime = getLastClickTime(ivSwitchCase2)
            if ((time - lastClickTime) > 400 || ivSwitchCase2 is Checkable) {
                setLastClickTime(ivSwitchCase2, time)
                pendingAction = 2
                editingRight = true
                showAd()
            }
        }
    }

    override fun onAdSkipped() {
        super.onAdSkipped()
        // Posting to the top bar defers runPendingAction to a later main-thread pass, after
        // super.onAdSkipped has returned.
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            runPendingAction()
        }
    }

    /**
     * Does nothing when no switch is pending. Otherwise it opens the case picker once, then clears
     * pendingAction so that a repeated ad callback does not open it again.
     */
    private fun runPendingAction() {
        if (pendingAction == -1) {
            return
        }
        when (pendingAction) {
            1, 2 -> {
                // Both pending values open the picker with the same argument. Which side the
                // picked case replaces is decided later in doEvent by editingRight.
                SelectComposingStickCaseActivity.start(mContext, 1)
            }
        }
        pendingAction = -1
    }

    /**
     * Posts the user id and chart id, and ties the subscription to this activity's lifecycle. Code
     * 200 hands resp.obj to parseChartData. Any other code, or a request error, closes the dialog
     * and shows a toast with the server message or the exception message. The toasts are tagged
     * (01) and (02) to tell the two paths apart.
     */
    private fun loadHePan(id: Long) {
        showLoadingDialog("正在加载...")
        val hDetailPost = RxHttp.post("api/baZi/getUserHePan")
        hDetailPost.addParam("appid", "YOUR_APP_ID")
        hDetailPost.addParam("userId", UserManager.getInstance().userId)
        hDetailPost.addParam("hePanId", id)
        hDetailPost
            .observe(SynastryChartDetailResp::class.java)
            .to(RxLifecycle.bindLifecycle(this))
            .subscribe({ response: SynastryChartDetailResp? ->
                dismissLoadingDialog()
                if (response!!.code == 200) {
                    parseChartData(response.obj, id.toString())
                } else {
                    dismissLoadingDialog()
                    Toast.makeText(this, "加载失败(01)：${response.msg}", Toast.LENGTH_SHORT).show()
                }
            }, { throwable: Throwable? ->
                dismissLoadingDialog()
                Toast.makeText(this, "加载失败(02)：${throwable!!.message}", Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * Both sides must be present, and a missing side shows a tip under the top bar instead of a
     * request. Each side's id, solar time, sex and name are sent for a new chart.
     */
    private fun createHePan() {
        if (leftCase == null) {
            showNoticeTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请先添加合盘命主")
            return
        }
        if (rightCase == null) {
            showNoticeTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请先添加合盘命主")
            return
        }
        showLoadingDialog("正在加载")
        val hDetailPost = RxHttp.post("api/baZi/createHePanData")
        hDetailPost.addParam("appid", "YOUR_APP_ID")
        hDetailPost.addParam("userId", UserManager.getInstance().userId)
        hDetailPost.addParam("userCaseIdLeft", leftCase?.id)
        hDetailPost.addParam("solarTimeLeft", leftCase?.solarTime)
        hDetailPost.addParam("sexLeft", leftCase?.sex)
        hDetailPost.addParam("userCaseNameLeft", leftCase?.caseName)
        hDetailPost.addParam("userCaseIdRight", rightCase?.id)
        hDetailPost.addParam("solarTimeRight", rightCase?.solarTime)
        hDetailPost.addParam("sexRight", rightCase?.sex)
        hDetailPost.addParam("userCaseNameRight", rightCase?.caseName)
        hDetailPost.observe(SynastryChartDetailResp::class.java).to(RxLifecycle.bindLifecycle(this))
            .subscribe(
                { resp ->
                    dismissLoadingDialog()
                    if (resp!!.code == 200) {
                        // Renders the result directly, without rebuilding the case models, because
                        // leftCase and rightCase already hold the cases that were just sent.
                        renderChart(resp.obj)
                        // Broadcasts tag 10003 on the default EventBus after a successful
                        // creation.
                        EventBus.getDefault().post(EventBusBean(10003))
                    } else {
                        Toast.makeText(this, "分析失败(01)：${resp.msg}", Toast.LENGTH_SHORT).show()
                    }
                }, { t ->
                    dismissLoadingDialog()
                    Toast.makeText(this, "分析失败(02)：${t.message}", Toast.LENGTH_SHORT).show()
                }
            )
    }

    /**
     * Copies each side's id, sex, name and solar time into new case models, so a later swap can
     * compare ids and resend the unchanged side. The copy and the render share one try. Any
     * exception therefore ends in a toast naming the id, not a crash, though part of the screen
     * may already be filled by then.
     */
    private fun parseChartData(hePanData: SynastryChartDetailModel, idStr: String) {
        try {
            leftCase = ComposingStickCaseModel()
            leftCase?.id = hePanData.contentLeftMap.userCaseId
            leftCase?.sex = hePanData.contentLeftMap.sex
            leftCase?.caseName = hePanData.contentLeftMap.userCaseName
            leftCase?.solarTime = hePanData.contentLeftMap.solarTime
            rightCase = ComposingStickCaseModel()
            rightCase?.id = hePanData.contentRightMap.userCaseId
            rightCase?.sex = hePanData.contentRightMap.sex
            rightCase?.caseName = hePanData.contentRightMap.userCaseName
            rightCase?.solarTime = hePanData.contentRightMap.solarTime
            renderChart(hePanData)
        } catch (e: Exception) {
            dismissLoadingDialog()
            Toast.makeText(this, "数据解析失败:$idStr", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Fills the header texts for both sides, then every adapter. setList replaces any rows left
     * from an earlier render, so calling this again after createHePan redraws the whole screen.
     */
    @SuppressLint("SetTextI18n")
    private fun renderChart(hePanData: SynastryChartDetailModel) {
        val sex1 = AlmanacHelper.getSexName(hePanData.contentLeftMap.sex)
        val sex2 = AlmanacHelper.getSexName(hePanData.contentRightMap.sex)
        findViewById<TextView>(R.id.tvCaseName).text = hePanData.contentLeftMap.userCaseName
        findViewById<TextView>(R.id.tvSex).text = "(${sex1})"
        findViewById<TextView>(R.id.tvDateTime).text = hePanData.contentLeftMap.solarTime
        findViewById<TextView>(R.id.tvLunarDateTime).text = hePanData.contentLeftMap.nongLiDate

        findViewById<TextView>(R.id.tvCaseName2).text = hePanData.contentRightMap.userCaseName
        findViewById<TextView>(R.id.tvSex2).text = "(${sex2})"
        findViewById<TextView>(R.id.tvDateTime2).text = hePanData.contentRightMap.solarTime
        findViewById<TextView>(R.id.tvLunarDateTime2).text = hePanData.contentRightMap.nongLiDate

        // Both pillar grids take scale and subScale from the same two maxima of the whole model,
        // so the left and right grids are drawn against one shared scale.
        siZhuBasicAdapter.scale = hePanData.maxZhuXinValue()
        siZhuBasicAdapter.subScale = hePanData.maxFuXingValue()
        siZhuBasicAdapter.setList(hePanData.siZhuLeft)
        siZhu2BasicAdapter.scale = hePanData.maxZhuXinValue()
        siZhu2BasicAdapter.subScale = hePanData.maxFuXingValue()
        siZhu2BasicAdapter.setList(hePanData.siZhuRight)

        val leftDaYun = hePanData.daYunYearMapLeft
        val rightDaYun = hePanData.daYunYearMapRight

        // The span count equals the number of entries, so each side's list fits on one row. For
        // example, nine entries give nine columns.
        findViewById<RecyclerView>(R.id.rvDaYun).layoutManager =
            GridLayoutManager(mContext, leftDaYun.size)
        findViewById<RecyclerView>(R.id.rvDaYun2).layoutManager =
            GridLayoutManager(mContext, rightDaYun.size)

        daYunAdapter.setList(leftDaYun)
        daYun2Adapter.setList(rightDaYun)
        typeAdapter.setList(hePanData.getTypeList())
        siZhuAdapter.setList(hePanData.getSiZhuList())
        wuXingAdapter.setList(hePanData.getWuXingList())
        shenShaAdapter.setList(hePanData.getShenShaHePanList())
        naYinAdapter.setList(hePanData.getNaYinList())
    }

    /**
     * Handles tag 10001 on the main thread and ignores any other tag or any payload that is not a
     * case. The picked case replaces the side chosen by editingRight. If it has the same id as the
     * current case on that side, a toast is shown and no request is made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(bean: EventBusBean) {
        val data = bean.getObject1();
        when (bean.getTag()) {
            10001 -> {
                if (data is ComposingStickCaseModel) {
                    if (editingRight) {
                        if (rightCase!=null && rightCase!!.id == data.id) {
                            Toast.makeText(this, "信息未更改无需重新合盘", Toast.LENGTH_SHORT).show()
                            return
                        }
                        rightCase = data
                        // Only the edited side changes, and the other side keeps the case from the
                        // last parse or creation, so createHePan sends one new case and one
                        // unchanged one.
                        createHePan()
                    } else {
                        if (leftCase!=null && leftCase!!.id == data.id) {
                            Toast.makeText(this, "信息未更改无需重新合盘", Toast.LENGTH_SHORT).show()
                            return
                        }
                        leftCase = data
                        createHePan()
                    }
                }
            }
        }
    }
}
