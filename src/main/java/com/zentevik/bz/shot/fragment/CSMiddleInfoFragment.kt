/*
 * Shows a saved birth-chart record. initKotlinWidget first builds both list adapters, then reads a
 * JSON CSBasicModel from shared preferences on the IO dispatcher. Back on the main thread it fills
 * the text views and the five-column grid, and may request classical-text rows into the second
 * list. The pro flag and the two VIP checks decide which sections, icons and dialogs are
 * available. The click listeners throttle repeat taps per view using the last click time stored by
 * ClickUtils.
 */
package com.zentevik.bz.shot.fragment

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtarix.siue.R
import com.google.gson.Gson
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.activity.IntelligentSiZhuTabActivity
import com.zentevik.bz.shot.activity.WebActivity
import com.zentevik.bz.shot.adapter.BaZiAdapter
import com.zentevik.bz.shot.adapter.QiongTongBaoJianAdapter
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.core.CoreFragment
import com.zentevik.bz.shot.dialog.NounParaphraseDialog
import com.zentevik.bz.shot.entity.BaZiListOnSiZhuModel
import com.zentevik.bz.shot.entity.CSBasicModel
import com.zentevik.bz.shot.entity.QiongTongBaoJianResp
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.SpUtils
import com.zentevik.bz.shot.util.UiHelper
import com.zentevik.bz.shot.util.VipUtils
import com.zentevik.bz.shot.util.click.ClickFilter
import com.zentevik.bz.shot.util.click.ClickUtils
import com.zentevik.bz.shot.util.data.BaZiCalculator
import kotlinx.android.synthetic.main.fragment_middle_info.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class CSMiddleInfoFragment : BaseFragment(){

    /**
     * Assigned only inside the coroutine, and only when parsing gives a non-null model;
     * requestQiongTongBaoJian and the chart fill both run after that assignment, and any earlier
     * read throws UninitializedPropertyAccessException.
     */
    private lateinit var mModel: CSBasicModel
    private lateinit var mAdapter: BaZiAdapter
    private lateinit var mAdapterQTBJ: QiongTongBaoJianAdapter
    /**
     * Mirrors the vernacular switch; the switch listener pushes it into the classical-text
     * adapter.
     */
    private var vernacularChinese: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_middle_info
    }

    override fun initKotlinWidget() {
        // The pro flag also gates the grid's tap-to-explain dialog in initBaZiAdapter.
        if (App.getInstance().isPro) {
            view28Star.visibility = View.VISIBLE
            view64Trigram.visibility = View.VISIBLE
        } else {
            view28Star.visibility = View.GONE
            view64Trigram.visibility = View.GONE
        }
        // Both adapters must exist before the coroutine's main-thread block, which writes into
        // mAdapter and may fill mAdapterQTBJ through the request.
        initQiongTongBaoJianList()
        initBaZiAdapter()
        lifecycleScope.launch(Dispatchers.IO) {
            val sp = SpUtils(mContext, "sp_name_cs_detail_data")
            val modelJson = sp.getString("key_composing_stick_model", "")
            // With the default empty string Gson returns null, so model?.let skips the whole fill
            // and the views keep their layout defaults.
            val model = Gson().fromJson(modelJson, CSBasicModel::class.java)
            withContext(Dispatchers.Main) {
                model?.let {
                    mModel = it
                    if (VipUtils.isVip()) {
                        // VipUtils.isVip and UserManager's isVip are separate checks, so the
                        // switch can start off even on this VIP branch.
                        vernacularChinese = UserManager.getInstance().isVip
                        ivIntelligentSiZhu.setImageResource(R.mipmap.icon_intelligent_si_zhu)
                    } else {
                        vernacularChinese = false
                        ivIntelligentSiZhu.setImageResource(R.mipmap.icon_intelligent_si_zhu_free)
                    }
                    switchVernacularChinese?.isChecked = vernacularChinese
                    if (VipUtils.isQiongTongBaoJianEnabled()) {
                        // The section is shown before the request; requestQiongTongBaoJian hides
                        // it again on a non-200 code or an error.
                        viewQiongTongBaoJian?.visibility = View.VISIBLE
                        requestQiongTongBaoJian()
                    } else {
                        viewQiongTongBaoJian?.visibility = View.GONE
                    }
                    tvCalenderDate?.text = "阳历：" + mModel.dateFormat
                    tvZodiac?.text = "生肖：" + mModel.animal
                    tvLunarCalenderDate?.text = "农历：" + mModel.baZi.lunarDateFormat
                    // Joins the four pillar stems as year-month-day-hour, e.g. "A", "B", "C", "D"
                    // becomes "A-B-C-D" before formatting; the branches below are joined the same
                    // way.
                    var date = mModel.baZi.tianGanYear
                    date += "-" + mModel.baZi.tianGanMonth
                    date += "-" + mModel.baZi.tianGanDay
                    date += "-" + mModel.baZi.tianGanHour
                    tvHeavenlyStem?.text = BaZiCalculator.formatHeavenlyStems(date)
                    date = mModel.baZi.diZhiYear
                    date += "-" + mModel.baZi.diZhiMonth
                    date += "-" + mModel.baZi.diZhiDay
                    date += "-" + mModel.baZi.diZhiHour
                    tvEarthlyBranches?.text = BaZiCalculator.formatEarthlyBranches(date)
                    // The two maxima are set before the rows are handed over, so they are already
                    // in place when the rows are bound.
                    mAdapter.setMaxCangGanValue(mModel.maxCangGanValue())
                    mAdapter.setMaxShenShaValue(mModel.maxShenShaValue())
                    val list = ArrayList<BaZiListOnSiZhuModel>()
                    // The header row sits at index 0, so data rows start at position 1 and the
                    // grid's click positions count the header.
                    list.add(createHeaderModel())
                    list.addAll(mModel.baZiListOnSiZhu)
                    mAdapter.e0(list)
                    tvConstellation?.text = "星座：" + mModel.xinZuo
                    tvTaiYuan?.text = "胎元：" + mModel.baZi.taiYuan
                    tvTaiXi?.text = "胎息：" + mModel.baZi.taiXi
                    tvMingGong?.text = "命宫：" + mModel.baZi.mingGong
                    tvShenGong?.text = "身宫：" + mModel.baZi.shenGong
                }
            }
        }
        initClickListeners()
    }

    /**
     * Posting to ivIntelligentSiZhu queues the activity start behind the view's pending work
     * instead of starting it inside the layout callback.
     */
    override fun onFirstLayout() {
        super.onFirstLayout()
        ivIntelligentSiZhu.post {
            IntelligentSiZhuTabActivity.start(mContext)
        }
    }

    /**
     * Builds the title row from the same fields as a data row, with isTitle set and each field
     * holding its column label.
     */
    private fun createHeaderModel(): BaZiListOnSiZhuModel {
        val headerItem = BaZiListOnSiZhuModel()
        headerItem.isTitle = true
        headerItem.title = "日期"
        headerItem.tianGan = "天干"
        headerItem.zhuXin = "主星"
        headerItem.diZhi = "地支"
        headerItem.zangGan = "藏干"
        headerItem.fuXin = "副星"
        headerItem.xinYun = "星运"
        headerItem.kongWang = "空亡"
        headerItem.naYin = "纳音"
        headerItem.shenSha = "神煞"
        return headerItem
    }

    /**
     * Sends the day heavenly stem and the month earthly branch; the call is tied to this
     * fragment's lifecycle through RxLife.
     */
    private fun requestQiongTongBaoJian() {
        RxHttp.s("api/baZi/getAncientBooksData")
            .w("appid", "YOUR_APP_ID")
            .w("tianGanDay", mModel.baZi.tianGanDay)
            .w("diZhiMonth", mModel.baZi.diZhiMonth)
            .c(QiongTongBaoJianResp::class.java)
            .j(RxLife.c(this))
            .b({ result ->
                if (result.code == 200) {
                    // A code of 200 shows the section and passes result.obj to the list; any other
                    // code, and any error, hides it.
                    viewQiongTongBaoJian.visibility = View.VISIBLE
                    mAdapterQTBJ.e0(result.obj)
                } else {
                    viewQiongTongBaoJian.visibility = View.GONE
                }
            }, { throwable ->
                viewQiongTongBaoJian.visibility = View.GONE
            })
    }

    private fun initBaZiAdapter() {
        mAdapter = BaZiAdapter()
        // Five columns per grid row.
        rvComposingStick.layoutManager = GridLayoutManager(mContext, 5)
        rvComposingStick.adapter = mAdapter
        mAdapter.d(R.id.tvXingYun)
        mAdapter.h0 { _, view, position ->
            if (ClickFilter.isFastClick() || !App.getInstance().isPro) return@h0
            var title: String
            var content: String
            // The position comes straight from the grid, so position 0 is the header model.
            val item = mAdapter.C(position) as BaZiListOnSiZhuModel
            // A tap on tvXingYun shows that row's xinYun and paraphrase; a tap on any other view
            // gets the fixed title "星运" and the text "暂无更多".
            if (view.id == R.id.tvXingYun) {
                title = item.xinYun
                content = item.paraphrase
            } else {
                title = "星运"
                content = "暂无更多"
            }
            NounParaphraseDialog(mContext, title, content).show()
        }
    }

    private fun initClickListeners() {
        // OR-ing into the current flags adds underline and anti-aliasing and keeps every flag
        // already set.
        tvSearch28Star.paintFlags = tvSearch28Star.paintFlags.or(Paint.UNDERLINE_TEXT_FLAG).or(Paint.ANTI_ALIAS_FLAG)
        tvSearch28Star.setOnClickListener(Search28StarClickListener(tvSearch28Star, 400L, this))

        tvSearch64.paintFlags = tvSearch64.paintFlags.or(Paint.UNDERLINE_TEXT_FLAG).or(Paint.ANTI_ALIAS_FLAG)
        tvSearch64.setOnClickListener(Search64ClickListener(tvSearch64, 400L, this))

        ivIntelligentSiZhu.setOnClickListener(IntelligentSiZhuClickListener(ivIntelligentSiZhu, 400L, this))

        switchVernacularChinese.setOnCheckedChangeListener { _, isChecked ->
            if (!VipUtils.isVip()) {
                UiHelper.showExampleImage(mContext, R.mipmap.img_example_qtbj)
                switchVernacularChinese.isChecked = false
                return@setOnCheckedChangeListener
            }
            // Passing VipUtils.isVip is not enough: the account must also be VIP in UserManager,
            // or checkVip runs and the switch goes back off.
            val vip = UserManager.getInstance().isVip()
            if (vip) {
                vernacularChinese = isChecked
                mAdapterQTBJ.setVernacularChinese(vernacularChinese)
            } else {
                checkVip()
                switchVernacularChinese.isChecked = false
            }
        }
    }

    private fun initQiongTongBaoJianList() {
        mAdapterQTBJ = QiongTongBaoJianAdapter()
        rvQiongTongBaoJian.layoutManager = LinearLayoutManager(mContext)
        rvQiongTongBaoJian.adapter = mAdapterQTBJ
    }

    /**
     * Acts only when more than intervalMillis has passed since the last stored click on this view.
     * Example with 400: last 1000, tap at 1300 gives 300 and is dropped, tap at 1401 gives 401 and
     * passes. A Checkable view skips the check. The listener keeps a strong reference to the
     * fragment for mContext.
     */
    private class Search28StarClickListener(
        private val view: View,
        private val intervalMillis: Long,
        private val fragment: CSMiddleInfoFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickUtils.getLastClickTime(view) > intervalMillis || view is Checkable) {
                ClickUtils.setLastClickTime(view, currentTime)
                // This listener and Search64ClickListener differ only in the number passed to
                // WebActivity.start.
                WebActivity.start(fragment.mContext, 0)
            }
        }
    }

    private class Search64ClickListener(
        private val view: View,
        private val intervalMillis: Long,
        private val fragment: CSMiddleInfoFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickUtils.getLastClickTime(view) > intervalMillis || view is Checkable) {
                ClickUtils.setLastClickTime(view, currentTime)
                WebActivity.start(fragment.mContext, 1)
            }
        }
    }

    private class IntelligentSiZhuClickListener(
        private val view: View,
        private val intervalMillis: Long,
        private val fragment: CSMiddleInfoFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickUtils.getLastClickTime(view) > intervalMillis || view is Checkable) {
                ClickUtils.setLastClickTime(view, currentTime)
                // Non-VIP users see an example image; VIP users go on to checkVip.
                if (!VipUtils.isVip()) {
                    UiHelper.showExampleImage(fragment.mContext, R.mipmap.img_example_si_zhu)
                } else {
                    fragment.checkVip()
                }
            }
        }
    }

    companion object FragmentFactory {
        /**
         * Puts name and sex into the arguments bundle under "key_name" and "key_sex", then returns
         * the new fragment as a CoreFragment.
         */
        fun createFragment(name: String, sex: String): CoreFragment {
            val bundle = Bundle()
            bundle.putString("key_name", name)
            bundle.putString("key_sex", sex)
            val fragment = CSMiddleInfoFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
