/*
 * Shows a detailed BaZi chart screen. It reads a saved chart model from shared preferences on an
 * IO coroutine, then on the main thread fills the header texts, the pillar table, the five-element
 * bars, the birth info and the favourable-element chips. The pillar table is a single-row grid
 * whose span count equals its column count. Picking an item in the 大运, 流年, 流月, 流日 or 流时 row swaps
 * the table's leading columns through updateComposingStick, which also rebuilds the 神煞 list. Each
 * pick then requests the next level's list with stem and branch strings rebuilt from the table,
 * and clears every level below it.
 */
package com.zentevik.bz.shot.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtarix.siue.R
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.adapter.BasicAdapter2
import com.zentevik.bz.shot.adapter.BirthplaceAdapter
import com.zentevik.bz.shot.adapter.DaYunAdapter
import com.zentevik.bz.shot.adapter.LiuNianAdapter
import com.zentevik.bz.shot.adapter.LiuRiAdapter
import com.zentevik.bz.shot.adapter.LiuShiAdapter
import com.zentevik.bz.shot.adapter.LiuYueAdapter
import com.zentevik.bz.shot.adapter.LoveGodAdapter
import com.zentevik.bz.shot.adapter.ShenShaAdapter
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.common.CommonFragment
import com.zentevik.bz.shot.dialog.NounParaphraseDialog
import com.zentevik.bz.shot.entity.BaZiListOnSiZhuModel
import com.zentevik.bz.shot.entity.BirthplaceModel
import com.zentevik.bz.shot.entity.CSBasicModel
import com.zentevik.bz.shot.entity.DaYunDataModel
import com.zentevik.bz.shot.entity.DaYunDataResp
import com.zentevik.bz.shot.entity.DaYunYearMapModel
import com.zentevik.bz.shot.entity.SeniorShenShaChildModel
import com.zentevik.bz.shot.entity.SeniorShenShaModel
import com.zentevik.bz.shot.util.SpUtils
import com.zentevik.bz.shot.util.SpanUtils
import com.zentevik.bz.shot.util.UiHelper
import com.zentevik.bz.shot.util.VipUtils
import com.zentevik.bz.shot.util.click.ClickFilter
import com.zentevik.bz.shot.util.click.ClickUtils
import com.zentevik.bz.shot.util.data.BaZiCalculator
import kotlinx.android.synthetic.main.fragment_senior_info.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxhttp.wrapper.param.RxHttp

/**
 * Screen state lives in the adapters and in a few string fields. The adapters are created in
 * initWidgets before the model loads, because the load callback and the click handlers write into
 * them.
 */
@SuppressLint("SetTextI18n")
class CSSeniorInfoFragment : BaseFragment() {

    /**
     * Packs the name and sex into the fragment arguments under fixed keys; initWidgets reads only
     * key_sex back.
     */
    companion object Factory {
        fun newInstance(name: String, sex: String): CommonFragment {
            return CSSeniorInfoFragment().apply {
                arguments = Bundle().apply {
                    putString("key_name", name)
                    putString("key_sex", sex)
                }
            }
        }
    }

    /**
     * Adapter for the pillar table; its data list is the current set of columns, and
     * updateComposingStick and updateStemBranchText read it by index from the end.
     */
    private lateinit var mAdapterBasic: BasicAdapter2
    private lateinit var mAdapterDaYun: DaYunAdapter
    private lateinit var mAdapterLiuNian: LiuNianAdapter
    private lateinit var mAdapterLiuYue: LiuYueAdapter
    private lateinit var mAdapterLiuRi: LiuRiAdapter
    private lateinit var mAdapterLiuShi: LiuShiAdapter
    private lateinit var mAdapterShenSha: ShenShaAdapter

    /**
     * Assigned only inside the main-thread block of the load coroutine, so anything that reads it
     * must run after that block.
     */
    private lateinit var mModel: CSBasicModel

    /**
     * Full 流月 list from the last successful month request, including the final entry that the
     * visible list drops; requestLiuRiDays reads the entry after the clicked one from here.
     */
    private var daYunList: List<DaYunDataModel>? = null
    /**
     * Sent to every request through UiHelper.toSexParam; falls back to "男" when no argument was
     * given.
     */
    private var sex = ""
    /**
     * Start as the model's values and are later overwritten with the dash-joined strings that
     * updateStemBranchText builds from the current table columns; naYinYear always keeps the
     * model's value.
     */
    private var siZhuTianGan = ""
    private var diZhi = ""
    private var naYinYear = ""

    @SuppressLint("SetTextI18n")
    override fun initWidgets() {
        // The five init calls below must run before the coroutine, because its main-thread block
        // calls setList and selectPosition on these adapters.
        sex = arguments?.getString("key_sex") ?: "男"
        initComposingStick()

        initDaYun()
        initLiuNian()
        initLiuYue()
        initLiuRi()
        initLiuShi()

        lifecycleScope.launch(Dispatchers.IO) {
            //在异步协程中，读取数据
            val json = SpUtils(mContext, "sp_name_cs_detail_data").getString("key_composing_stick_model", "")
            // If the stored JSON parses to null, the main-thread block returns at once and every
            // view keeps its layout defaults.
            val model = Gson().fromJson(json, CSBasicModel::class.java)
            withContext(Dispatchers.Main) {
                // Switching to Main is required because everything below touches views and
                // adapters.
                if (model == null) {
                    return@withContext
                }
                mModel = model
                //刷新ui
                siZhuTianGan = mModel.getBaZi().siZhuTianGan
                diZhi = mModel.getBaZi().siZhuDiZhi
                naYinYear = mModel.getBaZi().naYinYear
                tvCalenderDate?.text = "阳历：${mModel.dateFormat}"
                tvZodiac?.text = "生肖：${mModel.animal}"
                tvLunarCalenderDate?.text = "农历：${mModel.getBaZi().lunarDateFormat}"



                // The three unlock overlays are shown or hidden together, depending only on the
                // VIP flag at load time.
                if (VipUtils.isVip()) {
                    viewVipUnlock.visibility = View.GONE
                    viewVipUnlock2.visibility = View.GONE
                    viewVipUnlock3.visibility = View.GONE
                } else {
                    viewVipUnlock.visibility = View.VISIBLE
                    viewVipUnlock2.visibility = View.VISIBLE
                    viewVipUnlock3.visibility = View.VISIBLE
                }

                tvHeavenlyStem?.text = BaZiCalculator.getTianGanText(siZhuTianGan)
                tvEarthlyBranches?.text = BaZiCalculator.getDiZhiText(diZhi)

                tvSolarTerms?.text = "起运：${mModel.daYunDesc}"


                // 交运, 空亡 and 司令 stay hidden unless their text is non-empty; they are never hidden
                // again once shown.
                if (!TextUtils.isEmpty(mModel.jiaoYun)) {
                    tvJiaoYun?.visibility = View.VISIBLE
                    tvJiaoYun?.text = "交运：${mModel.jiaoYun}"
                }


                if (!TextUtils.isEmpty(mModel.kongWang)) {
                    tvKongWang?.visibility = View.VISIBLE
                    tvKongWang?.text = mModel.kongWang
                }


                if (!TextUtils.isEmpty(mModel.siLing)) {
                    // The colour is applied after both appends, so it styles the appended text as
                    // SpanUtils defines.
                    val sb = SpanUtils()
                    sb.append("司令：")
                    sb.append(mModel.siLing)
                    sb.setForegroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                    tvSiLing?.text = sb.create()
                    tvSiLing?.visibility = View.VISIBLE
                }

                // The 得令 text for the month branch is split on the full-width semicolon, and
                // indexes 0 to 4 are read directly, so this expects at least five parts.
                val deLingList = BaZiCalculator.getDeLing(mModel.getBaZi().diZhiMonth).split("；")
                if (deLingList.isEmpty()) {
                    viewDeLing?.visibility = View.GONE
                } else {
                    viewDeLing?.visibility = View.VISIBLE
                    tvDeLing1?.text = deLingList[0]
                    tvDeLing2?.text = deLingList[1]
                    tvDeLing3?.text = deLingList[2]
                    tvDeLing4?.text = deLingList[3]
                    tvDeLing5?.text = deLingList[4]
                }

                // The maximum values are handed to the adapter before setList so the first binding
                // of the cells can use them.
                mAdapterBasic.setMaxCangGanValue(mModel.maxCangGanValue())
                mAdapterBasic.setMaxShenShaValue(mModel.maxShenShaValue())

                val list = arrayListOf<BaZiListOnSiZhuModel>()

                // When 大运 entries exist, the first one is selected and its chart column is put
                // ahead of the pillars. The header is inserted at index 0 afterwards, so the order
                // becomes header, first 大运, then the model's pillars.
                if (mModel.daYunYearMap.isNotEmpty()) {
                    viewDaYun.visibility = View.VISIBLE
                    mAdapterDaYun.setList(mModel.daYunYearMap)
                    mAdapterDaYun.selectPosition(0)
                    list.add(0, mModel.daYunYearMap[0].yunPaiPanData)
                } else {
                    viewDaYun?.visibility = View.GONE
                }


                //设置第一列
                list.add(0, createHeaderModel())
                list.addAll(mModel.baZiListOnSiZhu)

                // The span count equals the column count, so all models sit in one row and each
                // model is one column; with a header, one 大运 column and four pillars the span is
                // 6.
                rvComposingStick.layoutManager = GridLayoutManager(mContext, list.size)
                mAdapterBasic.setList(list)


                // Loads the 流年 row for the 大运 selected above at index 0. initShenSha comes after
                // setList because the 神煞 sections read mAdapterBasic.data.
                if (mModel.daYunYearMap.isNotEmpty()) requestLiuNian(0)
                initShenSha()

                tvGoldValue?.text = mModel.getBaZi().fiveElementsJing
                tvWoodValue?.text = mModel.getBaZi().fiveElementsMu
                tvWaterValue?.text = mModel.getBaZi().fiveElementsShui
                tvFireValue?.text = mModel.getBaZi().fiveElementsHuo
                tvEarthValue?.text = mModel.getBaZi().fiveElementsTu

                //五行最大值
                try {
                    // One shared maximum makes the five bars comparable. If any call throws, the
                    // remaining bar settings are skipped, but the code after the catch still fills
                    // the other sections.
                    val maxWuXingValue = mModel.getBaZi().maxValueByWuXing
                    progressBarGold?.max = maxWuXingValue
                    progressBarWood?.max = maxWuXingValue
                    progressBarWater?.max = maxWuXingValue
                    progressBarFire?.max = maxWuXingValue
                    progressBarEarth?.max = maxWuXingValue
                    //进度值
                    progressBarGold?.progress = mModel.getBaZi()
                        .getProgressByWuXing(mModel.getBaZi().fiveElementsJing)
                    progressBarWood?.progress = mModel.getBaZi()
                        .getProgressByWuXing(mModel.getBaZi().fiveElementsMu)
                    progressBarWater?.progress = mModel.getBaZi()
                        .getProgressByWuXing(mModel.getBaZi().fiveElementsShui)
                    progressBarFire?.progress = mModel.getBaZi()
                        .getProgressByWuXing(mModel.getBaZi().fiveElementsHuo)
                    progressBarEarth?.progress = mModel.getBaZi()
                        .getProgressByWuXing(mModel.getBaZi().fiveElementsTu)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                //板块3
                tvSameType?.text = "同类：" + mModel.getBaZi().tonLei
                tvDifferentType?.text = "异类：" + mModel.getBaZi().yiLei
                //初始化出生地
                initBirthplace()
                //初始化喜用神
                initLoveGod()
            }
        }

        // Runs before the coroutine has finished, so a tap can reach buildShenShaList before the
        // 神煞 adapter exists.
        initShowStatusToggle()
    }

    /**
     * 获取资源布局文件
     */
    override fun getLayoutId() = R.layout.fragment_senior_info


    /**
     * Builds the 神煞 sections: the model's four-pillar section always, and the 大运 section plus one
     * section per extra table column only while the toggle is unselected (showing "收起").
     */
    private fun buildShenShaList() {
        // Guard for a toggle tap that arrives before initShenSha ran; that adapter is only created
        // after mModel has been assigned.
        if (!::mAdapterShenSha.isInitialized) return
        //神煞
        val shenShaVoList = ArrayList<SeniorShenShaModel>()
        run {
            val shenShaModel = SeniorShenShaModel()
            shenShaModel.setTitle("四柱神煞")

            val childList = ArrayList<SeniorShenShaChildModel>()
            // One child per pillar of the model, labelled with its stem, branch and ": ", whatever
            // column set the table currently shows.
            for (baZiListOnSiZhuModel in mModel.baZiListOnSiZhu) {
                val childModel = SeniorShenShaChildModel()
                childModel.setTianGanDiZhi(baZiListOnSiZhuModel.tianGan + baZiListOnSiZhuModel.diZhi + ": ")
                childModel.setShenShaVoList(baZiListOnSiZhuModel.shenShaVoList)
                childList.add(childModel)
            }
            shenShaModel.setList(childList)
            shenShaVoList.add(shenShaModel)
        }

        //如果是展开状态
        if (!tvShowStatus.isSelected) {
            run {
                val shenShaModel = SeniorShenShaModel()
                shenShaModel.setTitle("大运神煞")
                val childList = ArrayList<SeniorShenShaChildModel>()
                // Lists every 大运 entry of the model, not only the selected one.
                for (item in mModel.daYunYearMap) {
                    val childModel = SeniorShenShaChildModel()
                    childModel.setTianGanDiZhi(item.yunTianGan + item.yunDiZhi + ": ")
                    childModel.setShenShaVoList(item.yunPaiPanData.shenShaVoList)
                    childList.add(childModel)
                }
                shenShaModel.setList(childList)
                shenShaVoList.add(shenShaModel)
            }

            if (!mAdapterBasic.data.isEmpty()) {
                // Walks the columns from last to first, so the extra sections appear in reverse
                // column order. The cast assumes every table item is a BaZiListOnSiZhuModel.
                for (i in mAdapterBasic.data.size - 1 downTo 0) {
                    val model =
                        mAdapterBasic.data[i] as BaZiListOnSiZhuModel
                    // The header column ("日期"), the pillar columns and the 大运 column are already
                    // covered above; only the remaining columns, such as selected 流年 or 流月 ones,
                    // get their own section.
                    if (TextUtils.equals("年柱", model.getTitle())
                        || TextUtils.equals("月柱", model.getTitle())
                        || TextUtils.equals("日柱", model.getTitle())
                        || TextUtils.equals("时柱", model.getTitle())
                        || TextUtils.equals("日期", model.getTitle())
                        || TextUtils.equals("大运", model.getTitle())
                    ) {
                        continue
                    }

                    run {
                        val shenShaModel = SeniorShenShaModel()
                        shenShaModel.setTitle(model.getTitle() + "神煞")
                        val childList = ArrayList<SeniorShenShaChildModel>()
                        val childModel = SeniorShenShaChildModel()
                        childModel.setTianGanDiZhi(model.getTianGan() + model.getDiZhi() + ": ")
                        childModel.setShenShaVoList(model.getShenShaVoList())
                        childList.add(childModel)
                        shenShaModel.setList(childList)
                        shenShaVoList.add(shenShaModel)
                    }
                }
            }
        }
        // Replaces the whole section list on every call, so a toggle or table change never leaves
        // stale sections.
        mAdapterShenSha.setList(shenShaVoList)
    }


    /**
     * 排盘表头
     */
    private fun createHeaderModel(): BaZiListOnSiZhuModel {
        // Builds the label column. setTitle(true) marks it as the header, which
        // updateComposingStick checks before adding another and updateStemBranchText skips.
        val headBaZiListOnSiZhuModel = BaZiListOnSiZhuModel()
        //日期
        headBaZiListOnSiZhuModel.setTitle(true)
        headBaZiListOnSiZhuModel.setTitle("日期")
        //天干
        headBaZiListOnSiZhuModel.setTianGan("天干")
        //主星
        headBaZiListOnSiZhuModel.setZhuXin("主星")
        //地支
        headBaZiListOnSiZhuModel.setDiZhi("地支")
        //藏干
        headBaZiListOnSiZhuModel.setZangGan("藏干")
        //星运
        headBaZiListOnSiZhuModel.setXinYun("星运")
        //空亡
        headBaZiListOnSiZhuModel.setKongWang("空亡")
        //纳音
        headBaZiListOnSiZhuModel.setNaYin("纳音")
        //旬
        headBaZiListOnSiZhuModel.setXun("旬")


        return headBaZiListOnSiZhuModel
    }

    /**
     * 排盘
     */
    private fun initComposingStick() {
        //1 设置基本格式
        //列表初始化
        mAdapterBasic = BasicAdapter2()
        // Five is only the starting span; each later setList is preceded by a new
        // GridLayoutManager with the span set to the new column count.
        rvComposingStick.layoutManager = GridLayoutManager(mContext, 5)
        rvComposingStick.adapter = mAdapterBasic
        //注册子控件点击
        mAdapterBasic.addChildClickViewIds(R.id.tvXingYun)

        //2 点击事件
        mAdapterBasic.setOnItemChildClickListener(OnItemChildClickListener { _, view, position ->
            if (ClickFilter.isFastClick() || !App.getInstance().isFeatureEnabled()) {
                // Fast repeated taps and a disabled feature flag both drop the tap without opening
                // the dialog.
                return@OnItemChildClickListener
            }
            val model = mAdapterBasic.getItem(position) as BaZiListOnSiZhuModel
            val title: String
            val content: String
            // A 星运 tap shows that column's 星运 name with its paraphrase; any other id shows a fixed
            // placeholder text.
            when (view.id) {
                R.id.tvXingYun -> {
                    title = model.getXinYun()
                    content = model.getParaphrase()
                }

                else -> {
                    title = "星运"
                    content = "暂无更多"
                }
            }
            NounParaphraseDialog(mContext, title, content).show()
        })
    }

    /**
     * 出生地
     */
    private fun initBirthplace() {
        // A fresh adapter is created on each call; it is filled once from parseBirthplaces after
        // the model loads.
        val birthplaceAdapter = BirthplaceAdapter()
        rvBirthplace?.layoutManager = LinearLayoutManager(mContext)
        rvBirthplace?.adapter = birthplaceAdapter
        birthplaceAdapter.setList(parseBirthplaces())
    }

    /**
     * 大运
     */
    private fun initDaYun() {
        //1 设置基本格式
        mAdapterDaYun = DaYunAdapter()
        // A horizontal list, so the 大运 entries scroll sideways.
        rvDaYun.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rvDaYun.adapter = mAdapterDaYun


        //2 点击事件
        mAdapterDaYun.setOnItemClickListener(OnItemClickListener { _, _, position ->
            if (mAdapterDaYun.selectPosition(position)) {
                // The offset size − 4 keeps the last four columns and puts the picked 大运 chart
                // ahead of them. With six columns (header, 大运, four pillars), the start is 2, so
                // the four pillars plus the new 大运 and a new header give six columns again.
                val daYunYearMapModel =
                    mAdapterDaYun.getItem(position) as DaYunYearMapModel
                //更新排盘
                updateComposingStick(
                    mAdapterBasic.data.size - 4, daYunYearMapModel.yunPaiPanData
                )
                //请求对应流年的数据
                requestLiuNian(position)
            }
        })
    }


    /**
     * 展开/收起按钮
     */
    private fun initShowStatusToggle() {
        // Taps are filtered by time on tvShowStatus itself, with a 400 ms gap, and passed this
        // fragment so the 神煞 list can be rebuilt.
        tvShowStatus.setOnClickListener(
            DebounceClickListener(
                tvShowStatus, 400L, this
            )
        )
    }


    /**
     * 流年
     */
    private fun initLiuNian() {
        //1 设置基本格式
        mAdapterLiuNian = LiuNianAdapter()
        rvLiuNian.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rvLiuNian.adapter = mAdapterLiuNian


        //2 点击事件
        mAdapterLiuNian.setOnItemClickListener(OnItemClickListener { _, _, position ->
            if (!VipUtils.isVip()) {
                //没有会员
                UiHelper.showExampleImage(mContext, R.mipmap.img_example_da_yun)
                return@OnItemClickListener
            }
            // The offset size − 5 keeps the 大运 column and the last four. From six columns, the
            // start is 1, and the result is header, 流年, 大运 and four pillars: seven columns.
            if (mAdapterLiuNian.selectPosition(position)) {
                val liuNianItemModel = mAdapterLiuNian.getItem(position) as DaYunDataModel
                //更新排盘
                updateComposingStick(
                    mAdapterBasic.data.size - 5, liuNianItemModel.getBaZiShenShaVo()
                )
                //请求对应的流月数据
                requestLiuYue(position)
            }
        })
    }

    /**
     * 流日
     */
    private fun initLiuRi() {

        //1 设置基本格式
        mAdapterLiuRi = LiuRiAdapter()
        // 流日 picks keep size − 7 trailing columns. From eight columns (after a 流月 pick), the start
        // is 1, and the seven kept plus the new 流日 make eight, which is still under nine, so a
        // header is added for nine.
        rvLiuRi.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rvLiuRi.adapter = mAdapterLiuRi


        //2 点击事件
        mAdapterLiuRi.setOnItemClickListener(OnItemClickListener { _, _, position ->
            if (mAdapterLiuRi.selectPosition(position)) {
                val liuuRiDataModel =
                    mAdapterLiuRi.getItem(position) as DaYunDataModel
                //更新排盘
                updateComposingStick(
                    mAdapterBasic.data.size - 7, liuuRiDataModel.getBaZiShenShaVo()
                )
                //请求对应的流时数据
                requestLiuHour(position)
            }
        })
    }


    /**
     * 流时
     */
    private fun initLiuShi() {

        //1 设置基本格式
        mAdapterLiuShi = LiuShiAdapter()
        // Unlike the other rows, a 流时 pick requests nothing further.
        rvLiuShi.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rvLiuShi.adapter = mAdapterLiuShi


        //2 点击事件
        mAdapterLiuShi.setOnItemClickListener(OnItemClickListener { _, _, position ->
            if (mAdapterLiuShi.selectPosition(position)) {
                // The offset size − 8 from nine columns starts at 1, so eight are kept and the new
                // 流时 makes nine. Since nine is not under nine, no header column is added at this
                // level.
                val liuShiDataModel =
                    mAdapterLiuShi.getItem(position) as DaYunDataModel
                //更新排盘
                updateComposingStick(
                    mAdapterBasic.data.size - 8, liuShiDataModel.getBaZiShenShaVo()
                )

            }
        })
    }


    /**
     * 流月
     */
    private fun initLiuYue() {
        //1 设置基本格式
        mAdapterLiuYue = LiuYueAdapter()
        // 流月 picks keep size − 6 trailing columns. From seven columns, the start is 1, and six
        // kept plus 流月 plus header make eight.
        rvLiuYue.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rvLiuYue.adapter = mAdapterLiuYue


        //2 点击事件
        mAdapterLiuYue.setOnItemClickListener(OnItemClickListener { _, _, position ->
            if (mAdapterLiuYue.selectPosition(position)) {
                // The month position is passed on, and requestLiuRiDays pairs it with the
                // following month in daYunList.
                val liuYueDataModel =
                    mAdapterLiuYue.getItem(position) as DaYunDataModel
                //更新排盘
                updateComposingStick(
                    mAdapterBasic.data.size - 6, liuYueDataModel.getBaZiShenShaVo()
                )
                //请求对应的流日数据
                requestLiuRiDays(position)
            }
        })
    }

    /**
     * 喜用神
     */
    private fun initLoveGod() {
        // The favourable elements are split on "、", with one chip per part; a string without that
        // mark gives a single chip.
        val adapter = LoveGodAdapter()
        rvLoveGod?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rvLoveGod?.adapter = adapter
        adapter.setList(mModel.getBaZi().xiYongSheng.split("、"))
    }

    /**
     * 神煞数据列表
     */
    private fun initShenSha() {
        //1 设置基本格式
        mAdapterShenSha = ShenShaAdapter()
        // Called once from the load block after mModel is set, which is what the isInitialized
        // guard in buildShenShaList relies on.
        rvShenSha?.layoutManager = LinearLayoutManager(mContext)
        rvShenSha?.adapter = mAdapterShenSha


        buildShenShaList()
    }

    /**
     * 用选中项更新排盘列表
     */
    private fun updateComposingStick(
        startPosition: Int, baZiListOnSiZhuModel: BaZiListOnSiZhuModel
    ) {
        if (startPosition < 0) {
            return
        }
        val newBasicList =
            mAdapterBasic.data

        val subList =
            ArrayList<BaZiListOnSiZhuModel>()

        // A copy is needed because setList replaces the adapter's data with the list it is given,
        // and subList is only a view over the old data.
        subList.addAll(
            newBasicList.subList(
                startPosition, newBasicList.size
            )
        )

        subList.add(0, baZiListOnSiZhuModel)

        //补充表头
        if (!subList.isEmpty() && subList.size < 9 && !subList[0].isTitle()) {
            val emptyModel = createHeaderModel()
            subList.add(0, emptyModel)
        }

        // A new layout manager with span equal to the column count keeps every column in the
        // single row.
        rvComposingStick.layoutManager =
            GridLayoutManager(mContext, subList.size)

        mAdapterBasic.setList(subList)

        //更新神煞
        buildShenShaList()
    }


    /**
     * 更新四柱对应的天干地支
     */
    private fun updateStemBranchText() {
        // Joins the stems and the branches of all non-header columns from last to first, each
        // followed by "-". Columns [header, A, B] give "B-A-", trailing dash included.
        val sbTianGan = SpanUtils()
        val sbDiZhi = SpanUtils()
        for (i in mAdapterBasic.data.size - 1 downTo 0) {
            val item =
                mAdapterBasic.getItem(i) as BaZiListOnSiZhuModel
            if (!item.isTitle()) {
                sbTianGan.append(item.tianGan)
                sbDiZhi.append(item.diZhi)
                sbTianGan.append("-")
                sbDiZhi.append("-")
            }
        }

        // These fields feed the siZhuTianGanArr and diZhiArr parameters of every later request,
        // and also the two summary lines below.
        siZhuTianGan = sbTianGan.create().toString()
        diZhi = sbDiZhi.create().toString()

        tvHeavenlyStem?.text = BaZiCalculator.getTianGanText(siZhuTianGan)
        tvEarthlyBranches?.text = BaZiCalculator.getDiZhiText(diZhi)
    }

    /**
     * 出生信息==>出生地
     */
    private fun parseBirthplaces(): List<BirthplaceModel> {
        // Each line of birthdayJiSheng is split on the full-width colon. "X：Y" becomes the label
        // "X：" with the value "Y", any text after a second colon is dropped, and lines without a
        // colon are skipped.
        val birthplaceList = ArrayList<BirthplaceModel>()
        val sb = mModel.getBaZi().birthdayJiSheng
        val strArray = sb.split("\n")
        for (item in strArray) {
            val detailArray = item.split("：")

            if (detailArray.size < 2) {
                //数据不够一段
                continue
            }
            val birthplaceModel = BirthplaceModel("${detailArray[0]}：", detailArray[1])
            birthplaceList.add(birthplaceModel)
        }
        return birthplaceList
    }


    /**
     * 点击流月的时候，查询流日
     */
    private fun requestLiuRiDays(currentPosition: Int) {
        // No saved month list (nothing loaded yet or the last month request failed) stops here
        // with a coded toast.
        if (daYunList.isNullOrEmpty()) {
            Toast.makeText(requireActivity(), "暂无对应流日数据(01)", Toast.LENGTH_SHORT).show()
            return
        }

        //取下一个流月
        val nextPosition = currentPosition + 1
        // The visible 流月 list is one shorter than daYunList, so for a visible position the next
        // entry normally exists. With 13 months saved, 12 are shown, and clicking index 11 sends
        // entries 11 and 12.
        if (nextPosition >= daYunList!!.size) {
            Toast.makeText(requireActivity(), "暂无对应流日数据(02)", Toast.LENGTH_SHORT).show()
            return
        }

        // The stem and branch strings are rebuilt from the table after it has been updated for
        // this pick, so the request uses the current columns.
        showLoading("正在加载")
        updateStemBranchText()

        val currentLiuYue = daYunList!![currentPosition]
        val nextLiuYue = daYunList!![nextPosition]
        RxHttp.s("api/baZi/getDaYunLiuDayOnNew").add("appid", "YOUR_APP_ID")
            .add("year", currentLiuYue.year)
            .add("month", currentLiuYue.month)
            .add("day", currentLiuYue.day)
            .add("nextTimeYear", nextLiuYue.year)
            .add("nextTimeMonth", nextLiuYue.month)
            .add("nextTimehDay", nextLiuYue.day)
            .add("siZhuTianGanArr", siZhuTianGan)
            .add("diZhiArr", diZhi).add("naYinYear", naYinYear)
            .add("sex", UiHelper.toSexParam(sex))

            .c(DaYunDataResp::class.java).j(RxLife.c(this))
            .subscribe({ data ->
                dismissLoading()
                // Only code 200 counts as success. On success the 流日 row is filled (with a toast
                // if it is empty) and the 流时 row is cleared. Any other code shows the server
                // message, and the error callback only hides the loading indicator.
                if (data.getCode() == 200) {
                    showLiuRiList(data.getObj(), true)
                    //清空一下流时
                    showLiuShiList(null)

                } else {
                    Toast.makeText(
                        requireActivity(), data.getMsg(), Toast.LENGTH_SHORT
                    ).show()
                }
            }, { dismissLoading() })
    }

    /**
     * 点击对应的流日，查询流时列表
     */
    private fun requestLiuHour(currentIndex: Int) {
        // Reads the clicked 流日 from its adapter; unlike the month case, no next entry is sent.
        showLoading("正在加载")
        //获取四柱的天干地支
        updateStemBranchText()

        val currentLiuRi =
            mAdapterLiuRi.getItem(currentIndex) as DaYunDataModel
        RxHttp.s("api/baZi/getDaYunLiuHourOnNew").add("appid", "YOUR_APP_ID")
            .add("year", currentLiuRi.year)
            .add("month", currentLiuRi.month)
            .add("day", currentLiuRi.day)
            .add("siZhuTianGanArr", siZhuTianGan)
            .add("diZhiArr", diZhi).add("naYinYear", naYinYear)
            .add("sex", UiHelper.toSexParam(sex))

            .c(DaYunDataResp::class.java).j(RxLife.c(this))
            .subscribe({ data ->
                dismissLoading()
                // On success, only the 流时 row is refreshed; the rows above stay as they are.
                if (data.getCode() == 200) {
                    showLiuShiList(data.getObj(), true)

                } else {
                    Toast.makeText(
                        requireActivity(), data.getMsg(), Toast.LENGTH_SHORT
                    ).show()
                }
            }, { dismissLoading() })
    }


    /**
     * 点击对应的大运年份，查询流年列表
     */
    private fun requestLiuNian(currentPosition: Int) {
        // Also called at load for position 0, right after the basic table is set, so the stem and
        // branch strings come from those columns.
        showLoading("正在加载")
        //获取四柱的天干地支
        updateStemBranchText()
        val daYunYearMapModel =
            mAdapterDaYun.getItem(currentPosition) as DaYunYearMapModel
        val dayYear = daYunYearMapModel.daYunYear
        RxHttp.s("api/baZi/getDaYunLiuNianOnNew").add("appid", "YOUR_APP_ID")
            .add("year", dayYear).add("siZhuTianGanArr", siZhuTianGan)
            .add("diZhiArr", diZhi).add("naYinYear", naYinYear)
            .add("sex", UiHelper.toSexParam(sex))

            .c(DaYunDataResp::class.java).j(RxLife.c(this))
            .subscribe({ data ->
                dismissLoading()
                // A new 流年 list starts with nothing selected, so the three lower rows are cleared
                // to match.
                if (data.getCode() == 200) {
                    showLiuNianList(data.getObj())

                    //默认没选择，清空一下流月，流日，流时
                    showLiuYueList(null)
                    showLiuRiList(null)
                    showLiuShiList(null)
                } else {
                    Toast.makeText(
                        requireActivity(), data.getMsg(), Toast.LENGTH_SHORT
                    ).show()
                }
            }, { dismissLoading() })
    }

    /**
     * 点击对应的流年，查询流月列表
     */
    private fun requestLiuYue(currentPosition: Int) {
        showLoading("正在加载")
        //获取四柱的天干地支
        updateStemBranchText()
        val currentLiuNian =
            mAdapterLiuNian.getItem(currentPosition) as DaYunDataModel
        val currentLiuNianYear = currentLiuNian.year
        RxHttp.s("api/baZi/getDaYunLiuMonthOnNew").add("appid", "YOUR_APP_ID")
            .add("year", currentLiuNianYear)
            .add("siZhuTianGanArr", siZhuTianGan)
            .add("diZhiArr", diZhi).add("naYinYear", naYinYear)
            .add("sex", UiHelper.toSexParam(sex))

            .c(DaYunDataResp::class.java).j(RxLife.c(this))
            .subscribe({ data ->
                dismissLoading()
                if (data.getCode() == 200) {
                    //保存数据
                    daYunList = data.getObj().toList()
                    if (data.getObj().isNotEmpty()) {
                        //列表不显示最后一个
                        data.getObj().removeAt(data.getObj().size - 1)
                    }
                    //刷新列表
                    showLiuYueList(data.getObj(), true)

                    //清空一下流日，流时
                    showLiuRiList(null)
                    showLiuShiList(null)
                } else {
                    Toast.makeText(
                        requireActivity(), data.getMsg(), Toast.LENGTH_SHORT
                    ).show()
                }
            }, { dismissLoading() })
    }


    /**
     * 显示流月列表
     *
     * @param data 流月数据
     */
    private fun showLiuYueList(data: List<DaYunDataModel>?, showToast: Boolean = false) {
        //流月显示列表
        viewLiuYue.visibility = if (data == null || data.isEmpty()) View.GONE else View.VISIBLE
        //设置滑动到起点
        rvLiuYue.scrollToPosition(0)
        // The selection is cleared before the new data is set, so no highlight carries over to a
        // different list; null or empty data hides the whole section.
        mAdapterLiuYue.selectPosition(RecyclerView.NO_POSITION)
        mAdapterLiuYue.setList(data)
        if ((data == null || data.isEmpty()) && showToast) {
            Toast.makeText(requireActivity(), "暂无当前流月数据", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 显示流日列表
     *
     * @param data 流日数据
     */
    private fun showLiuRiList(data: List<DaYunDataModel>?, showToast: Boolean = false) {
        //流日显示列表
        viewLiuRi.visibility = if (data == null || data.isEmpty()) View.GONE else View.VISIBLE
        //设置滑动到起点
        rvLiuRi.scrollToPosition(0)
        // Same pattern as the 流月 row: scroll to start, clear the selection, replace the data, and
        // toast on empty only when asked.
        mAdapterLiuRi.selectPosition(RecyclerView.NO_POSITION)
        mAdapterLiuRi.setList(data)
        if ((data == null || data.isEmpty()) && showToast) {
            Toast.makeText(requireActivity(), "暂无当前流日数据", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 显示流时列表
     *
     * @param data 流时数据
     */
    private fun showLiuShiList(data: List<DaYunDataModel>?, showToast: Boolean = false) {
        //流时显示列表
        viewLiuShi.visibility = if (data == null || data.isEmpty()) View.GONE else View.VISIBLE
        //设置滑动到起点
        rvLiuShi.scrollToPosition(0)
        // Called with null from the higher-level handlers to hide and reset this row without a
        // toast.
        mAdapterLiuShi.selectPosition(RecyclerView.NO_POSITION)
        mAdapterLiuShi.setList(data)
        if ((data == null || data.isEmpty()) && showToast) {
            Toast.makeText(requireActivity(), "暂无当前流时数据", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * 显示流年列表
     *
     * @param data 流年数据
     */
    private fun showLiuNianList(data: List<DaYunDataModel>?) {
        //流年，显示当前流年列表
        viewLiuNian.visibility = if (data == null || data.isEmpty()) View.GONE else View.VISIBLE
        //设置滑动到起点
        rvLiuNian.scrollToPosition(0)
        mAdapterLiuNian.selectPosition(RecyclerView.NO_POSITION)
        mAdapterLiuNian.setList(data)
        // Unlike the other rows, this toast shows on every empty or null result, with no flag to
        // turn it off.
        if (data == null || data.isEmpty()) {
            Toast.makeText(requireActivity(), "暂无当前流年数据", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * 展开/收起按钮防抖
     */
    internal class DebounceClickListener(
        private val targetView: View, private val interval: Long,
        private val fragment: CSSeniorInfoFragment,
    ) : View.OnClickListener {

        /**
         * A tap passes when more than interval ms have gone by since the last recorded tap on
         * targetView, or always when the view is Checkable. A passing tap records the time, flips
         * the selected state and label, and rebuilds the 神煞 list.
         */
        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            val lastClickTimeMillis = ClickUtils.getLastClickTime(targetView)
            if (currentTimeMillis - lastClickTimeMillis > interval || targetView is Checkable) {
                //更新上次点击时间
                ClickUtils.setLastClickTime(targetView, currentTimeMillis)
                // The cast requires the toggle to be a TextView, since its label is rewritten on
                // each pass.
                val textView = targetView as TextView

                textView.isSelected = !textView.isSelected
                if (textView.isSelected) {
                    textView.text = "展开"
                } else {
                    textView.text = "收起"
                }

                //刷新神煞列表
                fragment.buildShenShaList()
            }
        }
    }


    /**
     * Only delegates to the base class; the network subscriptions above are handed RxLife.c(this)
     * when they are made.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
