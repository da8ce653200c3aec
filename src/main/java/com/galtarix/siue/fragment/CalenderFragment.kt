/*
 * Shows one day of a perpetual calendar. A calendar widget or a date picker chooses the day, and a
 * form POST fetches that day's almanac data, which fills the text views and a four-column grid.
 * Two values carry the chosen day: the tvCurrentDate label text in dotted "yyyy.MM.dd" form is
 * what requests and the picker read, and selectedDateText holds the same day in year/month/day
 * characters for the header and the detail screen. Feature taps store a key in pendingAction and
 * call startAdIfNeeded, and onAdFinished later dispatches on that key and clears it. Date changes
 * are gated by FuncSwitchUtils.checkFuncAllowed and record a use only when they go through.
 */
package com.galtarix.siue.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import com.necer.calendar.NCalendar
import com.necer.enumeration.CheckModel
import app.rx.RxLifecycle
import com.galtarix.siue.R
import com.galtarix.siue.activity.CheckWelleVikActivity
import com.galtarix.siue.activity.CheckLuckyTimeActivity
import com.galtarix.siue.activity.PerpetualCalendarDetailTabActivity
import com.galtarix.siue.activity.SearchSizhuActivity
import com.galtarix.siue.activity.WebActivity
import app.bazi.adapter.NoticeAdapter
import app.main.BaseAdActivity
import com.galtarix.siue.entity.GridSpaceItemDecoration
import com.galtarix.siue.entity.PerpetualCalendarResp
import app.common.core.util.DateUtils
import com.galtarix.siue.util.FuncSwitchUtils
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class CalenderFragment : BaseAdActivity() {

    /**
     * Grid adapter for rvFortuneTelling. It is lateinit, so initFortuneList must run before any
     * success callback of loadPerpetualCalendar calls setList, which the order in initKotlinWidget
     * ensures.
     */
    private lateinit var mAdapter: NoticeAdapter

    /**
     * Chosen day as characters for display. It starts from the zero-padded current date, and later
     * calendar and picker changes overwrite it. openDetailTab refuses to continue while it is
     * empty.
     */
    private var selectedDateText = ""

    /**
     * Key of the feature waiting for an ad to finish, with empty meaning nothing is waiting. Click
     * handlers write it, and onAdFinished reads it and then resets it.
     */
    private var pendingAction = ""
    /**
     * Order matters here: both date labels and selectedDateText are set before
     * loadPerpetualCalendar reads them, and the adapter exists before the request can answer.
     */
    override fun initKotlinWidget() {
        // The two icons are shown only when isShowFunc() is true. Their click handlers are bound
        // in both cases, but a GONE view receives no taps.
        if (FuncSwitchUtils.isShowFunc()) {
            requireView().findViewById<ImageView>(R.id.iv28Constellation).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv64Trigram).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.iv28Constellation).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv64Trigram).visibility = View.GONE
        }
        val currentDate = DateUtils.getCurrentDate("yyyy年MM月dd日")
        requireView().findViewById<TextView>(R.id.tvDateTime).text = currentDate + " " + DateUtils.getWeekText()
        // Later code splits this label on "." and indexes three parts, so its text must keep the
        // year.month.day shape.
        requireView().findViewById<TextView>(R.id.tvCurrentDate).text = DateUtils.getDateByString()
        selectedDateText = currentDate
        // OR keeps any paint flags already set and adds underline and anti-aliasing; the next line
        // does the same for the second link.
        requireView().findViewById<TextView>(R.id.tvMoreCalendarInfo).paintFlags = requireView().findViewById<TextView>(R.id.tvMoreCalendarInfo).paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        requireView().findViewById<TextView>(R.id.tvFortuneTelling).paintFlags = requireView().findViewById<TextView>(R.id.tvFortuneTelling).paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        initCalendar()
        initFortuneList()
        bindClickListeners()
        loadPerpetualCalendar()
    }


    @SuppressLint("SetTextI18n")
    private fun loadPerpetualCalendar() {
        hideLoading()
        showLoading("正在加载")
        // The request date always comes from the label, not from the calendar widget, so callers
        // must update the label first.
        val selectedDate = requireView().findViewById<TextView>(R.id.tvCurrentDate).text.toString()
        // For example "2024.03.05" splits into "2024", "03" and "05", which are sent as year,
        // month and day with their padding kept.
        val split = selectedDate.split(".")
        RxHttp.postForm("api/baZi/getPerpetualCalendarByToday")
            .add("appid", "YOUR_APP_ID")
            .add("year", split[0])
            .add("month", split[1])
            .add("day", split[2])
            .asClass(PerpetualCalendarResp::class.java)
            .to(RxLifecycle.toMain(this))
            .subscribe({
                hideLoading()
                // Only code 200 fills the views; any other code shows the server's msg after a
                // fixed prefix, and the views keep their previous values.
                if (it.code == 200) {
                    val obj = it.obj
                    // Replaces the local weekday set in initKotlinWidget with the weekday text
                    // from the response.
                    requireView().findViewById<TextView>(R.id.tvDateTime).text = selectedDateText + " " + obj.getWeekDesc()
                    requireView().findViewById<TextView>(R.id.tvLunarCalendarDay).text = "农历：" + obj.lunarCalendarDay
                    requireView().findViewById<TextView>(R.id.tvSuitable).text = obj.suitable
                    requireView().findViewById<TextView>(R.id.tvAvoid).text = obj.avoid
                    requireView().findViewById<TextView>(R.id.yearPassedDay).text = obj.yearPassedDay
                    requireView().findViewById<TextView>(R.id.tvNewYearEveDay).text = obj.distanceChuXiDayCount + "(天)"
                    requireView().findViewById<TextView>(R.id.tvRemainDay).text = obj.yearRemainDay
                    // Replaces the grid items with the response's siZhuList.
                    mAdapter.setList(obj.siZhuList)
                } else {
                    val msg = "未获取到数据，" + it.msg
                    Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                }
            }, {
                // On a request error the loading indicator is removed and a fixed message is
                // shown, so the views keep the data of the last successful load.
                hideLoading()
                Toast.makeText(requireActivity(), "未获取到数据，请退出重试", Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * Reached only from onAdFinished. The action key is forwarded to the detail screen together
     * with the chosen day.
     */
    private fun openDetailTab(action: String) {
        if (TextUtils.isEmpty(selectedDateText)) {
            showNoticeTip(requireView().findViewById(R.id.tvDateTime), "请选择日期")
            return
        }
        PerpetualCalendarDetailTabActivity.start(mContext, selectedDateText, action)
    }

    private fun initFortuneList() {
        mAdapter = NoticeAdapter()
        // Four columns, matching the first argument of the spacing decoration on the next line.
        requireView().findViewById<RecyclerView>(R.id.rvFortuneTelling).layoutManager = GridLayoutManager(mContext, 4)
        requireView().findViewById<RecyclerView>(R.id.rvFortuneTelling).addItemDecoration(GridSpaceItemDecoration(4, 10, 10))
        requireView().findViewById<RecyclerView>(R.id.rvFortuneTelling).adapter = mAdapter
        // Every item opens the same detail action, whatever position was tapped.
        mAdapter.setOnItemClickListener { _, _, _ ->
            pendingAction = "funcCalenderDetail"
            // Routes through startAdIfNeeded with the action stored in pendingAction. onAdFinished
            // later performs the stored action and then clears it.
            startAdIfNeeded(pendingAction)
        }
    }

    private fun initCalendar() {
        // The calendar starts with nothing checked; the delayed jumpDate below selects today.
        requireView().findViewById<NCalendar>(R.id.viewCalendar).setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED)
        // This fires both for user taps and for jumpDate or toToday calls made in code, which is
        // why the checks below run first.
        requireView().findViewById<NCalendar>(R.id.viewCalendar).setOnCalendarChangedListener { year, month, localDate, behavior ->
            if (localDate == null) {
                return@setOnCalendarChangedListener
            }
            val selectedDate = localDate.toString()
            // Skip when the calendar reports the date already shown. The label holds "yyyy.MM.dd"
            // and LocalDate.toString() gives "yyyy-MM-dd", so stripping both separators compares
            // "20240305" with "20240305". Without this check, the programmatic select after 500
            // ms, or a select made from the picker, would trigger a second load and a second
            // recordFuncUse.
            if (TextUtils.equals(requireView().findViewById<TextView>(R.id.tvCurrentDate).text.toString().replace(".", ""), selectedDate.replace("-", ""))) {
                return@setOnCalendarChangedListener
            }
            // When the date change is not allowed, the calendar moves back to the date shown in
            // the label, so the label keeps matching the loaded data. The label's padded
            // "yyyy.MM.dd" form becomes "yyyy-MM-dd" for jumpDate, and the comparison above then
            // returns early for that date.
            if (!FuncSwitchUtils.checkFuncAllowed("funcChangeCalender")) {
                showAd()
                val split = selectedDate.split("-")
                requireView().findViewById<NCalendar>(R.id.viewCalendar).jumpDate(requireView().findViewById<TextView>(R.id.tvCurrentDate).text.toString().replace(".", "-"))
                return@setOnCalendarChangedListener
            }
            // For example a LocalDate of 2024-03-05 sets the label to "2024.03.05", and the day
            // part of selectedDateText is the padded "05" from the split.
            val split = selectedDate.split("-")
            requireView().findViewById<TextView>(R.id.tvCurrentDate).text = localDate.toString().replace("-", ".")
            selectedDateText = "${year}年${month}月${split[2]}日"
            // The load comes before the use is recorded, and the use is recorded only on this
            // allowed path.
            loadPerpetualCalendar()
            FuncSwitchUtils.recordFuncUse("funcChangeCalender")
        }
        // Select today's date after a short delay
        lifecycleScope.launch {
            delay(500)
            // Launched in lifecycleScope, so the delayed jump is cancelled together with that
            // scope.
            withContext(Dispatchers.Main) {
                requireView().findViewById<NCalendar>(R.id.viewCalendar).jumpDate(DateUtils.getCurrentDate("yyyy-MM-dd"))
            }
        }
    }

    // Each listener ignores repeated clicks within 400 ms
    private fun bindClickListeners() {
        requireView().findViewById<TextView>(R.id.tvMoreCalendarInfo).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val lastClickTime = System.currentTimeMillis()
                val timeD = lastClickTime - getLastClickTime(v)
                // The last-click time is stored per view, and Checkable views skip the check. For
                // example, taps at 1000 ms and 1300 ms differ by 300, so the second is ignored and
                // the stored time stays 1000, which lets a tap at 1450 ms through.
                if (timeD > 400L || v is Checkable) {
                    setLastClickTime(v, lastClickTime)
                    // The key is stored before the call, because onAdFinished reads pendingAction
                    // rather than the argument.
                    pendingAction = "funcCalenderDetail"
                    startAdIfNeeded(pendingAction)
                }
            }
        })
        requireView().findViewById<TextView>(R.id.tvFortuneTelling).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val lastClickTime = System.currentTimeMillis()
                val timeD = lastClickTime - getLastClickTime(v)
                if (timeD > 400L || v is Checkable) {
                    setLastClickTime(v, lastClickTime)
                    pendingAction = "funcSiZhu"
                    startAdIfNeeded(pendingAction)
                }
            }
        })
        requireView().findViewById<ImageView>(R.id.iv28Constellation).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val lastClickTime = System.currentTimeMillis()
                val timeD = lastClickTime - getLastClickTime(v)
                if (timeD > 400L || v is Checkable) {
                    setLastClickTime(v, lastClickTime)
                    pendingAction = "func28Constellation"
                    startAdIfNeeded(pendingAction)
                }
            }
        })
        requireView().findViewById<ImageView>(R.id.iv64Trigram).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val lastClickTime = System.currentTimeMillis()
                val timeD = lastClickTime - getLastClickTime(v)
                if (timeD > 400L || v is Checkable) {
                    setLastClickTime(v, lastClickTime)
                    pendingAction = "func64Trigram"
                    startAdIfNeeded(pendingAction)
                }
            }
        })
        requireView().findViewById<TextView>(R.id.tvCurrentDate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val lastClickTime = System.currentTimeMillis()
                val timeD = lastClickTime - getLastClickTime(v)
                if (timeD > 400L || v is Checkable) {
                    setLastClickTime(v, lastClickTime)
                    // When the date change is denied, an ad is shown without setting
                    // pendingAction, so onAdFinished then does nothing.
                    if (!FuncSwitchUtils.checkFuncAllowed("funcChangeCalender")) {
                        showAd()
                        return
                    }
                    showDatePicker()
                }
            }
        })
        requireView().findViewById<ImageView>(R.id.ivBackToday).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val lastClickTime = System.currentTimeMillis()
                val timeD = lastClickTime - getLastClickTime(v)
                if (timeD > 400L || v is Checkable) {
                    setLastClickTime(v, lastClickTime)
                    if (!FuncSwitchUtils.checkFuncAllowed("funcChangeCalender")) {
                        showAd()
                        return
                    }
                    // toToday moves the calendar, and the change listener then does the gating,
                    // label update, load and use recording.
                    requireView().findViewById<NCalendar>(R.id.viewCalendar).toToday()
                }
            }
        })
        requireView().findViewById<ImageView>(R.id.ivWelleVik).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val lastClickTime = System.currentTimeMillis()
                val timeD = lastClickTime - getLastClickTime(v)
                if (timeD > 400L || v is Checkable) {
                    setLastClickTime(v, lastClickTime)
                    pendingAction = "funcCheckWelleVik"
                    startAdIfNeeded(pendingAction)
                }
            }
        })
        requireView().findViewById<ImageView>(R.id.ivLuckyTime).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val lastClickTime = System.currentTimeMillis()
                val timeD = lastClickTime - getLastClickTime(v)
                if (timeD > 400L || v is Checkable) {
                    setLastClickTime(v, lastClickTime)
                    pendingAction = "funcCheckLuckyTime"
                    startAdIfNeeded(pendingAction)
                }
            }
        })
    }

    /**
     * Lets the user type a day directly. The label is updated before the calendar moves, so the
     * listener sees an equal date and returns early, and this method does the load and the
     * recording itself.
     */
    private fun showDatePicker() {
        val picker = DatePicker(mActivity)
        picker.cancelView.setTextColor(ContextCompat.getColor(mContext, com.galtarix.siue.R.color.gray_95))
        picker.cancelView.setTextSize(16f)
        picker.okView.setTextColor(ContextCompat.getColor(mContext, com.galtarix.siue.R.color.black))
        picker.okView.setTextSize(16f)
        val wheelLayout = picker.wheelLayout
        wheelLayout.setDateMode(0)
        wheelLayout.setDateFormatter(UnitDateFormatter())
        // Selectable days run from 1902-01-01 through 2099-12-31.
        wheelLayout.setRange(DateEntity.target(1902, 1, 1), DateEntity.target(2099, 12, 31))
        val selectedDate = requireView().findViewById<TextView>(R.id.tvCurrentDate).text.toString()
        val split = selectedDate.split(".")
        // The wheels open on the label's day, e.g. "2024.03.05" gives 2024, 3, 5 after toInt drops
        // the padding.
        wheelLayout.setDefaultValue(DateEntity.target(split[0].toInt(), split[1].toInt(), split[2].toInt()))
        picker.setOnDatePickedListener { year, month, day ->
            requireView().findViewById<TextView>(R.id.tvCurrentDate).text = "$year." + String.format("%02d", month) + "." + String.format("%02d", day)
            selectedDateText = "${year}年${month}月${day}日"
            requireView().findViewById<NCalendar>(R.id.viewCalendar).jumpDate(year, month, day)
            loadPerpetualCalendar()
            // Recorded here because the listener's early return skips its own recording for this
            // date.
            FuncSwitchUtils.recordFuncUse("funcChangeCalender")
        }
        picker.wheelLayout.setResetWhenLinkage(false)
        picker.show()
    }

    /**
     * Runs the feature stored by a click handler once the ad flow finishes. Only the constellation
     * and trigram branches record a use here; the other branches only open their screens.
     */
    override fun onAdFinished() {
        super.onAdFinished()
        // Posted to the view so the stored action runs after the ad callback returns.
        requireView().findViewById<TextView>(R.id.tvDateTime).post {
            // Returns early when no action is waiting, for example after the action has already
            // run or when an ad was shown for a date change.
            if (TextUtils.isEmpty(pendingAction)) {
                return@post
            }
            when (pendingAction) {
                "func28Constellation" -> {
                    // The two web branches differ only in the index passed to WebActivity.start.
                    WebActivity.start(mContext, 0)
                    FuncSwitchUtils.recordFuncUse(pendingAction)
                }

                "func64Trigram" -> {
                    WebActivity.start(mContext, 1)
                    FuncSwitchUtils.recordFuncUse(pendingAction)
                }

                "funcCalenderDetail" -> {
                    // May show the "choose a date" tip instead of opening when selectedDateText is
                    // empty.
                    openDetailTab(pendingAction)
                }

                "funcSiZhu" -> {
                    startActivity(Intent(mContext, SearchSizhuActivity::class.java))
                }

                "funcCheckWelleVik" -> {
                    // This branch and the next forward the action key itself to the started
                    // screen.
                    CheckWelleVikActivity.start(mContext, pendingAction)
                }

                "funcCheckLuckyTime" -> {
                    CheckLuckyTimeActivity.start(mContext, pendingAction)
                }
            }
            // Cleared after dispatch so the same action does not run again after a later ad. An
            // action string that matches no branch is also dropped
            // here.
            pendingAction = ""
        }
    }


    /**
     * This layout must contain every view id that requireView().findViewById looks up in this
     * class.
     */
    override fun getLayoutId(): Int {
        return com.galtarix.siue.R.layout.fragment_home
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
