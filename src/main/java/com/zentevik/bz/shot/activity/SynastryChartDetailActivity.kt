/*
 * Shows the detail screen for a pairing of two stored cases, with left and right birth data,
 * pillar grids, luck-cycle grids and several analysis lists. init builds every list adapter first.
 * It then either parses a bundled example JSON off the main thread or fetches the saved pairing by
 * id from the server, and both paths go through applyChartModel into renderChartDetail. In the
 * non-example path, each switch button records which side is being replaced and launches a case
 * picker. The picked case comes back through doEvent, replaces caseLeft or caseRight, and
 * requestHePan posts the new pair and re-renders the response.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtarix.siue.R as SiueR
import com.google.gson.Gson
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.DaYunAdapter
import com.zentevik.bz.shot.adapter.DetailAdapter
import com.zentevik.bz.shot.adapter.NaYinAdapter
import com.zentevik.bz.shot.adapter.ShenShaAdapter
import com.zentevik.bz.shot.adapter.SiZhuBasicAdapter
import com.zentevik.bz.shot.adapter.WuXingAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.dialog.MsgDialog
import com.zentevik.bz.shot.dialog.NounParaphraseDialog
import com.zentevik.bz.shot.entity.ComposingStickCaseModel
import com.zentevik.bz.shot.entity.SCDaYunYearMapModel
import com.zentevik.bz.shot.entity.SynastryChartDetailModel
import com.zentevik.bz.shot.entity.SynastryChartDetailResp
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.manager.UserManager
import com.zentevik.bz.shot.util.AssetUtils
import com.zentevik.bz.shot.util.UiHelper
import com.zentevik.bz.shot.util.VipUtils
import com.zentevik.bz.shot.util.ext.clickWithInterval
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

class SynastryChartDetailActivity : BaseActivity() {

    companion object {
        /**
         * Starts the screen only for a logged-in user, passing the pairing id and the example flag
         * as extras; otherwise it opens the login screen and the detail screen is never started.
         */
        fun launch(context: Context, id: Long,isExample:Boolean=false) {
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<SynastryChartDetailActivity>(
                    "key_id" to id,"key_is_example" to isExample
                )
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }

    /**
     * The two cases currently shown. They are filled by applyChartModel and replaced one at a time
     * by doEvent, and requestHePan needs both to be non-null before it sends anything.
     */
    private var caseLeft: ComposingStickCaseModel? = null
    private var caseRight: ComposingStickCaseModel? = null
    /**
     * Read once in init. When true, data comes from the bundled asset, the five example overlay
     * images are shown, and the switch buttons get no click handlers.
     */
    private var isExample:Boolean = false

    override fun getLayoutId(): Int {
        return SiueR.layout.activity_synastry_chart_detail
    }

    override fun onContentReady() {
        super.onContentReady()
        // Posting to the top bar delays the check until the view has been laid out, so a selector
        // requested earlier is opened only once the content is ready.
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            openSelectorIfPending()
        }
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("合盘").setTextColor(Color.BLACK)
        findViewById<QMUITopBarLayout>(R.id.topBar)
            .addLeftImageButton(SiueR.mipmap.icon_back, SiueR.id.top_bar_left_image)
            .clickWithInterval(400L) {
                finish()
            }
        // -1 is the default when the extra is missing, and any negative id stops init after the
        // toast, before any adapter is created or data is loaded. An id of 0 passes the check.
        val id = intent.getLongExtra("key_id", -1)
        if (id < 0) {
            Toast.makeText(this, "未获取到合盘数据", Toast.LENGTH_SHORT).show()
            return
        }
        isExample = intent.getBooleanExtra("key_is_example",false)
        setupSiZhuBasicAdapter()
        setupSiZhu2Adapter()
        setupDaYunAdapter()
        setupDaYun2Adapter()
        setupTypeAdapter()
        setupSiZhuAdapter()
        setupWuXingAdapter()
        setupShenShaAdapter()
        setupNaYinAdapter()
        // Adapters must exist before either branch runs, because both branches end in
        // renderChartDetail, which writes into all nine of them.
        if(isExample){
            lifecycleScope.launch(Dispatchers.IO) {
                val  str = AssetUtils.readAsset("json_data/synastry_chart_example.json")
                // Parsing runs on the IO dispatcher together with the asset read, and only the
                // view work below switches back to Main, since views may be touched only on the
                // main thread.
                val model = Gson().fromJson<SynastryChartDetailModel>(str, SynastryChartDetailModel::class.java)
                withContext(Dispatchers.Main){
                    findViewById<ImageView>(R.id.ivExample1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivExample2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivExample3).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivExample4).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivExample5).visibility = View.VISIBLE
                    // In example mode the id passed in is used only in the failure toast text; the
                    // chart itself comes entirely from the asset.
                    applyChartModel(model, id.toString())
                }
            }
        }else{
            findViewById<ImageView>(R.id.ivExample1).visibility = View.GONE
            findViewById<ImageView>(R.id.ivExample2).visibility = View.GONE
            findViewById<ImageView>(R.id.ivExample3).visibility = View.GONE
            findViewById<ImageView>(R.id.ivExample4).visibility = View.GONE
            findViewById<ImageView>(R.id.ivExample5).visibility = View.GONE
            // Only the server path wires the switch buttons, so an example chart cannot be
            // re-paired.
            loadHePan(id)
            setupSwitchButtons()
        }
    }

    /**
     * Copies id, sex, name and solar time of each side into fresh case objects so a later switch
     * can resend the unchanged side. Any exception while copying or rendering is caught, hides the
     * loading indicator and shows a toast that includes the id, leaving whatever was already drawn
     * on screen.
     */
    private fun applyChartModel(model: SynastryChartDetailModel, id: String) {
        try {
            caseLeft = ComposingStickCaseModel().apply {
                this.id = model.contentLeftMap.userCaseId
                this.sex = model.contentLeftMap.sex
                this.caseName = model.contentLeftMap.userCaseName
                this.solarTime = model.contentLeftMap.solarTime
            }
            caseRight = ComposingStickCaseModel().apply {
                this.id = model.contentRightMap.userCaseId
                this.sex =model.contentRightMap.sex
                this.caseName = model.contentRightMap.userCaseName
                this.solarTime = model.contentRightMap.solarTime
            }
            renderChartDetail(model)
        } catch (e: Exception) {
            dismissLoading()
            Toast.makeText(this, "数据解析失败:$id", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Fills both header blocks, then every adapter. The two pillar grids share the same max values
     * from the model, so both sides are scaled against one common maximum rather than each against
     * its own.
     */
    @SuppressLint("SetTextI18n")
    private fun renderChartDetail(model: SynastryChartDetailModel) {
        val sexStr = UiHelper.formatSex(model.contentLeftMap.sex)
        val sex2Str = UiHelper.formatSex(model.contentRightMap.sex)
        findViewById<TextView>(R.id.tvCaseName).text = model.contentLeftMap.userCaseName
        findViewById<TextView>(R.id.tvSex).text = "($sexStr)"
        findViewById<TextView>(R.id.tvDateTime).text = model.contentLeftMap.solarTime
        findViewById<TextView>(R.id.tvLunarDateTime).text = model.contentLeftMap.nongLiDate
        findViewById<TextView>(R.id.tvCaseName2).text = model.contentRightMap.userCaseName
        findViewById<TextView>(R.id.tvSex2).text = "($sex2Str)"
        findViewById<TextView>(R.id.tvDateTime2).text = model.contentRightMap.solarTime
        findViewById<TextView>(R.id.tvLunarDateTime2).text = model.contentRightMap.nongLiDate

        siZhuBasicAdapter.setMaxZhuXinValue(model.maxZhuXinValue())
        siZhuBasicAdapter.setMaxFuXingValue(model.maxFuXingValue())
        siZhuBasicAdapter.setList(model.siZhuLeft)

        siZhu2BasicAdapter.setMaxZhuXinValue(model.maxZhuXinValue())
        siZhu2BasicAdapter.setMaxFuXingValue(model.maxFuXingValue())
        siZhu2BasicAdapter.setList(model.siZhuRight)

        val daYunMapLeft: ArrayList<SCDaYunYearMapModel> = model.daYunYearMapLeft
        val daYunMapRight: ArrayList<SCDaYunYearMapModel> = model.daYunYearMapRight
        // The span count equals the number of luck-cycle entries, so each side shows in a single
        // row: for example, 9 entries give 9 columns. This replaces the 8-column manager set up
        // earlier. An empty list gives a span count of 0, which GridLayoutManager rejects with an
        // exception.
        findViewById<RecyclerView>(R.id.rvDaYun).layoutManager =
            GridLayoutManager(mContext, daYunMapLeft.size)
        findViewById<RecyclerView>(R.id.rvDaYun2).layoutManager =
            GridLayoutManager(mContext, daYunMapRight.size)
        daYunAdapter.setList(daYunMapLeft)
        daYun2Adapter.setList(daYunMapRight)
        // The basic-type and four-pillar lists both use DetailAdapter, so their paraphrase click
        // handling in setupTypeAdapter and setupSiZhuAdapter is the same.
        typeAdapter.setList(model.typeList)
        siZhuAdapter.setList(model.siZhuList)
        wuXingAdapter.setList(model.wuXingList)
        shenShaAdapter.setList(model.shenShaHePanList)
        naYinAdapter.setList(model.naYinList)
    }

    //待打开选择页的切换按钮：1 左侧，2 右侧，-1 无
    private var pendingSwitchIndex = -1
    /**
     * Tells doEvent which case a picked result replaces: true means right, false means left. It is
     * set by the switch buttons and stays in effect until the next press.
     */
    private var selectingRight = false

    /**
     * Consumes the pending request at most once: the index is reset to -1 after launching, so a
     * later content-ready callback does not reopen the picker. Both sides launch the picker with
     * the same argument, so the side is carried only by selectingRight.
     */
    private fun openSelectorIfPending() {
        if (pendingSwitchIndex == -1) return
        when (pendingSwitchIndex) {
            1, 2 -> SelectComposingStickCaseActivity.start(mContext, 1)
        }
        pendingSwitchIndex = -1
    }

    /**
     * Each button only records state and asks for content readiness; the picker itself is opened
     * later by openSelectorIfPending. The 400 ms interval drops repeated taps that arrive inside
     * that window.
     */
    private fun setupSwitchButtons() {
        findViewById<ImageView>(R.id.ivSwitchCase).clickWithInterval(400L) {
            pendingSwitchIndex = 1
            selectingRight = false
            requestContentReady()
        }
        findViewById<ImageView>(R.id.ivSwitchCase2).clickWithInterval(400L) {
            pendingSwitchIndex = 2
            selectingRight = true
            requestContentReady()
        }
    }

    /**
     * Handles only tag 10001 and ignores every other tag. If object1 is not a
     * ComposingStickCaseModel, the event is dropped without changing any state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventBusBean) {
        when (event.tag) {
            10001 -> {
                val picked = event.`object1` as? ComposingStickCaseModel ?: return
                if (selectingRight) {
                    // Picking the case that is already on that side, compared by id, shows a
                    // no-change toast and sends no request. For example, if caseRight.id is 42 and
                    // the picked id is 42, the method returns here.
                    if (caseRight != null && caseRight!!.id == picked.id) {
                        Toast.makeText(this, "信息未更改无需重新合盘", Toast.LENGTH_SHORT).show()
                        return
                    }
                    caseRight = picked
                } else {
                    if (caseLeft != null && caseLeft!!.id == picked.id) {
                        Toast.makeText(this, "信息未更改无需重新合盘", Toast.LENGTH_SHORT).show()
                        return
                    }
                    caseLeft = picked
                }
                // The side is replaced before the request, so if the request fails, the screen
                // keeps the old chart while the stored case already holds the new pick.
                requestHePan()
            }
        }
    }

    /**
     * Both cases are required, and the same tip is shown whichever one is missing. When both are
     * present, it sends the ids, solar times, sexes and names of the two sides as form fields.
     */
    private fun requestHePan() {
        if (caseLeft == null) {
            showTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请先添加合盘命主")
            return
        }
        if (caseRight == null) {
            showTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请先添加合盘命主")
            return
        }
        val loading = showLoading("正在加载")
        val request = RxHttp.postForm("api/baZi/createHePanData").apply {
            add("appid", "YOUR_APP_ID")
            add("userId", UserManager.getInstance().userId)
            add("userCaseIdLeft", caseLeft?.id)
            add("solarTimeLeft", caseLeft?.solarTime)
            add("sexLeft", caseLeft?.sex)
            add("userCaseNameLeft", caseLeft?.caseName)
            add("userCaseIdRight", caseRight?.id)
            add("solarTimeRight", caseRight?.solarTime)
            add("sexRight", caseRight?.sex)
            add("userCaseNameRight", caseRight?.caseName)
        }
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle, so the callbacks can touch views directly.
        request.asClass(SynastryChartDetailResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ resp ->
                dismissLoading()
                loading.dismiss()
                // Only code 200 renders. Any other code keeps the current chart and shows the
                // server message with the (01) marker, while a transport error shows the throwable
                // message with (02).
                if (resp.code == 200) {
                    renderChartDetail(resp.obj)
                    // The 10003 event is posted only after a successful render, never on a failed
                    // or non-200 response.
                    EventBus.getDefault().post(EventBusBean(10003))
                } else {
                    Toast.makeText(this, "分析失败(01)：" + resp.msg, Toast.LENGTH_SHORT).show()
                }
            }, { t ->
                loading.dismiss()
                dismissLoading()
                Toast.makeText(this, "分析失败(02)：" + t.message, Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * Fetches a stored pairing by its id. Unlike requestHePan, it renders through applyChartModel,
     * which also records both cases for later switching.
     */
    private fun loadHePan(id: Long) {
        val loading = showLoading("正在加载...")
        RxHttp.postForm("api/baZi/getUserHePan")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().userId)
            .add("hePanId", id)
            .asClass(SynastryChartDetailResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ resp ->
                dismissLoading()
                loading.dismiss()
                if (resp.code == 200) {
                    // A parsing or rendering failure inside applyChartModel shows its own toast,
                    // separate from the (01) and (02) load messages.
                    applyChartModel(resp.obj, id.toString())
                } else {
                    loading.dismiss()
                    dismissLoading()
                    Toast.makeText(this, "加载失败(01)：" + resp.msg, Toast.LENGTH_SHORT).show()
                }
            }, { t ->
                loading.dismiss()
                dismissLoading()
                Toast.makeText(this, "加载失败(02)：" + t.message, Toast.LENGTH_SHORT).show()
            })
    }

    private lateinit var daYun2Adapter: DaYunAdapter

    private fun setupDaYun2Adapter() {
        daYun2Adapter = DaYunAdapter()
        // The 8-column grid is only the starting layout; renderChartDetail swaps in a manager
        // whose span count matches the data size.
        findViewById<RecyclerView>(R.id.rvDaYun2).layoutManager = GridLayoutManager(mContext, 8)
        findViewById<RecyclerView>(R.id.rvDaYun2).adapter = daYun2Adapter
    }

    private lateinit var daYunAdapter: DaYunAdapter
    private fun setupDaYunAdapter() {
        daYunAdapter = DaYunAdapter()

        findViewById<RecyclerView>(R.id.rvDaYun).layoutManager = GridLayoutManager(mContext, 8)
        findViewById<RecyclerView>(R.id.rvDaYun).adapter = daYunAdapter
    }

    private lateinit var naYinAdapter: NaYinAdapter
    private fun setupNaYinAdapter() {
        naYinAdapter = NaYinAdapter()

        findViewById<RecyclerView>(R.id.rvSCNaYin).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvSCNaYin).adapter = naYinAdapter
    }

    private lateinit var shenShaAdapter: ShenShaAdapter
    private fun setupShenShaAdapter() {
        shenShaAdapter = ShenShaAdapter()

        findViewById<RecyclerView>(R.id.rvSCShenSha).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvSCShenSha).adapter = shenShaAdapter
    }

    private lateinit var siZhu2BasicAdapter: SiZhuBasicAdapter

    /**
     * Four columns lay out one cell per pillar for the right-hand case, mirroring
     * setupSiZhuBasicAdapter for the left.
     */
    private fun setupSiZhu2Adapter() {
        siZhu2BasicAdapter = SiZhuBasicAdapter()
        findViewById<RecyclerView>(R.id.rvSiZhu2).layoutManager = GridLayoutManager(mContext, 4)
        findViewById<RecyclerView>(R.id.rvSiZhu2).adapter = siZhu2BasicAdapter

    }

    private lateinit var siZhuAdapter: DetailAdapter

    /**
     * Only the tvValue5 child view is registered for clicks. A build that fails
     * VipUtils.isVersionSupported shows a notice for every such tap, whatever the row holds.
     */
    private fun setupSiZhuAdapter() {
        siZhuAdapter = DetailAdapter()
        findViewById<RecyclerView>(R.id.rvSCSiZhu).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvSCSiZhu).adapter = siZhuAdapter
        siZhuAdapter.addChildClickViewIds(SiueR.id.tvValue5)
        siZhuAdapter.setOnItemChildClickListener { _, view, position ->
            if (!VipUtils.isVersionSupported()) {
                MsgDialog(
                    mContext,
                    "版本不支持查看，请联系客服！", "温馨提示",
                    confirmText = "我知道了", showCancel = false
                ).show()
            } else {
                // Row 0 never opens a dialog, even if it has a paraphrase. Rows with an empty or
                // null paraphrase are also skipped, because TextUtils.isEmpty treats both as
                // empty.
                val model = siZhuAdapter.getItem(position)
                //点击名词弹出释义
                if (view.id == SiueR.id.tvValue5 && position > 0 && !TextUtils.isEmpty(model.paraphrase)) {
                    NounParaphraseDialog(mContext, model.title, model.paraphrase).show()
                }
            }
        }
    }

    private lateinit var siZhuBasicAdapter: SiZhuBasicAdapter
    /**
     * Left-hand pillar grid with four columns. Its max values and list are set together in
     * renderChartDetail, so the scaling values arrive before the rows.
     */
    private fun setupSiZhuBasicAdapter() {
        siZhuBasicAdapter = SiZhuBasicAdapter()
        findViewById<RecyclerView>(R.id.rvSiZhu).layoutManager = GridLayoutManager(mContext, 4)
        findViewById<RecyclerView>(R.id.rvSiZhu).adapter = siZhuBasicAdapter

    }

    private lateinit var typeAdapter: DetailAdapter
    /**
     * Backs the basic section. It uses the same tvValue5 click rule as the four-pillar list,
     * including the version check and skipping row 0.
     */
    private fun setupTypeAdapter() {
        typeAdapter = DetailAdapter()

        findViewById<RecyclerView>(R.id.rvSCBasic).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvSCBasic).adapter = typeAdapter
        typeAdapter.addChildClickViewIds(SiueR.id.tvValue5)

        typeAdapter.setOnItemChildClickListener { _, view, position ->
            if (!VipUtils.isVersionSupported()) {
                MsgDialog(
                    mContext,
                    "版本不支持查看，请联系客服！", "温馨提示",
                    confirmText = "我知道了", showCancel = false
                ).show()
            } else {
                val model = typeAdapter.getItem(position)
                //点击名词弹出释义
                if (view.id == SiueR.id.tvValue5 && position > 0 && !TextUtils.isEmpty(model.paraphrase)) {
                    NounParaphraseDialog(mContext, model.title, model.paraphrase).show()
                }
            }
        }
    }

    private lateinit var wuXingAdapter: WuXingAdapter
    /**
     * Five-element list in a plain vertical layout. It has no click handling, and its rows come
     * only from model.wuXingList in renderChartDetail.
     */
    private fun setupWuXingAdapter() {
        wuXingAdapter = WuXingAdapter()

        findViewById<RecyclerView>(R.id.rvSCWuXing).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvSCWuXing).adapter = wuXingAdapter
    }
}
