/*
 * Shows a saved BaZi chart. The saved CSBasicModel JSON is read from shared preferences off the
 * main thread, and the results fill a pillar grid, the DaYun row, the birthplace, five-element and
 * ShenSha lists. Picking a DaYun, then a LiuNian, LiuYue, LiuRi and LiuShi item inserts that item
 * as a new column on the left of the grid, and each pick except the LiuShi one requests the next
 * finer level from the server. Each request carries the grid's stems and branches as joined
 * strings. A success resets the finer rows below it, so the levels are meant to be walked coarse
 * to fine. buildShenShaList reads both mModel and the current grid columns, and it is rerun after
 * every column insert and every status toggle.
 */
package com.galtarix.siue.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.bazi.adapter.BaZiListAdapter2
import app.bazi.adapter.BirthplaceAdapter
import app.bazi.adapter.DaYunDataAdapter
import app.bazi.adapter.DaYunYearAdapter
import app.bazi.adapter.DaYunYearAdapter2
import app.bazi.adapter.FiveElementAdapter
import app.bazi.adapter.LiuShiAdapter
import app.bazi.adapter.LiuYueAdapter
import app.bazi.adapter.SeniorShenShaAdapter2
import app.common.base.BaseDialogFragment
import app.feedback.AlmanacHelper
import app.feedback.SharedPrefsStore
import app.bazi.core.util.ganzhi.formatDiZhi
import app.bazi.core.util.ganzhi.formatTianGan
import app.bazi.util.view.ClickGuard
import app.rx.RxLifecycle
import com.galtarix.siue.R
import com.galtarix.siue.dialog.NounParaphraseDialog
import com.galtarix.siue.entity.BaZiListOnSiZhuModel
import com.galtarix.siue.entity.BirthplaceModel
import com.galtarix.siue.entity.CSBasicModel
import com.galtarix.siue.entity.DaYunDataModel
import com.galtarix.siue.entity.DaYunDataResp
import com.galtarix.siue.entity.SeniorShenShaChildModel
import com.galtarix.siue.entity.SeniorShenShaModel
import com.galtarix.siue.util.FuncSwitchUtils
import com.blankj.utilcode.util.SpanUtils
import com.google.gson.Gson
import rxhttp.wrapper.param.RxHttp
import kotlinx.android.synthetic.main.func_fragment_cs_senior_info.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Description:排盘页面-基础命主信息
 */
@SuppressLint("SetTextI18n")
class CSSeniorInfoFragment : BaseDialogFragment() {


    companion object {
        /**
         * Packs name and sex into the arguments under key_name and key_sex; only key_sex is read
         * back, in initKotlinWidget.
         */
        fun newInstance(name: String, sex: String): BaseDialogFragment {
            val args = Bundle()
            args.putString("key_name", name)
            args.putString("key_sex", sex)
            val fragment = CSSeniorInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Raw sex string from the arguments, converted with AlmanacHelper.getSexIndex for every server
     * request.
     */
    private var sex = ""
    /**
     * Assigned on the main thread once the stored JSON is parsed; reading it earlier throws, which
     * is why the status toggle checks isInitialized first.
     */
    private lateinit var mModel: CSBasicModel
    /**
     * Its data list holds the grid's columns, with the title column first when present; its size
     * drives both the grid span and the offsets the level click handlers pass to insertBasicItem.
     */
    private lateinit var mAdapterBasic: BaZiListAdapter2

    private var tianGanArr = "" //四柱天干的拼接字符串 格式 甲-乙-
    private var diZhiArr = "" //四柱地支的拼接字符串 格式 甲-乙-

    private lateinit var mAdapterDaYun: DaYunYearAdapter2
    private lateinit var mAdapterLiuNian: DaYunYearAdapter
    private lateinit var mAdapterLiuYue: LiuYueAdapter

    private lateinit var mAdapterLiuRi: DaYunDataAdapter
    private lateinit var mAdapterLiuShi: LiuShiAdapter

    private var daYunList : List<DaYunDataModel>?= null
    //流月完整数据（含末项），用于计算流日的起止

    override fun getLayoutId(): Int {
        return R.layout.func_fragment_cs_senior_info
    }

    //纳音年，随流年/流月/流日/流时请求一起上传
    private var naYinYear = ""


    override fun initKotlinWidget() {
        // Falls back to 男 when no sex argument was supplied.
        sex = arguments?.getString("key_sex") ?: "男"

        initBasicAdapter()
        initDaYunAdapter()
        initLiuNianAdapter()
        initLiuYueAdapter()
        initLiuRiAdapter()
        initLiuShiAdapter()

        // Reading and parsing run on the IO dispatcher in the view's lifecycle scope, so the work
        // stops if the view is destroyed; only the adapter updates switch back to Main.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val tempCSModelJson = SharedPrefsStore(mContext, "sp_name_cs_detail_data")
                .getString("key_composing_stick_model", "")
            // When parsing yields null, the launch ends here and every list stays empty.
            val model = Gson().fromJson(tempCSModelJson, CSBasicModel::class.java) ?: return@launch
            withContext(Dispatchers.Main) {
                //初始化 需要显示的数据
                mModel = model
                naYinYear = model.baZi.naYinYear
                // The grid starts as the title column followed by the model's pillar columns; the
                // offset arithmetic in the level click handlers assumes this layout.
                val dataList = ArrayList<BaZiListOnSiZhuModel>()
                dataList.add(createDefaultBaZiModel())
                dataList.addAll(model.baZiListOnSiZhu)
                mAdapterBasic.scale = model.maxCangGanValue() // the 藏干 row's height follows the most hidden stems
                mAdapterBasic.setList(dataList)
                mAdapterDaYun.setList(model.daYunYearMap)
                // These three read mModel, so they must run after the assignment above;
                // initShenShaAdapter also creates the ShenSha adapter that the status toggle waits
                // for.
                setupBirthplaceList()
                initXiYongSheng()
                initShenShaAdapter()
            }
        }
        // The toggle is wired before mModel loads. A click that comes before the load finishes
        // is ignored.
        setupShowStatusToggle()
    }

    /**
     * 基础命主信息
     * 四柱基础信息
     */
    private fun initBasicAdapter() {
        mAdapterBasic = BaZiListAdapter2()
        // Starts with a span of five; insertBasicItem resets the span to the column count whenever
        // columns change.
        rvComposingStick.layoutManager = GridLayoutManager(mContext, 5)
        rvComposingStick.adapter = mAdapterBasic
        mAdapterBasic.addChildClickViewIds(R.id.tvXiaoRiDeath)
        // Only the 星运 cell is registered, so the dialog shows that column's xinYun as its title
        // and paraphrase as its body; ClickGuard and FuncSwitchUtils.isShowFunc can suppress the
        // dialog.
        mAdapterBasic.setOnItemChildClickListener { _, view, position ->
            if (!ClickGuard.isFastClick() && FuncSwitchUtils.isShowFunc()) {
                val item = mAdapterBasic.getItem(position)
                var title = "星运"
                var content = "暂无更多"
                val id = view.id
                //判断点击的是哪个按钮
                if (id == R.id.tvXiaoRiDeath) {
                    //点击星运 则显示对应的释义
                    title = item.xinYun
                    content = item.paraphrase
                }
                NounParaphraseDialog(
                        mContext,
                        title, content
                ).show()
            }
        }
    }

    private fun setupBirthplaceList() {
        val birthplaceAdapter = BirthplaceAdapter()
        rvBirthplace?.apply {
            layoutManager = LinearLayoutManager(mContext)   // 默认垂直
            adapter = birthplaceAdapter
        }
        birthplaceAdapter.setList(parseBirthplaces())
    }

    /**
     * Parses birthdayJiSheng as newline-separated entries split on the full-width colon. The colon
     * is put back on the name, an entry without a colon is dropped, and only the text between the
     * first and second colon becomes the value. For example, an entry of the form A：B gives the
     * name A： and the value B.
     */
    private fun parseBirthplaces(): List<BirthplaceModel> {
        val birthplaces = mutableListOf<BirthplaceModel>()


        val entries = mModel.baZi.birthdayJiSheng.split("\n")

        for (entry in entries) {
            val parts = entry.split("：")
            if (parts.size >= 2) {
                val name = parts[0] + "："

                val value = parts[1]
                birthplaces.add(BirthplaceModel(name, value))
            }
        }

        return birthplaces
    }

    /**
     * 基础命主信息
     * 大运信息 运排盘
     */
    private fun initDaYunAdapter() {
        mAdapterDaYun = DaYunYearAdapter2()
        rvDaYun.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvDaYun.adapter = mAdapterDaYun

        // Acts only when selectPosition returns true. The offset size - 4 keeps the last four
        // columns and puts the DaYun column in front. With a five-column grid (title plus four
        // pillars), i = 1: the four pillars stay, and the DaYun column plus a new title column go
        // in front, giving six columns. Picking another DaYun from six columns gives i = 2 and the
        // same shape.
        mAdapterDaYun.setOnItemClickListener { _, _, position ->
            if (mAdapterDaYun.selectPosition(position)) {
                //选择大运需要显示对应的 流年数据 需要将大运数据预先展现在四柱盘上
                val item = mAdapterDaYun.getItem(position)
                insertBasicItem(mAdapterBasic.data.size - 4, item.yunPaiPanData)
                loadLiuNianForYear(position)
            }
        }
    }

    /**
     * 基础命主信息
     * 流年信息 运排盘
     */
    private fun initLiuNianAdapter() {
        mAdapterLiuNian = DaYunYearAdapter()
        rvLiuNian.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvLiuNian.adapter = mAdapterLiuNian

        // Clicks are ignored unless FuncSwitchUtils.isHavePaiPanReportDetail is true. The offset
        // size - 5 keeps the DaYun column and everything to its right. In the six-column example,
        // i = 1, and the LiuNian column goes in before DaYun, giving seven columns.
        mAdapterLiuNian.setOnItemClickListener { _, _, position ->
            if (!FuncSwitchUtils.isHavePaiPanReportDetail()) {
                return@setOnItemClickListener
            }
            if (mAdapterLiuNian.selectPosition(position)) {
                //选择流年需要显示对应的 流月数据 需要将流年数据预先展现在四柱盘上
                val item = mAdapterLiuNian.getItem(position)
                insertBasicItem(mAdapterBasic.data.size - 5, item.baZiShenShaVo)
                loadLiuMonthForYear(position)
            }
        }
    }

    /**
     * 基础命主信息
     * 流月信息 运排盘
     */
    private fun initLiuYueAdapter() {
        mAdapterLiuYue = LiuYueAdapter()
        rvLiuYue.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvLiuYue.adapter = mAdapterLiuYue

        // The offset size - 6 keeps the LiuNian column onward; in the running example, seven
        // columns give i = 1 and eight columns after the insert.
        mAdapterLiuYue.setOnItemClickListener { _, _, position ->
            if (mAdapterLiuYue.selectPosition(position)) {
                //选择流月需要显示对应的 流日数据 需要将流月数据预先展现在四柱盘上
                val item = mAdapterLiuYue.getItem(position)
                insertBasicItem(mAdapterBasic.data.size - 6, item.baZiShenShaVo)
                loadLiuDayDetail(position)
            }
        }
    }

    /**
     * 基础命主信息
     * 流日信息 运排盘
     */
    private fun initLiuRiAdapter() {
        mAdapterLiuRi = DaYunDataAdapter()
        rvLiuRi.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvLiuRi.adapter = mAdapterLiuRi

        // The offset size - 7 keeps the LiuYue column onward; eight columns give i = 1 and nine
        // columns once the title column is added back.
        mAdapterLiuRi.setOnItemClickListener { _, _, position ->
            if (mAdapterLiuRi.selectPosition(position)) {
                //选择流日需要显示对应的 流时数据 需要将流日数据预先展现在四柱盘上
                val item = mAdapterLiuRi.getItem(position)
                insertBasicItem(mAdapterBasic.data.size - 7, item.baZiShenShaVo)
                loadLiuShiForDay(position)
            }
        }
    }

    /**
     * 基础命主信息
     * 流时信息 运排盘
     */
    private fun initLiuShiAdapter() {
        mAdapterLiuShi = LiuShiAdapter()
        rvLiuShi.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvLiuShi.adapter = mAdapterLiuShi

        // The offset size - 8 from nine columns gives i = 1; the insert leaves nine data columns
        // and no title, because insertBasicItem re-adds the title only below nine.
        mAdapterLiuShi.setOnItemClickListener { _, _, position ->
            if (mAdapterLiuShi.selectPosition(position)) {
                //将流时数据展现在四柱盘上
                val item = mAdapterLiuShi.getItem(position)
                insertBasicItem(mAdapterBasic.data.size - 8, item.baZiShenShaVo)
            }
        }
    }

    private fun initShenShaAdapter() {
        mAdapterShenSha = SeniorShenShaAdapter2()
        rvShenSha?.apply {
            layoutManager = LinearLayoutManager(mContext)   // 默认垂直
            adapter = mAdapterShenSha
        }
        buildShenShaList()
    }

    /**
     * 保留四柱盘中从 i 开始的列，并在最前面插入 model 对应的排盘
     */
    internal fun insertBasicItem(i: Int, model: BaZiListOnSiZhuModel) {
        // A negative start, such as a deep level picked while the grid has too few columns, leaves
        // the grid unchanged.
        if (i < 0) {
            return
        }
        val oldList = mAdapterBasic.data
        val newList = ArrayList<BaZiListOnSiZhuModel>()
        // Callers count their offsets from the end, so the pillars and coarser levels on the right
        // are kept, while stale finer columns and the title on the left fall away.
        val createList = oldList.subList(i, oldList.size)
        newList.addAll(createList)
        newList.add(0, model)
        //首列不是标题列时补上标题列
        if (newList.isNotEmpty() && newList.size < 9 && !newList[0].isTitle) {
            newList.add(0, createDefaultBaZiModel())
        }
        // Each column takes one grid cell per row, so the span must equal the column count.
        rvComposingStick.layoutManager = GridLayoutManager(mContext, newList.size)
        mAdapterBasic.setList(newList)
        // Rebuilt so the ShenSha sections match the columns now in the grid.
        buildShenShaList()
    }

    /**
     * isTitle keeps this column out of the request strings, and its title 日期 keeps it out of the
     * ShenSha sections.
     */
    private fun createDefaultBaZiModel(): BaZiListOnSiZhuModel {
        return BaZiListOnSiZhuModel().apply {
            isTitle = true
            title = "日期"
            tianGan = "天干"
            zhuXin = "主星"
            diZhi = "地支"
            zangGan = "藏干"
            xinYun = "星运"
            kongWang = "空亡"
            naYin = "纳音"
            xun = "旬"
        }
    }

    /**
     * 基础命主信息 基本命主数据
     * 流年信息
     */
    private fun showLiuNianList(result: List<DaYunDataModel>?) {
        // Unlike the finer rows, an empty LiuNian result always shows a toast.
        viewLiuNian.visibility = if (result.isNullOrEmpty()) View.GONE else View.VISIBLE
        rvLiuNian.scrollToPosition(0)
        mAdapterLiuNian.selectPosition(-1)
        mAdapterLiuNian.setList(result)
        if (result.isNullOrEmpty()) {
            Toast.makeText(requireActivity(), "暂无当前流年数据", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 基础命主信息 基本命主数据
     * 流月信息
     */
    private fun showLiuYueList(result: List<DaYunDataModel>?, showToast: Boolean = false) {
        // showToast is true only after a real LiuYue request; a coarser level passes null just to
        // hide and clear this row, and that stays silent.
        viewLiuYue.visibility = if (result.isNullOrEmpty()) View.GONE else View.VISIBLE
        rvLiuYue.scrollToPosition(0)
        mAdapterLiuYue.selectPosition(-1)
        mAdapterLiuYue.setList(result)
        if (result.isNullOrEmpty() && showToast) {
            Toast.makeText(requireActivity(), "暂无当前流月数据", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 基础命主信息 基本命主数据
     * 流日信息
     */
    private fun showLiuRiList(result: List<DaYunDataModel>?, showToast: Boolean = false) {
        // Cleared with null by the LiuNian and LiuYue loads; the toast appears only after an
        // actual LiuRi request.
        viewLiuRi.visibility = if (result.isNullOrEmpty()) View.GONE else View.VISIBLE
        rvLiuRi.scrollToPosition(0)
        mAdapterLiuRi.selectPosition(-1)
        mAdapterLiuRi.setList(result)
        if (result.isNullOrEmpty() && showToast) {
            Toast.makeText(requireActivity(), "暂无当前流日数据", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 基础命主信息 基本命主数据
     * 流时信息
     */
    private fun showLiuShiList(result: List<DaYunDataModel>?, showToast: Boolean = false) {
        // Cleared with null by every coarser load; the toast appears only after an actual LiuShi
        // request.
        viewLiuShi.visibility = if (result.isNullOrEmpty()) View.GONE else View.VISIBLE
        rvLiuShi.scrollToPosition(0)
        mAdapterLiuShi.selectPosition(-1)
        mAdapterLiuShi.setList(result)
        if (result.isNullOrEmpty() && showToast) {
            Toast.makeText(requireActivity(), "暂无当前流时数据", Toast.LENGTH_SHORT).show()
        }
    }



    private fun setupShowStatusToggle() {
        // 防抖点击：切换显示状态后刷新神煞列表
        val view = tvShowStatus
        // Clicks within 400 ms of the last accepted one are dropped; lastClickTime lives in the
        // listener object, so it persists between clicks.
        val interval = 400L
        view.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                // Before the model loads and the ShenSha adapter exists there is nothing to
                // rebuild, so early clicks return without flipping the selected state.
                if (!::mModel.isInitialized || !::mAdapterShenSha.isInitialized) {
                    return
                }
                val now = SystemClock.uptimeMillis()
                if (now - lastClickTime < interval) {
                    return
                }
                lastClickTime = now
                // Selected means only the pillar ShenSha are listed; buildShenShaList reads this
                // flag on every rebuild.
                view.isSelected = !view.isSelected
                buildShenShaList()
            }
        })
    }

    private fun loadLiuNianForYear(position: Int) {
        showLoading("正在加载")
        // The callers insert the clicked column first, so these strings already include it when
        // the request is built.
        buildTianGanDiZhiStrings()
        val request = RxHttp.postForm("api/baZi/getDaYunLiuNianOnNew")
        request.add("appid", "YOUR_APP_ID")
        // Sends the chosen DaYun's daYunYear together with the grid strings and the NaYin year.
        request.add("year", mAdapterDaYun.getItem(position).daYunYear)
        request.add("siZhuTianGanArr", tianGanArr)
        request.add("diZhiArr", diZhiArr)
        request.add("naYinYear", naYinYear)
        request.add("sex", AlmanacHelper.getSexIndex(sex))
        request.asClass(DaYunDataResp::class.java)
                .to(RxLifecycle.bindLifecycle(this))
                .subscribe({ resp ->
                    dismissLoading()
                    // On success the LiuNian row is filled, and the month, day and hour rows are
                    // cleared because they belonged to the previous DaYun. Any other code shows
                    // the server message and leaves the rows unchanged, and a failed request only
                    // hides the loading indicator.
                    if (resp.code == 200) {
                        showLiuNianList(resp.obj)
                        showLiuYueList(null)
                        showLiuRiList(null)
                        showLiuShiList(null)
                    } else {
                        Toast.makeText(requireActivity(), resp.msg, Toast.LENGTH_SHORT).show()
                    }
                }, { dismissLoading() })
    }

    private fun loadLiuMonthForYear(position: Int) {
        showLoading("正在加载")
        buildTianGanDiZhiStrings()
        val request = RxHttp.postForm("api/baZi/getDaYunLiuMonthOnNew")
        request.add("appid", "YOUR_APP_ID")
        // Sends the year of the clicked LiuNian item.
        request.add("year", mAdapterLiuNian.getItem(position).year)
        request.add("siZhuTianGanArr", tianGanArr)
        request.add("diZhiArr", diZhiArr)
        request.add("naYinYear", naYinYear)
        request.add("sex", AlmanacHelper.getSexIndex(sex))
        request.asClass(DaYunDataResp::class.java)
                .to(RxLifecycle.bindLifecycle(this))
                .subscribe({ resp ->
                    dismissLoading()
                    if (resp.code == 200) {
                        //保留完整数据用于流日请求，列表不显示最后一项
                        daYunList = resp.obj.toMutableList()
                        if (resp.obj.isNotEmpty()) {
                            resp.obj.removeAt(resp.obj.size - 1)
                        }
                        // The month, day and hour rows are reset only when a new LiuYue list
                        // arrives.
                        showLiuYueList(resp.obj, true)
                        showLiuRiList(null)
                        showLiuShiList(null)
                    } else {
                        Toast.makeText(requireActivity(), resp.msg, Toast.LENGTH_SHORT).show()
                    }
                }, { dismissLoading() })
    }

    private fun loadLiuShiForDay(position: Int) {
        showLoading("正在加载")
        buildTianGanDiZhiStrings()
        // The year, month and day fields come from the picked LiuRi item.
        val item = mAdapterLiuRi.getItem(position)

        val request = RxHttp.postForm("api/baZi/getDaYunLiuHourOnNew")
        request.add("appid", "YOUR_APP_ID")
        request.add("year", item.year)
        request.add("month", item.month)
        request.add("day", item.day)
        request.add("siZhuTianGanArr", tianGanArr)
        request.add("diZhiArr", diZhiArr)
        request.add("naYinYear", naYinYear)
        request.add("sex", AlmanacHelper.getSexIndex(sex))
        request.asClass(DaYunDataResp::class.java)
                .to(RxLifecycle.bindLifecycle(this))
                .subscribe({ resp ->
                    dismissLoading()
                    if (resp.code == 200) {
                        // Success fills the LiuShi row; a non-200 code shows the server message
                        // instead.
                        showLiuShiList(resp.obj, true)
                    } else {
                        Toast.makeText(requireActivity(), resp.msg, Toast.LENGTH_SHORT).show()
                    }
                }, { dismissLoading() })
    }


    /**
     * Needs daYunList from the last LiuYue request. The entry at the picked position is sent as
     * the start and the entry after it as the next bound, so a position with no following entry is
     * refused with code (02). With a 13-entry list, zero-based position 11 uses entries 11 and 12.
     */
    private fun loadLiuDayDetail(position: Int) {
        val temp = daYunList
        if (temp.isNullOrEmpty()) {
            Toast.makeText(requireActivity(), "暂无对应流日数据(01)", Toast.LENGTH_SHORT).show()
            return
        }

        if (position + 1 >= (daYunList?.size ?: 0)) {
            Toast.makeText(requireActivity(), "暂无对应流日数据(02)", Toast.LENGTH_SHORT).show()
            return
        }

        showLoading("正在加载")
        buildTianGanDiZhiStrings()
        val item = daYunList!![position]
        val nextItem = daYunList!![position + 1]


        val request = RxHttp.postForm("api/baZi/getDaYunLiuDayOnNew")
        request.add("appid", "YOUR_APP_ID")
        request.add("year", item.year)
        request.add("month", item.month)
        request.add("day", item.day)
        // These next-time fields carry the following month's start date to the server.
        request.add("nextTimeYear", nextItem.year)
        request.add("nextTimeMonth", nextItem.month)
        request.add("nextTimehDay", nextItem.day)
        request.add("siZhuTianGanArr", tianGanArr)
        request.add("diZhiArr", diZhiArr)
        request.add("naYinYear", naYinYear)
        request.add("sex", AlmanacHelper.getSexIndex(sex))
        request.asClass(DaYunDataResp::class.java)
                .to(RxLifecycle.bindLifecycle(this))
                .subscribe({ resp ->
                    dismissLoading()
                    if (resp.code == 200) {
                        // Success fills the LiuRi row and clears the LiuShi row, which belonged to
                        // the previous month.
                        showLiuRiList(resp.obj, true)
                        showLiuShiList(null)
                    } else {
                        Toast.makeText(requireActivity(), resp.msg, Toast.LENGTH_SHORT).show()
                    }
                }, { dismissLoading() })
    }

    private lateinit var mAdapterShenSha: SeniorShenShaAdapter2
    /**
     * Always lists the four-pillar section from mModel. When tvShowStatus is not selected, it also
     * lists every DaYun entry and one section per inserted grid column.
     */
    internal fun buildShenShaList() {
        val dataList = mutableListOf<SeniorShenShaModel>()
        //四柱神煞
        val tempModel1 = SeniorShenShaModel().apply {
            title = "四柱神煞"
        }
        tempModel1.list = arrayListOf<SeniorShenShaChildModel>().apply {
            mModel.baZiListOnSiZhu.forEach {
                this.add(SeniorShenShaChildModel().apply {
                    // Each entry is labelled with its stem and branch followed by a colon and a
                    // space.
                    this.tianGanDiZhi = "${it.tianGan}${it.diZhi}: "
                    this.shenShaVoList = it.shenShaVoList
                })
            }
        }
        dataList.add(tempModel1)

        if (!tvShowStatus.isSelected) {
            //大运神煞
            val tempModel2 = SeniorShenShaModel().apply {
                title = "大运神煞"
            }
            tempModel2.list = arrayListOf<SeniorShenShaChildModel>().apply {
                // Covers the whole DaYun row from the model, not only the selected DaYun.
                mModel.daYunYearMap.forEach {
                    this.add(SeniorShenShaChildModel().apply {
                        this.tianGanDiZhi = "${it.yunTianGan}${it.yunDiZhi}: "
                        this.shenShaVoList = it.yunPaiPanData.shenShaVoList
                    })
                }
            }
            dataList.add(tempModel2)

            if (mAdapterBasic.data.isNotEmpty()) {
                // 是否添加流年神煞、流月神煞、流日神煞、流时神煞
                for (i in (mAdapterBasic.data.size - 1) downTo 0) {
                    val item = mAdapterBasic.data[i]
                    if (TextUtils.equals("年柱", item.title)
                            || TextUtils.equals("月柱", item.title)
                            || TextUtils.equals("日柱", item.title)
                            || TextUtils.equals("时柱", item.title)
                    ) {
                        continue
                    }
                    if (TextUtils.equals("日期", item.title)) {
                        continue
                    }
                    if (TextUtils.equals("大运", item.title)) {
                        continue
                    }
                    dataList.add(
                            SeniorShenShaModel().apply {
                                // The heading is built from the column's own title text.
                                title = "${item.title}神煞"
                                list = arrayListOf<SeniorShenShaChildModel>().apply {
                                    this.add(SeniorShenShaChildModel().apply {
                                        this.tianGanDiZhi = "${item.tianGan}${item.diZhi}: "
                                        this.shenShaVoList = item.shenShaVoList
                                    })
                                }
                            }
                    )
                }
            }
        }
        mAdapterShenSha.setList(dataList)
    }

    /**
     * Walks the grid right to left and appends each non-title column's stem and branch, each
     * followed by a dash. With a grid of title, D, P1, P2, P3, P4, the stems come out as
     * P4-P3-P2-P1-D-, ending in a dash. The strings are stored in fields for the next request and
     * also shown formatted on screen.
     */
    private fun buildTianGanDiZhiStrings() {
        val sbTianGan = SpanUtils()
        val sbDiZhi = SpanUtils()
        //倒序拼接非标题列的天干、地支，用于请求接口
        for (i in (mAdapterBasic.data.size -1) downTo 0) {
            val item = mAdapterBasic.getItem(i)
            if (!item.isTitle) {
                sbTianGan.append(item.tianGan)
                sbDiZhi.append(item.diZhi)
                sbTianGan.append("-")
                sbDiZhi.append("-")
            }
        }
        tianGanArr = sbTianGan.create().toString()
        diZhiArr = sbDiZhi.create().toString()
        tvHeavenlyStem.text = formatTianGan(tianGanArr)
        tvEarthlyBranches.text = formatDiZhi(diZhiArr)
    }

    private fun initXiYongSheng() {
        val xiYongShengAdapter = FiveElementAdapter()
        rvLoveGod?.apply {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            adapter = xiYongShengAdapter
        }
        // xiYongSheng is split on the enumeration comma 、 into one list item per element.
        xiYongShengAdapter.setList(mModel.baZi.xiYongSheng.split("、"))
    }

}
