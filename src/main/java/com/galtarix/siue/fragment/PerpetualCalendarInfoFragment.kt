/*
 * Shows a perpetual-calendar day page: a month calendar, a header date, a grid of day almanac
 * fields and a twelve-column grid of hour entries, all for the date held in currentDate.
 * initKotlinWidget reads the start date from the arguments, wires the widgets and fires two
 * independent requests, one for the day fields and one for the hour list. Changing the date by
 * calendar tap, "back to today" or the wheel picker first passes
 * FuncSwitchUtils.checkFuncAllowed("funcChangeCalender"), else showAd is called instead. Once
 * allowed, it rewrites currentDate and reloads both requests. Taps on the 28-star and 64-trigram
 * cells go through an ad, and onAdFinished opens the page named by pendingFunction. The current
 * hour is highlighted after each hour-list load and on each EventBus event tagged 10007.
 */
package com.galtarix.siue.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bazi.adapter.PerpetualCalendarHourProvider
import app.main.BaseAdActivity
import app.common.core.util.DateUtils
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import com.galtarix.siue.App
import com.galtarix.siue.R
import com.galtarix.siue.activity.WebActivity
import com.galtarix.siue.entity.PerpetualCalendarHourModel
import com.galtarix.siue.entity.PerpetualCalendarHourResp
import com.galtarix.siue.entity.PerpetualCalendarModel
import com.galtarix.siue.entity.PerpetualCalendarResp
import com.galtarix.siue.entity.event.EventBusBean
import com.galtarix.siue.receiver.HourChangeReceiver
import com.galtarix.siue.util.FuncSwitchUtils
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout
import com.necer.calendar.NCalendar
import com.necer.enumeration.CheckModel
import app.rx.RxLifecycle
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.wrapper.param.RxHttp
import java.util.Calendar
import java.util.Locale

/**
 * Both request methods parse currentDate with dateFormat, so any value stored there must follow
 * that pattern exactly.
 */
class PerpetualCalendarInfoFragment : BaseAdActivity() {

    /**
     * Date currently loaded and shown, for example "2024年03月05日"; the calendar listener compares
     * selections against it to skip reloading the same day.
     */
    private var currentDate = ""
    /**
     * Feature key waiting for an ad to finish; onAdFinished reads it and resets it to empty.
     */
    private var pendingFunction: String = ""
    private lateinit var mAdapter: PerpetualCalendarHourProvider // 时辰适配器
    private lateinit var hourChangeReceiver: HourChangeReceiver

    companion object {
        /**
         * The date is stored under "key_date" and read back with getString in initKotlinWidget, so
         * it must already be in the "yyyy年MM月dd日" form.
         */
        fun newInstance(selectDate: String): PerpetualCalendarInfoFragment {
            val fragment = PerpetualCalendarInfoFragment()
            val args = Bundle().apply {
                putSerializable("key_date", selectDate)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_perpetual_calendar_info
    }

    private val dateFormat = "yyyy年MM月dd日"
    /**
     * Last date the calendar listener acted on, kept even when the change was refused, so the
     * listener ignores repeat callbacks for that date.
     */
    private var lastDate = ""

    /**
     * 初始化视图
     */
    override fun initKotlinWidget() {
        // Without a "key_date" argument the page opens on today's date, formatted with the same
        // pattern used for parsing later.
        currentDate = arguments?.getString("key_date") ?: DateUtils.getCurrentDate(dateFormat)
        requireView().findViewById<TextView>(R.id.tvCurrentDate).text = currentDate
        // The 28-star / 64-trigram row is shown or removed as a whole according to
        // FuncSwitchUtils.isShowFunc.
        val rowVisible = if (FuncSwitchUtils.isShowFunc()) View.VISIBLE else View.GONE
        requireView().findViewById<TableRow>(R.id.row28Star64Trigram).visibility = rowVisible

        requireView().findViewById<TextView>(R.id.tvCell64Trigram).paintFlags = requireView().findViewById<TextView>(R.id.tvCell64Trigram).paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        requireView().findViewById<TextView>(R.id.tvCell28Star).paintFlags = requireView().findViewById<TextView>(R.id.tvCell64Trigram).paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        // The widget setup has to come before the loads, because loadHourList's callback writes
        // into mAdapter, which initRecyclerView creates.
        initCalendarView()
        initRecyclerView()
        bindClickListeners()
        loadTodayData()
        loadHourList()
    }

    /**
     * 绑定事件（400ms 内的重复点击忽略）
     */
    private fun bindClickListeners() {
        // Each listener below drops a tap that comes within 400 ms of the last accepted tap on the
        // same view, recording the accepted time with setLastClickTime.
        val ivCloseSwitchTips = requireView().findViewById<ImageView>(R.id.ivCloseSwitchTips)
        ivCloseSwitchTips.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(ivCloseSwitchTips) > 400L || ivCloseSwitchTips is Checkable) {
                setLastClickTime(ivCloseSwitchTips, currentTimeMillis)
                // One tap toggles both the close icon and the tip text together, keyed on the
                // icon's current visibility.
                val visible = requireView().findViewById<ImageView>(R.id.ivCloseSwitchTips).visibility == View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivCloseSwitchTips).visibility = if(visible) View.GONE else View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvSwitchTips).visibility = if(visible) View.GONE else View.VISIBLE
            }
        }

        val tvBackToday = requireView().findViewById<TextView>(R.id.tvBackToday)
        tvBackToday.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(tvBackToday) > 400L || tvBackToday is Checkable) {
                setLastClickTime(tvBackToday, currentTimeMillis)
                // While the date-change feature is not allowed, the tap only shows an ad and the
                // calendar is not moved.
                if(!FuncSwitchUtils.checkFuncAllowed("funcChangeCalender")) {
                    showAd()
                } else {
                    requireView().findViewById<NCalendar>(R.id.viewCalendar).toToday()
                }
            }
        }

        val viewDateTime = requireView().findViewById<LinearLayout>(R.id.viewDateTime)
        viewDateTime.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(viewDateTime) > 400L || viewDateTime is Checkable) {
                setLastClickTime(viewDateTime, currentTimeMillis)
                if(!FuncSwitchUtils.checkFuncAllowed("funcChangeCalender")) {
                    showAd()
                } else {
                    showDatePicker() // 👈 点击年月日弹出滚轮盘
                }
            }
        }

        val tvCell28Star = requireView().findViewById<TextView>(R.id.tvCell28Star)
        tvCell28Star.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(tvCell28Star) > 400L || tvCell28Star is Checkable) {
                setLastClickTime(tvCell28Star, currentTimeMillis)
                // The key is stored before the ad starts so onAdFinished knows which page to open
                // once the ad is done.
                pendingFunction = "func28Constellation"
                startAdIfNeeded(pendingFunction)
            }
        }

        val tvCell64Trigram = requireView().findViewById<TextView>(R.id.tvCell64Trigram)
        tvCell64Trigram.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(tvCell64Trigram) > 400L || tvCell64Trigram is Checkable) {
                setLastClickTime(tvCell64Trigram, currentTimeMillis)
                pendingFunction = "func64Trigram"
                startAdIfNeeded(pendingFunction)
            }
        }
    }

    /**
     * 加载数据
     */
    private fun loadTodayData() {
        // 加载星历数据
        dismissLoading()
        // Any earlier loading dialog is dismissed first so that a quick second request does not
        // stack a second dialog; both outcomes below dismiss it again.
        showNonCancelableLoading("正在加载")

        // 请求星历数据
        val calendar = DateUtils.stringToCalendar(currentDate, dateFormat)
        val request = RxHttp.get("api/baZi/getPerpetualCalendarByToday")
        request.add("appid", "YOUR_APP_ID")
        request.add("year", calendar.get(Calendar.YEAR))
        // Calendar.MONTH is zero-based, so March is 2 and is sent as 3; the server receives a
        // one-based month.
        request.add("month", calendar.get(Calendar.MONTH) + 1)
        request.add("day", calendar.get(Calendar.DAY_OF_MONTH))
        request.asClass(PerpetualCalendarResp::class.java)
            .to(RxLifecycle.toMain(this))
            .subscribe(Consumer { response ->
                dismissLoading()
                // Only code 200 fills the fields; any other code leaves the previous day's values
                // on screen and shows the server message in a toast.
                if (response.code == 200) {
                    bindCalendarData(response.obj)
                } else {
                    val errorMsg = "暂无数据，${response.msg}"
                    Toast.makeText(requireActivity(), errorMsg, Toast.LENGTH_SHORT).show()
                }
            }, Consumer {
                dismissLoading()
                Toast.makeText(requireActivity(), "暂无数据，请退出重试", Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * 初始化日历
     */
    private fun initCalendarView() {
        requireView().findViewById<NCalendar>(R.id.viewCalendar).setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED)
        // Rebuilds the date string from the callback, compares it with what is loaded and, if the
        // feature is allowed, switches the page to the new day.
        requireView().findViewById<NCalendar>(R.id.viewCalendar).setOnCalendarChangedListener { year, monthOfYear, localDate, dateChangeBehavior ->
            if (localDate == null) {
                return@setOnCalendarChangedListener
            }
            val str = localDate.toString()
            val split = str.split("-")
            // Example: localDate "2024-03-05" splits into ["2024","03","05"], day 5 and
            // monthOfYear 3 give "03月05日", so selectDate becomes "2024年03月05日", the same form as
            // currentDate.
            val month: String = String.format(Locale.CHINA, "%02d月%02d日", monthOfYear, split[2].toInt())
            val selectDate: String = "$year" + "年" + month
            // 日期没变不更新
            if(TextUtils.equals(currentDate, selectDate) || TextUtils.equals(lastDate, selectDate)) return@setOnCalendarChangedListener
            lastDate = selectDate

            // 功能开关是否开启
            if(!FuncSwitchUtils.checkFuncAllowed("funcChangeCalender")) {
                showAd()
                // On refusal the header keeps showing the loaded date, so the text matches the
                // data still displayed.
                requireView().findViewById<TextView>(R.id.tvCurrentDate).text = currentDate
                return@setOnCalendarChangedListener
            }

            // 更新日期，并加载天干地支时辰
            requireView().findViewById<TextView>(R.id.tvCurrentDate).text = selectDate
            currentDate = selectDate
            loadTodayData() // 星历
            loadHourList() // 时辰

            // Use is recorded only after a change actually goes through, not when the ad path is
            // taken.
            FuncSwitchUtils.recordFuncUse("funcChangeCalender")
        }
        lifecycleScope.launch {
            // The jump is delayed 300 ms, presumably so the calendar has been laid out before it
            // is moved. The target is currentDate, the date passed through arguments or today.
            delay(300)
            withContext(Dispatchers.Main) {
                val day = DateUtils.stringToCalendar(currentDate, dateFormat)
                requireView().findViewById<NCalendar>(R.id.viewCalendar).jumpDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH))
            }
        }
    }

    /**
     * 展示时间选择器
     */
    fun showDatePicker() {
        // Builds a year-month-day wheel limited to 1902-01-01 to 2099-12-31 that starts on
        // currentDate; a pick switches the page to that day without the listener's allowed-check,
        // which the callers make first.
        val picker = DatePicker(mActivity)
        picker.cancelView.setTextColor(ContextCompat.getColor(mContext, R.color.gray_95))
        picker.cancelView.textSize = 16F

        picker.okView.setTextColor(ContextCompat.getColor(mContext, R.color.black))
        picker.okView.textSize = 16F

        val wheelLayout: DateWheelLayout = picker.wheelLayout
        wheelLayout.setDateMode(0) // 年月日
        // 自定义日期格式化器
        wheelLayout.setDateFormatter(UnitDateFormatter())

        // 设置日期范围
        wheelLayout.setRange(DateEntity.target(1902, 1, 1), DateEntity.target(2099, 12, 31))

        // 设置当前日期
        wheelLayout.setDefaultValue(DateEntity.target(DateUtils.stringToCalendar(currentDate, dateFormat)))

        // 设置日期选择回调
        picker.setOnDatePickedListener { year, month, day ->
            val monthStr: String = String.format(Locale.CHINA, "%02d月%02d日", month, day)
            currentDate = "${year}年$monthStr"
            // Setting lastDate as well as currentDate means that if jumpDate below makes the
            // calendar listener fire, the listener returns early and does not reload or record use
            // a second time.
            lastDate = currentDate
            requireView().findViewById<TextView>(R.id.tvCurrentDate).text = currentDate

            // 更新日期，并加载天干地支时辰
            requireView().findViewById<NCalendar>(R.id.viewCalendar).jumpDate(year, month, day)
            loadTodayData() // 星历
            loadHourList() // 时辰
            FuncSwitchUtils.recordFuncUse("funcChangeCalender")
        }
        // setResetWhenLinkage(false) is set just before the picker is shown, after the range and
        // default value are configured.
        picker.wheelLayout.setResetWhenLinkage(false)
        picker.show()
    }

    /**
     * 绑定天干地支数据
     */
    @SuppressLint("SetTextI18n")
    fun bindCalendarData(response: PerpetualCalendarModel) {
        // Each response field goes straight into its cell; the nine-star value is written to two
        // cells.
        requireView().findViewById<TextView>(R.id.tvCurrentWeek).text = response.getWeekDesc()
        requireView().findViewById<TextView>(R.id.tvSuitable).text = response.suitable
        requireView().findViewById<TextView>(R.id.tvAvoid).text = response.avoid
        requireView().findViewById<TextView>(R.id.tvCellLunarDate).text = response.lunarCalendarDay
        requireView().findViewById<TextView>(R.id.tvCellHuiLiDate).text = "回历：${response.moslemCalendar}"
        // 提取四柱干支
        val split = response.fiveElements.replace("(","\n(").split("\u00a0\u00a0")
        if(split.isNotEmpty()){
            val year: String = split[0].replace("\n(", "年\n(")
            requireView().findViewById<TextView>(R.id.tvCellSiZhuYear).text = year;
            if(split.size>=2){
                val month: String = split[1].replace("\n(", "月\n(")
                requireView().findViewById<TextView>(R.id.tvCellSiZhuMonth).text = month;
            }
            if(split.size>=3){
                val day: String = split[2].replace("\n(", "日\n(")
                requireView().findViewById<TextView>(R.id.tvCellSiZhuDay).text = day;
            }
        }

        requireView().findViewById<TextView>(R.id.tvCellHuangDaoHeiDao).text = response.eclipticUnderworld
        requireView().findViewById<TextView>(R.id.tvCellTwelveValue).text = response.twelveValues
        requireView().findViewById<TextView>(R.id.tvCellWuXing).text = response.fiveElementsToday
        requireView().findViewById<TextView>(R.id.tvCellJiuXing).text = response.nineStars
        requireView().findViewById<TextView>(R.id.tvCellJiuXingValue).text = response.nineStars
        requireView().findViewById<TextView>(R.id.tvCellJiuXingDesc).text = response.lizao
        requireView().findViewById<TextView>(R.id.tvCellChong).text = response.thoroughfare
        requireView().findViewById<TextView>(R.id.tvCellYueXiang).text = response.moon
        requireView().findViewById<TextView>(R.id.tvCellMengZhongJiYue).text = response.mengZhongjiYue
        requireView().findViewById<TextView>(R.id.tvCellYiJi).text = response.demon
        requireView().findViewById<TextView>(R.id.tvCellJiShenYiQu).text = response.luckyGod
        requireView().findViewById<TextView>(R.id.tvCellTaiShenZhanFang).text = response.fetalGodFormula
        requireView().findViewById<TextView>(R.id.tvCellPengZuBaiJi).text = response.pengzuTaboos
    }

    /**
     * 初始化时辰列表
     */
    private fun initRecyclerView() {
        // Twelve spans per row, so each row of the grid holds twelve hour entries.
        requireView().findViewById<RecyclerView>(R.id.rvTimeData).setLayoutManager(GridLayoutManager(mContext, 12, GridLayoutManager.VERTICAL, false))
        mAdapter = PerpetualCalendarHourProvider()
        requireView().findViewById<RecyclerView>(R.id.rvTimeData).setAdapter(mAdapter)
    }

    /**
     * 加载时辰数据
     */
    private fun loadHourList() {
        // 请求时辰数据
        val calendar = DateUtils.stringToCalendar(currentDate, dateFormat)
        val request = RxHttp.get("api/baZi/getPerpetualCalendarHourList")
        request.add("appid", "YOUR_APP_ID")
        request.add("year", calendar.get(Calendar.YEAR))
        request.add("month", calendar.get(Calendar.MONTH) + 1)
        request.add("day", calendar.get(Calendar.DAY_OF_MONTH))
        request.asClass(PerpetualCalendarHourResp::class.java)
            .to(RxLifecycle.toMain(this))
            .subscribe(Consumer { response ->
                if (response.code == 200) {
                    // The list is replaced first so that highlightCurrentHour searches the new
                    // day's rows, not the previous ones.
                    mAdapter.setList(response.obj)
                    highlightCurrentHour()

                    // 注册时辰刷新
                    registerTimeReceiver()
                }
            }, Consumer {
            })
    }

    /**
     * 注册时辰刷新监听
     */
    private fun registerTimeReceiver() {
        // 注册系统时间变化的广播接收器
        val filter = IntentFilter().apply {
            // ACTION_TIME_TICK is broadcast by the system once a minute.
            addAction(Intent.ACTION_TIME_TICK) // 每分钟触发
        }
        // loadHourList runs on every date change, so this guard keeps the receiver registered once
        // per page; onDestroy unregisters it.
        if (::hourChangeReceiver.isInitialized) return
        hourChangeReceiver = HourChangeReceiver()
        mContext.registerReceiver(hourChangeReceiver, filter)
    }

    /**
     * 高亮当前时辰
     */
    private fun highlightCurrentHour() {
        // 刷新当前时辰
        val curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // HOUR_OF_DAY runs 0 to 23, so midnight is 0 and 1 pm is 13.
        Log.d("onEvent", "curHour: $curHour")
        // With an empty list nothing is matched and the old selectedPosition is left as it is.
        if (!mAdapter.data.isEmpty()) {
            for (i in 0 until mAdapter.data.size) {
                val model: PerpetualCalendarHourModel = mAdapter.data[i]
                // An hour matches when curHour directly follows "(" or "-" in hourFive ("木水(1-2)");
                // the first matching row in list order wins.
                if (model.hourFive.contains("($curHour") || model.hourFive.contains("-$curHour")) {
                    // A new hour moves the highlight there and re-binds the list.
                    if (mAdapter.selectedPosition != i) {
                        mAdapter.selectedPosition = i
                        mAdapter.notifyDataSetChanged() // 刷新列表
                    }
                    return
                }
            }
        }
    }

    /**
     * EventBus delivers on the main thread, which the adapter refresh needs; only tag 10007 is
     * handled and other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventBusBean) {
        when (event.tag) {
            10007 -> {
                // 刷新当前时辰
                highlightCurrentHour()
            }
        }
    }

    /**
     * A delivered ad completion opens the page for the tapped cell: WebActivity index 0 for the 28
     * stars, 1 for the 64 trigrams.
     */
    override fun onAdFinished() {
        super.onAdFinished()
        // Posting to a view's queue runs the navigation after the current ad callback returns, on
        // the main thread.
        requireView().findViewById<TextView>(R.id.tvCurrentDate).post {
            // An empty key means no cell tap is waiting, for example after an ad from the date
            // controls, so nothing opens.
            if (TextUtils.isEmpty(pendingFunction)) {
                return@post
            }
            if ("func28Constellation" == pendingFunction) {
                WebActivity.start(mContext, 0)
                FuncSwitchUtils.recordFuncUse(pendingFunction)
            } else if ("func64Trigram" == pendingFunction) {
                WebActivity.start(mContext, 1)
                FuncSwitchUtils.recordFuncUse(pendingFunction)
            }
            // Clearing the key means a later ad completion does not open the same page again.
            pendingFunction = ""
        }
    }

    /**
     * The guard matches registerTimeReceiver: the receiver exists only if an hour list loaded, and
     * unregistering one that was never registered would throw.
     */
    override fun onDestroy() {
        if (::hourChangeReceiver.isInitialized) {
            mContext.unregisterReceiver(hourChangeReceiver)
        }
        super.onDestroy()
    }
}
