/*
 * Shows the lucky and unlucky activities for a chosen date, fetched from the server, above a
 * three-column grid of categories built from local lists. Taps on the date label or on a grid item
 * do not act right away. They store a pending action and call showAd, and onAdSkipped later runs
 * that action on the main thread. The chosen date is held as a dot-separated year.month.day
 * string. It is read by the network request, by the picker's default value and by the detail
 * screen.
 */
package com.galtarix.siue.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import app.rx.RxLifecycle
import com.galtarix.siue.R
import app.bazi.adapter.WelleVikTypeAdapter
import com.galtarix.siue.ad.AdActivity
import com.galtarix.siue.entity.CheckWelleVikChildModel
import com.galtarix.siue.entity.CheckWelleVikTypeModel
import com.galtarix.siue.entity.WelleVikResp
import com.galtarix.siue.loginAndVip.ui.LoginIndexActivity
import app.account.user.session.UserManager
import app.common.core.util.DateUtils.getDateByString
import app.feedback.AlmanacHelper
import app.feedback.welleVikChildren
import app.feedback.listWelleVikTitle
import app.feedback.listWelleVikTitleRes
import com.galtarix.siue.util.FuncSwitchUtils
import app.bazi.util.view.singleClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class CheckWelleVikActivity : AdActivity() {
    private lateinit var mAdapterType: WelleVikTypeAdapter
    /**
     * Set to -1 after a detail screen is opened, so a stale position is not reused.
     */
    private var selectedPosition = 0
    private var selectedDate = ""
    /**
     * Holds one of the PENDING_ACTION_* constants and is reset to PENDING_ACTION_NONE after
     * onAdSkipped handles it.
     */
    private var pendingAction = PENDING_ACTION_NONE

    override fun getLayoutId(): Int {
        return com.galtarix.siue.R.layout.activity_check_lucky_day
    }

    override fun init() {
        val top = findViewById<QMUITopBarLayout>(R.id.topBar)
        top.setTitle("选吉日")
        top.addLeftBackImageButton().singleClick(400L) {
            finish()
        }
        val rightBtn = top.addRightTextButton("报错", com.galtarix.siue.R.id.top_bar_right_text)
        AlmanacHelper.setLeftIcon(mContext, rightBtn, com.galtarix.siue.R.mipmap.icon_error_feedback)
        rightBtn.singleClick(400L) {
            FeedbackCenterActivity.start(mContext)
        }

        // The string must split on dots into exactly three parts; otherwise loadLuckyDays fails on
        // dateArr[2].
        selectedDate = getDateByString()
        findViewById<TextView>(R.id.tvCurrentDate).text = selectedDate
        initAdapter()
        loadLuckyDays()
        loadTypeData()
        findViewById<TextView>(R.id.tvCurrentDate).singleClick(400L) {
            // The picker is not shown directly from this click. It is deferred through
            // pendingAction and run by onAdSkipped.
            pendingAction = PENDING_ACTION_SHOW_DATE_PICKER
            showAd()
        }
    }

    override fun onAdSkipped() {
        // Posting the block onto the top bar's view queue runs the action on the main thread after
        // the current work finishes.
        findViewById<android.view.View>(R.id.topBar).post {
            when (pendingAction) {
                PENDING_ACTION_SHOW_DATE_PICKER -> {
                    showDatePicker()
                }

                PENDING_ACTION_OPEN_DETAIL -> {
                    // A negative position means no item was recorded, so nothing is opened.
                    if (selectedPosition < 0) return@post
                    val model = mAdapterType.getItem(selectedPosition)
                    // The adapter also holds CheckWelleVikTypeModel rows, and those do not open a
                    // detail screen. The position is still cleared afterwards.
                    if (model is CheckWelleVikChildModel) {
                        CheckWelleVikDetailActivity.start(mContext, model.childType, selectedDate)
                    }
                    selectedPosition = -1
                }
            }
            pendingAction = PENDING_ACTION_NONE
        }
    }

    private fun loadLuckyDays() {
        showLoading("正在加载")
        // For example, "2024.03.05" becomes year "2024", month "03" and day "05", and these are
        // sent as separate form fields.
        val dateArr = selectedDate.split(".")
        RxHttp.postForm("api/baZi/getAuspiciousDay")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().user.userId)
            .add("year", dateArr[0])
            .add("month", dateArr[1])
            .add("day", dateArr[2])
            .asClass(WelleVikResp::class.java)
            .to(RxLifecycle.toMain(this))
            .subscribe({
                showWelleVik(it)
            }, {
                // On failure only the loading indicator is hidden, so the date texts keep their
                // previous values.
                hideLoading()
            })
    }

    @SuppressLint("SetTextI18n")
    private fun showWelleVik(data: WelleVikResp) {
        hideLoading()
        // Any code other than 200 leaves every text view unchanged.
        if (data.code == 200) {
            val obj = data.obj
            findViewById<TextView>(R.id.tvDateTime).text =
                obj.year.toString() + "年" + obj.month + "月" + obj.day + "日  " + obj.getWeekDesc()
            findViewById<TextView>(R.id.tvLunarCalendarDay).text = "农历：" + obj.lunarCalendarDay
            findViewById<TextView>(R.id.tvSuitable).text = obj.suitable
            findViewById<TextView>(R.id.tvAvoid).text = obj.avoid
        }
    }

    private fun initAdapter() {
        mAdapterType = WelleVikTypeAdapter()
        mAdapterType.setOnItemClickListener { _, _, position ->
            pendingAction = PENDING_ACTION_OPEN_DETAIL
            // The tapped position is kept so that onAdSkipped can open the same item later.
            selectedPosition = position
            showAd()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.rvRecommend)
        // Each row holds three cells, so the category icons are laid out three across.
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        recyclerView.adapter = mAdapterType
    }

    private fun loadTypeData() {
        // The node list is built off the main thread, and only the setList call switches back to
        // Dispatchers.Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val listType = ArrayList<CheckWelleVikTypeModel>()
            val allChildren = AlmanacHelper.welleVikChildren
            // Rows of welleVikChildren are matched by index to listWelleVikTitle and
            // listWelleVikTitleRes, so all three lists must have the same order and length.
            allChildren.forEachIndexed { index1, children ->
                val childList = ArrayList<BaseNode>()
                val type = AlmanacHelper.listWelleVikTitle[index1]
                children.forEach {
                    childList.add(CheckWelleVikChildModel(type, it))
                }
                val typeIcon = AlmanacHelper.listWelleVikTitleRes[index1]
                // Each category node owns its children, which carry the category title so that a
                // detail screen knows its group.
                listType.add(CheckWelleVikTypeModel(childList, type, typeIcon))
            }
            withContext(Dispatchers.Main) {
                mAdapterType.setList(listType)
            }
        }
    }

    private fun showDatePicker() {
        val picker = DatePicker(mActivity)
        picker.cancelView.setTextColor(ContextCompat.getColor(mContext, com.galtarix.siue.R.color.gray_95))
        picker.cancelView.setTextSize(16f)
        picker.okView.setTextColor(ContextCompat.getColor(mContext, com.galtarix.siue.R.color.black))
        picker.okView.setTextSize(16f)
        picker.wheelLayout.apply {
            setDateMode(DateMode.YEAR_MONTH_DAY)
            setDateFormatter(UnitDateFormatter())
            // Dates outside 1 January 1902 to 31 December 2099 cannot be picked. The default below
            // is parsed from the label, so a non-numeric part throws NumberFormatException.
            setRange(DateEntity.target(1902, 1, 1), DateEntity.target(2099, 12, 31))
            this@CheckWelleVikActivity.findViewById<TextView>(R.id.tvCurrentDate).text.toString().split(".").also {
                setDefaultValue(DateEntity.target(it[0].toInt(), it[1].toInt(), it[2].toInt()))
            }
        }
        // Month and day are zero-padded. For example, year 2024, month 3 and day 5 give
        // "2024.03.05", which keeps the same three-part shape that loadLuckyDays splits.
        picker.setOnDatePickedListener { year, month, day ->
            selectedDate = year.toString() + "." + String.format(
                "%02d", month
            ) + "." + String.format(
                "%02d", day
            )
            findViewById<TextView>(R.id.tvCurrentDate).text = selectedDate
            // Each pick triggers a fresh server request for the new date.
            loadLuckyDays()
        }
        picker.wheelLayout.setResetWhenLinkage(false)
        picker.show()
    }

    companion object {
        /**
         * Any value other than the two actions below is ignored by onAdSkipped.
         */
        private const val PENDING_ACTION_NONE = -1
        private const val PENDING_ACTION_SHOW_DATE_PICKER = 1
        private const val PENDING_ACTION_OPEN_DETAIL = 2

        /**
         * A logged-in user gets this screen, and the use is recorded under clickType. Anyone else
         * is sent to the login page. A null context starts nothing, but the use is still recorded.
         */
        fun start(context: Context?, clickType: String) {
            if (UserManager.getInstance().isLoggedIn()) {
                context?.startActivity(Intent(context, CheckWelleVikActivity::class.java))
                FuncSwitchUtils.recordFuncUse(clickType)
            } else {
                LoginIndexActivity.startLoginPage(context, false)
            }
        }
    }
}
