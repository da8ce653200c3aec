/*
 * Shows the almanac details and time-slot grid for one date, which is held as a string in
 * currentDate. initViews reads that date from the arguments, sets up the calendar, hour grid and
 * click listeners, and then sends the day and hour requests. A calendar selection or a date picked
 * in the picker rewrites currentDate and sends both requests again; changing the date is gated by
 * VipUtils.canUse and logged with recordUse. After the first successful hour list, a time-tick
 * receiver is registered; onDestroy unregisters it. Feature clicks store pendingAction, and
 * onFragmentResume opens WebActivity for it and then clears it.
 */
package com.zentevik.bz.shot.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtarix.siue.R as SiueR
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.necer.enumeration.CheckModel
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.activity.WebActivity
import com.zentevik.bz.shot.adapter.TimeSlotAdapter
import com.zentevik.bz.shot.entity.PerpetualCalendarHourResp
import com.zentevik.bz.shot.entity.PerpetualCalendarModel
import com.zentevik.bz.shot.entity.PerpetualCalendarResp
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.receiver.TimeTickReceiver
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.VipUtils
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.fragment_perpetual_calendar_info.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.Locale
import rxhttp.wrapper.param.RxHttp

class PerpetualCalendarInfoFragment : BaseFragment() {

    companion object {
        /**
         * The date is read back with getString in initViews and parsed with datePattern, so
         * callers must pass it in the yyyy年MM月dd日 form.
         */
        fun newInstance(selectDate: String): PerpetualCalendarInfoFragment {
            return PerpetualCalendarInfoFragment().apply {
                arguments = Bundle().apply { putSerializable("key_date", selectDate) }
            }
        }
    }

    /**
     * Both requests and the picker default parse this with datePattern, so every assignment must
     * keep that exact format.
     */
    private var currentDate = ""
    /** 待打开的功能，页面可见时处理 */
    private var pendingAction = ""

    private val datePattern = "yyyy年MM月dd日"
    /**
     * Set before the VIP check, so a refused date is not prompted again until a different date
     * arrives from the listener.
     */
    private var lastSelectedDate = ""
    private lateinit var hourAdapter: TimeSlotAdapter
    private var timeTickReceiver: TimeTickReceiver? = null

    override fun onCreateLayoutId() = SiueR.layout.fragment_perpetual_calendar_info

    override fun initViews() {
        // Without an argument, today's date is formatted with the same pattern.
        currentDate = arguments?.getString("key_date") ?: DateUtils.formatNow(datePattern)
        tvCurrentDate.text = currentDate
        row28Star64Trigram.visibility =
            if (App.getInstance().isFeatureEnabled()) View.VISIBLE else View.GONE
        tvCell64Trigram.paintFlags = tvCell64Trigram.paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        tvCell28Star.paintFlags = tvCell64Trigram.paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        initCalendar()
        initHourList()
        initClickListeners()
        // The two requests are independent and run concurrently; neither waits for the other.
        fetchDayInfo()
        fetchHourList()
    }

    private fun fetchDayInfo() {
        hideLoading()
        showLoading("正在加载")

        val date = DateUtils.parse(currentDate, datePattern)
        // Calendar.MONTH is zero-based, so a March date parses to 2 and is sent as 3.
        RxHttp.s("api/baZi/getPerpetualCalendarByToday")
            .w("appid", "YOUR_APP_ID")
            .w("year", date.get(Calendar.YEAR))
            .w("month", date.get(Calendar.MONTH) + 1)
            .w("day", date.get(Calendar.DAY_OF_MONTH))
            .asClass(PerpetualCalendarResp::class.java)
            .to(RxLife.c(this))
            .subscribe(
                { bean ->
                    hideLoading()
                    // Only code 200 is bound to the views; any other code shows a toast with the
                    // server's msg, and the previous day's values stay on screen.
                    if (bean.code == 200) {
                        bindDayInfo(bean.obj)
                    } else {
                        Toast.makeText(requireActivity(), "暂无数据，${bean.msg}", Toast.LENGTH_SHORT).show()
                    }
                },
                {
                    // Network or parse failures hide the loader and show a generic toast.
                    hideLoading()
                    Toast.makeText(requireActivity(), "暂无数据，请退出重试", Toast.LENGTH_SHORT).show()
                },
            )
    }

    private fun fetchHourList() {
        val date = DateUtils.parse(currentDate, datePattern)
        // Failures and non-200 codes are ignored, so the grid keeps whatever slots it showed
        // before.
        RxHttp.s("api/baZi/getPerpetualCalendarHourList")
            .w("appid", "YOUR_APP_ID")
            .w("year", date.get(Calendar.YEAR))
            .w("month", date.get(Calendar.MONTH) + 1)
            .w("day", date.get(Calendar.DAY_OF_MONTH))
            .asClass(PerpetualCalendarHourResp::class.java)
            .to(RxLife.c(this))
            .subscribe(
                { bean ->
                    if (bean.code == 200) {
                        // The first successful hour-list response registers the TimeTickReceiver
                        // on mContext; later responses reuse it.
                        hourAdapter.e0(bean.obj)
                        // Runs after e0 because it searches the adapter's new data.
                        highlightCurrentHour()
                        registerTimeTickReceiver()
                    }
                }, {},
            )
    }

    private fun initHourList() {
        rvTimeData.layoutManager = GridLayoutManager(mContext, 12, RecyclerView.VERTICAL, false)
        hourAdapter = TimeSlotAdapter()
        rvTimeData.adapter = hourAdapter
    }

    private fun registerTimeTickReceiver() {
        // Every date change re-fetches the hour list, so this guard keeps the receiver from being
        // registered twice.
        if (timeTickReceiver != null) return
        timeTickReceiver = TimeTickReceiver()
        mContext.registerReceiver(
            timeTickReceiver,
            IntentFilter().apply { addAction(Intent.ACTION_TIME_TICK) },
        )
    }

    override fun onDestroy() {
        // Unregisters only when a successful hour list registered the receiver; resetting it to
        // null keeps a repeat call from unregistering twice.
        timeTickReceiver?.let { mContext.unregisterReceiver(it) }
        timeTickReceiver = null
        super.onDestroy()
    }

    private fun initCalendar() {
        viewCalendar.setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED)
        viewCalendar.setOnCalendarChangedListener { year, month, localDate, checkedType ->
            if (localDate == null) return@setOnCalendarChangedListener
            // The day comes from the third "-" part of localDate's string, and the year and month
            // come from the callback. For example, month 3 with a day part of "05" builds
            // "…年03月05日".
            val strings = localDate.toString().split("-")
            val selectDate = year.toString() + "年" + String.format(Locale.CHINA, "%02d月%02d日", month, strings[2].toInt())
            // Drops callbacks for the date already shown or the one just handled, so a repeated
            // callback for the same date starts no second fetch.
            if (TextUtils.equals(currentDate, selectDate) || TextUtils.equals(lastSelectedDate, selectDate)) return@setOnCalendarChangedListener
            lastSelectedDate = selectDate
            val bo = VipUtils.canUse("funcChangeCalender")
            if (!bo) {
                showVipDialog()
                // On refusal, only the label is reset to currentDate; the calendar's own selection
                // is left where it is.
                tvCurrentDate.text = currentDate
                return@setOnCalendarChangedListener
            } else {
                tvCurrentDate.text = selectDate
                currentDate = selectDate
                fetchDayInfo()
                fetchHourList()
                // A use is recorded only after an allowed change has started both fetches.
                VipUtils.recordUse("funcChangeCalender")
            }
        }
        // lifecycleScope already runs on the main dispatcher, so withContext changes no thread
        // here; u is called with today in yyyy-MM-dd form after 300 ms.
        lifecycleScope.launch {
            delay(300L)
            withContext(Dispatchers.Main) { viewCalendar.u(DateUtils.formatNow("yyyy-MM-dd")) }
        }
    }

    private fun initClickListeners() {
        ivCloseSwitchTips.singleClick(400L) {
            // The icon and the tip text are toggled together from the icon's current visibility.
            val isShow = ivCloseSwitchTips.visibility == View.VISIBLE
            ivCloseSwitchTips.visibility = if (isShow.not()) View.VISIBLE else View.GONE
            tvSwitchTips.visibility = if (isShow.not()) View.VISIBLE else View.GONE
        }

        // 回到今天
        tvBackToday.singleClick(400L) {
            // This has the same gate as a calendar change, but no use is recorded here.
            val bo = VipUtils.canUse("funcChangeCalender")
            if (!bo) {
                showVipDialog()
            } else {
                viewCalendar.z()
            }
        }

        // 日期切换器 —— 点击弹出 DatePicker
        viewDateTime.singleClick(400L) {
            val bo = VipUtils.canUse("funcChangeCalender")
            if (!bo) {
                showVipDialog()
            } else {
                showDatePicker()
            }
        }

        // 28星宿
        tvCell28Star.singleClick(400L) {
            // The page is not opened here; onFragmentResume opens it later if pendingAction is
            // still set.
            pendingAction = "func28Constellation"
            requestFunction(pendingAction)
        }

        // 64卦象
        tvCell64Trigram.singleClick(400L) {
            pendingAction = "func64Trigram"
            requestFunction(pendingAction)
        }
    }


    @SuppressLint("SetTextI18n")
    private fun bindDayInfo(model: PerpetualCalendarModel) {
        tvCurrentWeek.text = model.weekDesc
        tvSuitable.text = model.suitable
        tvAvoid.text = model.avoid
        tvCellLunarDate.text = model.lunarCalendarDay
        tvCellHuiLiDate.text = "回历：${model.moslemCalendar}"

        // 四柱（五行干支）
        val siZhu = model.fiveElements.replace("(", "\n(").split("\u00a0\u00a0")
        // split always returns at least one element, so the year view is always written; a missing
        // month or day pillar leaves that view unchanged.
        if (siZhu.isNotEmpty()) tvCellSiZhuYear.text = siZhu[0].replace("\n(", "年\n(")
        if (siZhu.size >= 2) tvCellSiZhuMonth.text = siZhu[1].replace("\n(", "月\n(")
        if (siZhu.size >= 3) tvCellSiZhuDay.text = siZhu[2].replace("\n(", "日\n(")

        tvCellHuangDaoHeiDao.text = model.eclipticUnderworld
        tvCellTwelveValue.text = model.twelveValues
        tvCellWuXing.text = model.fiveElementsToday
        tvCellJiuXing.text = model.nineStars
        tvCellJiuXingValue.text = model.nineStars
        tvCellJiuXingDesc.text = model.lizao
        tvCellChong.text = model.thoroughfare
        tvCellYueXiang.text = model.moon
        tvCellMengZhongJiYue.text = model.mengZhongjiYue
        tvCellYiJi.text = model.demon
        tvCellJiShenYiQu.text = model.luckyGod
        tvCellTaiShenZhanFang.text = model.fetalGodFormula
        tvCellPengZuBaiJi.text = model.pengzuTaboos
    }

    /** 弹出日期选择器，选定后刷新数据 */
    private fun showDatePicker() {
        val picker = DatePicker(mActivity)
        val normalTextColor = ContextCompat.getColor(mContext, SiueR.color.black)
        picker.cancelView.setTextColor(ContextCompat.getColor(mContext, SiueR.color.gray_95))
        picker.cancelView.setTextSize(16f)
        picker.okView.setTextColor(normalTextColor)
        picker.okView.setTextSize(16f)
        // 年月日模式
        picker.wheelLayout.setDateMode(0)
        picker.wheelLayout.setDateFormatter(com.github.gzuliyujiang.wheelpicker.b.g_2())

        // 设置日期选择范围和默认值
        val startDate = DateEntity.target(1902, 1, 1)
        val endDate = DateEntity.target(2099, 12, 31)
        picker.wheelLayout.k(startDate, endDate)
        val defaultDate = DateEntity.target(DateUtils.parse(currentDate, datePattern))
        picker.wheelLayout.setDefaultValue(defaultDate)

        picker.setOnDatePickedListener { year, month, day ->
            val newDate = String.format(Locale.CHINA, "%02d月%02d日", month, day)
            currentDate = year.toString() + "年" + newDate
            // Matching lastSelectedDate to the new date makes the calendar listener return early
            // if it fires for this same date.
            lastSelectedDate = currentDate
            tvCurrentDate.text = currentDate
            viewCalendar.t(year, month, day)
            fetchDayInfo()
            fetchHourList()
            VipUtils.recordUse("funcChangeCalender")
        }
        picker.wheelLayout.setResetWhenLinkage(false)
        picker.show()
    }


    /** 高亮当前时辰 */
    private fun highlightCurrentHour() {
        // This is the 0–23 hour from the device clock.
        val curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        Log.d("onEvent", "curHour: $curHour")
        // 找到当前时辰的条目并选中
        if (hourAdapter.data.isNotEmpty()) {
            for (i in 0 until hourAdapter.data.size) {
                val item = hourAdapter.data[i]
                // The hour must follow "(" or "-" in hourFive, so hour 7 matches "(7" or "-7". The
                // first match wins, and e0 re-submits the data only when selectItem reports a
                // change.
                if (item.hourFive.contains("($curHour") || item.hourFive.contains("-$curHour")) {
                    if (hourAdapter.selectItem(i)) {
                        hourAdapter.e0(hourAdapter.data)
                    }
                    return
                }
            }
        }
    }

    // 收到事件 10007 时重新高亮当前时辰
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventBusBean) {
        if (event.tag == 10007) {
            highlightCurrentHour()
        }
    }

    /**
     * 页面可见时处理待打开的功能
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        // Posting runs the check after the view's queued work. Clearing pendingAction afterwards
        // means a later resume will not reopen the page, and unknown action values are cleared
        // too.
        tvCurrentDate.post {
            if (pendingAction.isEmpty()) return@post
            if (pendingAction == "func28Constellation") {
                // 28星宿
                WebActivity.start(mContext, 0)
                VipUtils.recordUse(pendingAction)
            } else if (pendingAction == "func64Trigram") {
                // 64卦象
                WebActivity.start(mContext, 1)
                VipUtils.recordUse(pendingAction)
            }
            pendingAction = ""
        }
    }
}
