/*
 * Shows a detail screen built from a CSBasicModel cached as JSON in shared preferences.
 * initKotlinWidget creates both RecyclerView adapters, reads and parses the cache on an IO
 * coroutine, then switches to the main thread to fill text views and the pillar grid, and fetches
 * the QiongTongBaoJian text over HTTP when that section is enabled. Click handlers open web pages,
 * show feature tips or start an ad. The isSiZhuAdPending flag records which control started the
 * ad, so onAdFinished opens IntelligentSiZhuTabActivity only after an icon tap. FuncSwitchUtils
 * flags show or hide several views, and the translation switch stays on only for VIP users.
 */
package com.galtarix.siue.fragment

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bazi.adapter.BaZiPillarAdapter
import app.bazi.adapter.QiongTongBaoAdapter
import app.main.BaseAdActivity
import app.account.user.session.UserManager
import app.feedback.AlmanacHelper
import app.feedback.SharedPrefsStore
import app.bazi.core.util.ganzhi.GanZhiConverter
import app.bazi.util.view.ClickGuard
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import app.rx.RxLifecycle
import rxhttp.wrapper.param.RxHttp
import com.galtarix.siue.R
import com.galtarix.siue.activity.IntelligentSiZhuTabActivity
import com.galtarix.siue.activity.WebActivity
import com.galtarix.siue.dialog.NounParaphraseDialog
import com.galtarix.siue.entity.BaZiListOnSiZhuModel
import com.galtarix.siue.entity.CSBasicModel
import com.galtarix.siue.entity.QiongTongBaoJianResp
import com.galtarix.siue.util.FuncSwitchUtils
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("SetTextI18n")
class CSMiddleInfoFragment : BaseAdActivity() {
    /**
     * Mirrors the translation switch. It starts as the user's VIP status when show-func is on and
     * false otherwise, and the switch listener updates it only for VIP users.
     */
    private var isVernacularChinese = false
    /**
     * Raised only when the ivIntelligentSiZhu tap starts an ad, and cleared when the switch starts
     * one, so onAdFinished can tell which ad just ended.
     */
    private var isSiZhuAdPending = false

    companion object {
        /**
         * Puts name and sex into the arguments bundle under key_name and key_sex. The returned
         * instance has no model until initKotlinWidget loads it from the cache.
         */
        fun newInstance(name: String, sex: String): BaseAdActivity {
            val args = Bundle().apply {
                putString("key_name", name)
                putString("key_sex", sex)
            }
            return CSMiddleInfoFragment().apply {
                arguments = args
            }
        }
    }

    lateinit var mAdapter: BaZiPillarAdapter

    lateinit var mAdapterQTBJ: QiongTongBaoAdapter

    /**
     * Assigned only inside the main-thread block of initKotlinWidget, after the cache parses to a
     * non-null value; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mModel: CSBasicModel

    // 加载穷通宝鉴
    private fun fetchQiongTongBaoJian() {
        // The query uses the loaded model's day heavenly stem and month earthly branch, so this
        // must run only after mModel is set.
        val request = RxHttp.get("api/baZi/getAncientBooksData")
        request.param("appid", "YOUR_APP_ID")
        request.param("tianGanDay", mModel.baZi.tianGanDay)
        request.param("diZhiMonth", mModel.baZi.diZhiMonth)
        // RxLifecycle.toMain delivers the result on the main thread, tied to this screen's
        // lifecycle, so the view lookups in both callbacks run on the UI thread.
        request.execute(QiongTongBaoJianResp::class.java)
            .to(RxLifecycle.toMain(this))
            .subscribe({
                // initKotlinWidget has already made the section visible before calling here. A
                // non-200 code or a network error hides it again, and only a 200 replaces the
                // adapter data with obj.
                if (it.code == 200) {
                    requireView().findViewById<ConstraintLayout>(R.id.viewQiongTongBaoJian)!!.visibility = View.VISIBLE
                    mAdapterQTBJ.setNewData(it.obj)
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.viewQiongTongBaoJian)!!.visibility = View.GONE
                }
            }, {
                requireView().findViewById<ConstraintLayout>(R.id.viewQiongTongBaoJian)!!.visibility = View.GONE
            })

    }

    /**
     * Builds the label row that goes first in the pillar grid; isTitle set to true separates it
     * from the data rows.
     */
    private fun createHeaderModel(): BaZiListOnSiZhuModel {
        return BaZiListOnSiZhuModel().apply {
            this.isTitle = true
            title = "日期"
            tianGan = "天干"
            zhuXin = "主星"
            diZhi = "地支"
            zangGan = "藏干"
            fuXin = "副星"
            xinYun = "星运"
            kongWang = "空亡"
            naYin = "纳音"
            shenSha = "神煞"
        }
    }

    private fun bindClickListeners() {
        // Clicks within 400 ms of the previous one are ignored
        val tvSearch28Star = requireView().findViewById<TextView>(R.id.tvSearch28Star)!!
        // ORs both flags into the existing paint flags, so the text becomes underlined and
        // anti-aliased without losing its other flags.
        tvSearch28Star.paintFlags = tvSearch28Star.paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        tvSearch28Star.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: a tap at 1000 ms stores 1000. A second tap at 1300 ms gives 300, which is
            // not above 400, so it is dropped, while a tap at 1500 ms passes.
            if (currentTimeMillis - tvSearch28Star.getLastClickTime() > 400 || (tvSearch28Star is Checkable)) {
                tvSearch28Star.setLastClickTime(currentTimeMillis)
                // Opens WebActivity with index 0; the tvSearch64 link below passes 1.
                WebActivity.start(mContext, 0)
            }
        }

        val tvSearch64 = requireView().findViewById<TextView>(R.id.tvSearch64)!!
        tvSearch64.paintFlags = tvSearch64.paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        tvSearch64.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvSearch64.getLastClickTime() > 400 || (tvSearch64 is Checkable)) {
                tvSearch64.setLastClickTime(currentTimeMillis)
                WebActivity.start(mContext, 1)
            }
        }

        val ivIntelligentSiZhu = requireView().findViewById<ImageView>(R.id.ivIntelligentSiZhu)!!
        ivIntelligentSiZhu.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivIntelligentSiZhu.getLastClickTime() > 400 || (ivIntelligentSiZhu is Checkable)) {
                ivIntelligentSiZhu.setLastClickTime(currentTimeMillis)
                // With show-func off, a sample-image tip is shown instead of the feature.
                // Otherwise the pending flag is raised before showAd, so onAdFinished opens
                // IntelligentSiZhuTabActivity when the ad ends.
                if (!FuncSwitchUtils.isShowFunc()) {
                    AlmanacHelper.showFuncTips(mContext, R.mipmap.img_example_si_zhu)
                } else {
                    isSiZhuAdPending = true
                    showAd()
                }
            }
        }

        val switchVernacularChinese = requireView().findViewById<SwitchCompat>(R.id.switchVernacularChinese)!!
        switchVernacularChinese.setOnCheckedChangeListener { _, isChecked ->
            if (!FuncSwitchUtils.isShowFunc()) {
                AlmanacHelper.showFuncTips(mContext, R.mipmap.img_example_qtbj)
                switchVernacularChinese.isChecked = false
                return@setOnCheckedChangeListener
            }
            // Non-VIP users never keep the switch on. Turning it on starts an ad with the pending
            // flag cleared, so onAdFinished does nothing. Resetting the switch re-enters this
            // listener with isChecked false, which starts no second ad.
            if (!UserManager.getInstance().isVip()) {
                if (isChecked) {
                    isSiZhuAdPending = false
                    showAd()
                }
                switchVernacularChinese.isChecked = false
                return@setOnCheckedChangeListener
            }
            // Only VIP users reach this point, and the adapter's translated text follows the
            // switch.
            isVernacularChinese = isChecked
            mAdapterQTBJ.setShowTranslate(isChecked)
        }
    }

    override fun initKotlinWidget() {
        val isReady : Boolean = FuncSwitchUtils.isShowFunc()
        // The 28-star and 64-trigram rows show or hide together, following the show-func switch.
        if (isReady) {
            requireView().findViewById<LinearLayout>(R.id.view28Star)!!.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.view64Trigram)!!.visibility = View.VISIBLE
        }else{
            requireView().findViewById<LinearLayout>(R.id.view28Star)!!.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.view64Trigram)!!.visibility = View.GONE
        }

        // isFuncHidden is checked apart from isShowFunc and decides only whether the icon is
        // shown.
        val isHideSiZhu = FuncSwitchUtils.isFuncHidden()
        requireView().findViewById<ImageView>(R.id.ivIntelligentSiZhu)?.apply {
            visibility = if (isHideSiZhu) View.GONE else View.VISIBLE
        }

        // Both adapters must exist before the coroutine below starts, because its main-thread
        // block writes to mAdapter and mAdapterQTBJ.
        initQiongTongBaoRecycler()

        initComposingStickRecycler()

        // Read the cached model off the main thread, then render it on the main thread
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Reads the JSON stored under key_composing_stick_model, falling back to an empty
            // string when nothing is cached.
            val cacheStr = SharedPrefsStore(mContext, "sp_name_cs_detail_data").getString("key_composing_stick_model", "")
            val cacheModel = Gson().fromJson(cacheStr, CSBasicModel::class.java)
            withContext(Dispatchers.Main) {
                // Gson returns null for an empty string, so with no cache the block exits here and
                // nothing below is rendered.
                mModel = cacheModel ?: return@withContext

                val ivSiZhu = requireView().findViewById<ImageView>(R.id.ivIntelligentSiZhu)!!
                if (FuncSwitchUtils.isShowFunc()) {
                    // With show-func on, the translation starts on for VIP users; with it off, the
                    // translation starts off and the icon changes to the free variant.
                    isVernacularChinese = UserManager.getInstance().isVip()
                    ivSiZhu.setImageResource(R.mipmap.icon_intelligent_si_zhu)
                } else {
                    isVernacularChinese = false
                    ivSiZhu.setImageResource(R.mipmap.icon_intelligent_si_zhu_free)
                }
                // bindClickListeners has already run by this point, so if this changes the
                // switch's value, the change goes through its checked-change listener.
                requireView().findViewById<SwitchCompat>(R.id.switchVernacularChinese)?.isChecked = isVernacularChinese

                // isShowAncientBook controls both the section's visibility and whether the network
                // request is made.
                if (FuncSwitchUtils.isShowAncientBook()) {
                    requireView().findViewById<ConstraintLayout>(R.id.viewQiongTongBaoJian)?.visibility = View.VISIBLE
                    fetchQiongTongBaoJian()
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.viewQiongTongBaoJian)?.visibility = View.GONE
                }

                requireView().findViewById<TextView>(R.id.tvCalenderDate)?.text = "阳历：${mModel.getDateFormat()}"
                requireView().findViewById<TextView>(R.id.tvZodiac)?.text = "生肖：${mModel.animal}"
                requireView().findViewById<TextView>(R.id.tvLunarCalenderDate)?.text = "农历：${mModel.baZi.getLunarDateFormat()}"

                // Joins the year, month, day and hour stems with dashes, in that order, before
                // conversion; the branch string below follows the same pattern.
                val ganZhiYear = "${mModel.baZi.tianGanYear}-${mModel.baZi.tianGanMonth}-${mModel.baZi.tianGanDay}-${mModel.baZi.tianGanHour}"
                requireView().findViewById<TextView>(R.id.tvHeavenlyStem)?.text = GanZhiConverter.toHeavenlyStem(ganZhiYear)

                val diZhiYear = "${mModel.baZi.diZhiYear}-${mModel.baZi.diZhiMonth}-${mModel.baZi.diZhiDay}-${mModel.baZi.diZhiHour}"
                requireView().findViewById<TextView>(R.id.tvEarthlyBranches)?.text = GanZhiConverter.toEarthlyBranch(diZhiYear)

                // Hands the adapter the model's maxCangGanValue as the title line count and its
                // maxShenShaValue as the content line count.
                mAdapter.titleLineCount = mModel.maxCangGanValue()
                mAdapter.contentLineCount = mModel.maxShenShaValue()

                // The header row comes first, so it takes the first cell of the five-span grid;
                // the model's entries follow in list order.
                val items = mutableListOf<BaZiListOnSiZhuModel>()
                items.add(createHeaderModel())
                items.addAll(mModel.baZiListOnSiZhu)
                mAdapter.setNewData(items)

                requireView().findViewById<TextView>(R.id.tvConstellation)?.text = "星座：${mModel.xinZuo}"
                requireView().findViewById<TextView>(R.id.tvTaiYuan)?.text = "胎元：${mModel.baZi.taiYuan}"
                requireView().findViewById<TextView>(R.id.tvTaiXi)?.text = "胎息：${mModel.baZi.taiXi}"
                requireView().findViewById<TextView>(R.id.tvMingGong)?.text = "命宫：${mModel.baZi.mingGong}"
                requireView().findViewById<TextView>(R.id.tvShenGong)?.text = "身宫：${mModel.baZi.shenGong}"
            }
        }

        bindClickListeners()
    }

    private fun initQiongTongBaoRecycler() {
        mAdapterQTBJ = QiongTongBaoAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvQiongTongBaoJian)!!.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mAdapterQTBJ
        }
    }

    private fun initComposingStickRecycler() {
        mAdapter = BaZiPillarAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvComposingStick)!!.apply {
            layoutManager = GridLayoutManager(mContext, 5)
            adapter = mAdapter
            // tvPremiumField is the only view registered here, so the child-click listener below
            // fires for taps on it.
            mAdapter.addChildClickViewIds(R.id.tvPremiumField)
            mAdapter.setOnItemChildClickListener { _, view, position ->
                if (ClickGuard.isFastClick()) return@setOnItemChildClickListener
                if (FuncSwitchUtils.isShowFunc()) {
                    val item = mAdapter.getItem(position)
                    // A tap on the premium field shows that item's star fortune and its
                    // paraphrase; any other child view shows a fixed placeholder title and
                    // text.
                    val title = if (view.id == R.id.tvPremiumField) item.xinYun else "星运"
                    val content = if (view.id == R.id.tvPremiumField) item.paraphrase else "暂无更多"
                    NounParaphraseDialog(mContext, title, content).show()
                }
            }
        }
    }

    /**
     * Runs after any ad this screen shows. It clears the flag before acting, so one icon tap opens
     * IntelligentSiZhuTabActivity at most once, and post defers the start to the view's message
     * queue.
     */
    override fun onAdFinished() {
        super.onAdFinished()
        if (!isSiZhuAdPending) return
        isSiZhuAdPending = false
        requireView().findViewById<ImageView>(R.id.ivIntelligentSiZhu)!!.post {
            IntelligentSiZhuTabActivity.Launcher.start(mContext)
        }
    }

    /**
     * Supplies the layout resource that holds every view the lookups above expect.
     */
    override fun getLayoutId(): Int = R.layout.fragment_middle_info
}
