/*
 * Shows a personal calendar for one saved case. The case's birth data is read from shared
 * preferences or received over EventBus. The user picks a date and time no earlier than the birth
 * date, and each pick triggers two form posts: one for the day's almanac entries and one for the
 * case's list at that moment. The chosen moment lives in two strings, selectDate and selectTime,
 * which getSelectDateTime joins and most methods parse back with formatDate3, so both strings must
 * keep their formats. Every date change path (calendar swipe, add and subtract buttons, wheel
 * picker, case change) updates those strings, refreshes the date and weekday labels, then calls
 * requestData.
 */
package com.galtarix.siue.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bazi.adapter.BaZiListAdapter
import app.bazi.adapter.ChineseAlmanacFiveAdapter
import app.main.BaseAdActivity
import app.account.user.session.UserManager
import app.common.core.util.DateUtils
import app.feedback.SharedPrefsStore
import app.bazi.shishen.LunarCalendarUtil
import com.galtarix.siue.App
import com.galtarix.siue.R
import com.galtarix.siue.dialog.NounParaphraseDialog
import com.galtarix.siue.entity.ChineseAlmanacFiveListModel
import com.galtarix.siue.entity.ChineseAlmanacModel
import com.galtarix.siue.entity.ChineseAlmanacResp
import com.galtarix.siue.entity.ComposingStickCaseModel
import com.galtarix.siue.entity.GridSpaceItemDecoration
import com.galtarix.siue.entity.PersonalCalenderBasicResp
import com.galtarix.siue.entity.event.EventBusBean
import com.galtarix.siue.loginAndVip.model.UserEvent
import com.galtarix.siue.view.PersonalCalendarPainter1
import com.galtarix.siue.util.FuncSwitchUtils
import com.nlf.calendar.Solar
import com.github.gzuliyujiang.wheelpicker.DatimePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout
import com.google.gson.Gson
import com.necer.calendar.NCalendar
import com.necer.enumeration.CheckModel
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import app.rx.RxLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxhttp.wrapper.param.RxHttp
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.threeten.bp.LocalDate
import java.util.Calendar
import java.util.Locale

/**
 * Setup starts in initKotlinWidget; onVisible and the two EventBus handlers refresh state later,
 * and everything else is reached from these or from click listeners.
 */
@SuppressLint("SetTextI18n")
class PersonalCalendarFragment : BaseAdActivity() {

    companion object {

        /**
         * Packs the given date into a new instance's arguments under the key key_date.
         */
        fun newInstance(selectDate: String): PersonalCalendarFragment {
            val bundle = Bundle()
            bundle.putSerializable("key_date", selectDate)
            val fragment = PersonalCalendarFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Grid adapter for the list returned by getPersonalCalendarBasic; it is lateinit and set in
     * initBasicAdapter, which initKotlinWidget runs before requestData.
     */
    lateinit var mAdapterBasic: BaZiListAdapter
    /**
     * Preference store named sp_name_cs_detail_data; it holds the current case as JSON so the case
     * survives restarts.
     */
    lateinit var sharedPreferencesUtils: SharedPrefsStore
    /**
     * Adapter for the almanac grid, filled by getChineseAlmanac and created in initAlmanacAdapter.
     */
    lateinit var mAdapter: ChineseAlmanacFiveAdapter
    /**
     * Current case; it is non-null after initKotlinWidget and is replaced by doEvent.
     */
    var mCaseModel: ComposingStickCaseModel? = null
    /**
     * Rebuilt by each initCalendar call from the case's solarTime.
     */
    lateinit var painter: PersonalCalendarPainter1
    /**
     * Maps view ids to views, filled by findCachedViewById.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Selected day in formatDate: the year, a two-digit month and a two-digit day, each followed
     * by its unit character.
     */
    var selectDate = ""
    /**
     * Selected time as two-digit hours and minutes, e.g. "09:05".
     */
    var selectTime = ""
    val formatDate = "yyyy\u5e74MM\u6708dd\u65e5"
    /**
     * Pattern used to read the case's solarTime in initCalendar and initCurrentDate.
     */
    val formatDate2 = "yyyy-MM-dd HH:ss"
    /**
     * Matches getSelectDateTime output (formatDate, a space, then the time); changeDay, changeHour
     * and the basic request parse with it.
     */
    val formatDate3 = "yyyy\u5e74MM\u6708dd\u65e5 HH:mm"
    /**
     * Last date the calendar listener acted on. The wheel picker also sets it, so the listener
     * skips a date that was already handled.
     */
    var lastChangedDate = ""

    /**
     * Fills the header labels straight from the case model; getPersonalCalendarBasic later
     * overwrites them with values from the server response.
     */
    @SuppressLint("SetTextI18n")
    fun showCaseInfo(model: ComposingStickCaseModel) {
        (findCachedViewById(R.id.tvCaseName) as TextView).text = model.caseName
        (findCachedViewById(R.id.tvCalenderDate) as TextView).text = "\u9633\u5386\uff1a" + model.getDateFormat()
        (findCachedViewById(R.id.tvLunarCalenderDate) as TextView).text =
            "\u9634\u5386\uff1a" + model.getLunarDateFormat()
        (findCachedViewById(R.id.tvZodiac) as TextView).text = model.animal
    }

    /**
     * Called from initKotlinWidget and again from doEvent when the case changes; each call creates
     * a fresh painter and reattaches the listeners.
     */
    fun initCalendar() {
        val calendar = findCachedViewById(R.id.viewPersonCalendar) as NCalendar
        // Without a case, the painter gets the current date.
        val solarTime = mCaseModel?.solarTime ?: DateUtils.getCurrentDate()
        painter = PersonalCalendarPainter1(mContext, calendar, solarTime)
        (findCachedViewById(R.id.viewPersonCalendar) as NCalendar).setCalendarPainter(painter)
        (findCachedViewById(R.id.viewPersonCalendar) as NCalendar).setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED)
        (findCachedViewById(R.id.viewPersonCalendar) as NCalendar)
            .setOnCalendarChangedListener { year, month, localDate, dateChangeBehavior ->
                if (localDate == null) {
                    // A null date gives nothing to format, so the change is ignored.
                    return@setOnCalendarChangedListener
                }
                // Month and day are padded to two digits; e.g. month 3, day 7 gives "03" and "07"
                // with the same unit characters as formatDate, so the result compares equal to
                // selectDate.
                val monthDay = String.format(Locale.CHINA, "%02d\u6708%02d\u65e5", month, localDate.dayOfMonth)
                val date = year.toString() + "\u5e74" + monthDay
                // Both checks stop repeated requests when the calendar reports a date that is
                // already selected or was just handled, for example after jumpDate from the wheel
                // picker.
                if (!TextUtils.equals(selectDate, date) && !TextUtils.equals(lastChangedDate, date)) {
                    lastChangedDate = date
                    selectDate = date
                    (findCachedViewById(R.id.tvCurrentDate) as TextView).text = getSelectDateTime()
                    (findCachedViewById(R.id.tvCurrentWeek) as TextView).text =
                        DateUtils.getWeek(selectDate, formatDate)
                    // selectTime is kept; only the day changes.
                    requestData()
                }
            }
        (findCachedViewById(R.id.viewPersonCalendar) as NCalendar).setOnClickDisableDateListener {
            // Shown when the calendar reports a tap on a disabled date; the message is the same
            // one changeDay and showDatePicker use for a date before birth.
            Toast.makeText(
                requireActivity(),
                "\u6240\u9009\u65e5\u671f\u4e0d\u80fd\u5c0f\u4e8e\u51fa\u751f\u65e5\u671f",
                Toast.LENGTH_SHORT
            ).show()
        }
        // Deferred by 300 ms on the lifecycle scope, so it is cancelled along with that scope.
        lifecycleScope.launch {
            delay(300L)
            withContext(Dispatchers.Main) {
                refreshInitialCalendar()
            }
            // The case's solarTime is read with formatDate2 and the selected day with formatDate;
            // both are turned into yyyy-MM-dd before being passed on.
            val birthDate = DateUtils.convertDateFormat(mCaseModel?.solarTime, formatDate2, "yyyy-MM-dd")
            val selectedDate = DateUtils.convertDateFormat(selectDate, formatDate, "yyyy-MM-dd")
            withContext(Dispatchers.Main) {
                showInitialCalendarDate(birthDate, selectedDate)
            }
        }
    }

    /**
     * Six-column grid in which only the add and subtract child buttons react.
     */
    fun initBasicAdapter() {
        mAdapterBasic = BaZiListAdapter()
        (findCachedViewById(R.id.rvComposingStick) as RecyclerView).layoutManager = GridLayoutManager(mContext, 6)
        (findCachedViewById(R.id.rvComposingStick) as RecyclerView).adapter = mAdapterBasic
        mAdapterBasic.addChildClickViewIds(R.id.tvItemAdd, R.id.tvItemSub)
        mAdapterBasic.setOnItemChildClickListener { _, view, position ->
            val model = mAdapterBasic.getItem(position)
            // Only two item titles react: one moves the day by one, the other moves the time by
            // two hours. Taps on any other item do nothing.
            when (view.id) {
                R.id.tvItemAdd -> {
                    if (TextUtils.equals(model.title, "\u6d41\u65e5")) {
                        changeDay(1)
                    } else if (TextUtils.equals(model.title, "\u6d41\u65f6")) {
                        changeHour(2)
                    }
                }
                R.id.tvItemSub -> {
                    if (TextUtils.equals(model.title, "\u6d41\u65e5")) {
                        changeDay(-1)
                    } else if (TextUtils.equals(model.title, "\u6d41\u65f6")) {
                        changeHour(-2)
                    }
                }
            }
        }
    }

    /**
     * Posts the selected year, month and day to api/baZi/getEcliptic and turns the answer into the
     * almanac grid and text labels.
     */
    fun getChineseAlmanac() {
        val calendar = DateUtils.stringToCalendar(selectDate, formatDate)
        val request = RxHttp.postForm("api/baZi/getEcliptic")
        request.add("appid", "YOUR_APP_ID")
        request.add("userId", UserManager.getInstance().userId)
        request.add("year", calendar.get(Calendar.YEAR))
        // Calendar.MONTH is zero-based, so the first month is sent as 1.
        request.add("month", calendar.get(Calendar.MONTH) + 1)
        request.add("day", calendar.get(Calendar.DAY_OF_MONTH))
        request.asClass(ChineseAlmanacResp::class.java)
            .to(RxLifecycle.bind(this))
            .subscribe({ resp ->
                if (resp.code == 200) {
                    val obj = resp.obj
                    // Four entries are always added. A fifth, inserted fourth, is added only when
                    // FuncSwitchUtils.isShowFunc() is true; initAlmanacAdapter picks 5 or 4
                    // columns from the same switch, so the two must change together.
                    val list = ArrayList<ChineseAlmanacFiveListModel>()
                    list.add(
                        ChineseAlmanacFiveListModel(
                            "\u5c81\u5efa", obj.suiJian, obj.suiJianRemark, obj.suiJianIsJi
                        )
                    )
                    list.add(
                        ChineseAlmanacFiveListModel(
                            "\u516d\u66dc", obj.liuYao, obj.liuYaoRemark, obj.liuYaoIsJi
                        )
                    )
                    list.add(
                        ChineseAlmanacFiveListModel(
                            "\u795e\u715e", obj.shenSha, obj.shenShaRemark, obj.shenShaIsJi
                        )
                    )
                    if (FuncSwitchUtils.isShowFunc()) {
                        list.add(
                            ChineseAlmanacFiveListModel(
                                "\u661f\u5bbf", obj.xinXiu, obj.xinXiuRemark, obj.xinXiuIsJi
                            )
                        )
                    }
                    list.add(
                        ChineseAlmanacFiveListModel(
                            "\u91d1\u7b26", obj.jingFu, obj.jingFuRemark, obj.jingFuIsJi
                        )
                    )
                    mAdapter.setList(list)
                    showAlmanacInfo(obj)
                } else {
                    // Any code other than 200 shows a toast with the server message appended and
                    // leaves the previous grid and labels in place.
                    Toast.makeText(
                        requireActivity(),
                        "\u6682\u65e0\u6570\u636e\uff0c" + resp.msg,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }, { })
    }

    // Changing the case or the date is for VIP users; the others are sent through the VIP gate.
    fun initListener() {
        findCachedViewById(R.id.tvSelectCase)!!.let { it.setOnClickListener(StickCaseClickListener(it, 400L, this)) }
        findCachedViewById(R.id.viewDateTime)!!.let { it.setOnClickListener(LayoutClickListener(it, 400L, this)) }
        findCachedViewById(R.id.tvBackToday)!!.let { it.setOnClickListener(DateClickListener(it, 400L, this)) }
        findCachedViewById(R.id.viewVipUnlock)!!.let { it.setOnClickListener(ConstraintLayoutClickListener(it, 400L, this)) }
        findCachedViewById(R.id.ivOpenVipUnlock2)!!.let { it.setOnClickListener(ImageClickListener(it, 400L, this)) }
    }

    fun refreshDateFromFragment() = showAd()

    fun openDatimePickerFrom() = showDatePicker()

    /**
     * Posts the case's solarTime and sex plus the full selected date and time, then rebuilds the
     * basic grid and the header from the answer.
     */
    fun getPersonalCalendarBasic() {
        if (mCaseModel == null) {
            return
        }
        // Clears any loading indicator left by an earlier call before showing a new one, so
        // back-to-back calls from requestData, changeDay or changeHour do not stack.
        dismissLoading()
        showLoading("\u6b63\u5728\u52a0\u8f7d")
        val request = RxHttp.postForm("api/baZi/getUserPerpetualCalendar")
        request.add("appid", "YOUR_APP_ID")
        request.add("userId", UserManager.getInstance().userId)
        request.add("solarTime", mCaseModel?.solarTime)
        request.add("sex", mCaseModel?.sex)
        request.add("selectedTime", getSelectDateTime())
        request.asClass(PersonalCalenderBasicResp::class.java)
            .to(RxLifecycle.bind(this))
            .subscribe({ resp ->
                dismissLoading()
                if (resp.code == 200) {
                    val obj = resp.obj
                    // The hour of the selected time feeds both the list builder and the lunar
                    // conversion; e.g. a selection ending in 14:30 yields hour 14.
                    val calendar = DateUtils.stringToCalendar(getSelectDateTime(), formatDate3)
                    // maxCangGanValue from the response goes to setSpanLevel before setList fills
                    // the grid.
                    mAdapterBasic.setSpanLevel(obj.maxCangGanValue())
                    val allSiZhuList = obj.getAllSiZhuList(calendar.get(Calendar.HOUR_OF_DAY))
                    val lunar = LunarCalendarUtil.solarToLunar(calendar)
                    // Each item gets a lunar label chosen by its title. Four titles receive the
                    // lunar year, the month with a suffix, the day, or the time branch with a
                    // suffix; every other title gets an empty string.
                    for (model in allSiZhuList) {
                        when {
                            TextUtils.equals("\u6d41\u5e74", model.title) ->
                                model.itemLunarDate = lunar.yearInChinese
                            TextUtils.equals("\u6d41\u6708", model.title) ->
                                model.itemLunarDate = lunar.monthInChinese + "\u6708"
                            TextUtils.equals("\u6d41\u65e5", model.title) ->
                                model.itemLunarDate = lunar.dayInChinese
                            TextUtils.equals("\u6d41\u65f6", model.title) ->
                                model.itemLunarDate = lunar.timeZhi + "\u65f6"
                            else -> model.itemLunarDate = ""
                        }
                    }
                    mAdapterBasic.setList(allSiZhuList)
                    (findCachedViewById(R.id.tvCaseName) as TextView).text = mCaseModel?.caseName ?: ""
                    (findCachedViewById(R.id.tvZodiac) as TextView).text = "\u751f\u8096\uff1a" + obj.animal
                    (findCachedViewById(R.id.tvCalenderDate) as TextView).text =
                        "\u9633\u5386\uff1a" + obj.baZi.getDateFormat()
                    (findCachedViewById(R.id.tvLunarCalenderDate) as TextView).text =
                        "\u9634\u5386\uff1a" + obj.baZi.getLunarDateFormat()
                } else {
                    Toast.makeText(
                        requireActivity(),
                        "\u6682\u65e0\u6570\u636e\uff0c" + resp.msg,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }, {
                // On failure only the loading indicator is closed, and the grid keeps its previous
                // content.
                dismissLoading()
            })
    }

    /**
     * Moves the selected moment with Solar.nextHour and keeps only the resulting hour and minute;
     * e.g. 10:15 with 2 becomes 12:15. Only getPersonalCalendarBasic is called, because the
     * almanac request sends just the year, month and day.
     */
    fun changeHour(hours: Int) {
        val solar = Solar.fromCalendar(DateUtils.stringToCalendar(getSelectDateTime(), formatDate3))
            .nextHour(hours)
        selectTime = String.format(Locale.CHINA, "%02d:%02d", solar.hour, solar.minute)
        (findCachedViewById(R.id.tvCurrentDate) as TextView).text = getSelectDateTime()
        getPersonalCalendarBasic()
    }

    /**
     * Order matters here. The case must be loaded before initCurrentDate compares today with its
     * birth date, and selectTime must be set before any label shows getSelectDateTime. Both
     * adapters must exist before requestData, because its responses write into them.
     */
    override fun initKotlinWidget() {
        sharedPreferencesUtils = SharedPrefsStore(mContext, "sp_name_cs_detail_data")
        // Reads the case that doEvent saved as JSON under this key.
        val json = sharedPreferencesUtils.getString("key_personal_calender_case_model", "")
        mCaseModel = Gson().fromJson(json, ComposingStickCaseModel::class.java)
        // When nothing usable is stored, a default case with sex 0 and today as solarTime is used,
        // so later code can treat mCaseModel as present.
        if (mCaseModel == null) {
            mCaseModel = ComposingStickCaseModel()
            mCaseModel?.sex = 0
            mCaseModel?.solarTime = DateUtils.getCurrentDate()
        }
        (findCachedViewById(R.id.tvCaseName) as TextView).text = mCaseModel?.caseName ?: ""
        (findCachedViewById(R.id.tvCalenderDate) as TextView).text = "\u9633\u5386\uff1a" + mCaseModel?.solarTime
        (findCachedViewById(R.id.tvLunarCalenderDate) as TextView).text = "\u9634\u5386\uff1a" + mCaseModel?.getLunarDateFormat()
        selectTime = DateUtils.getCurrentTime()
        initCurrentDate()
        initCalendar()
        initBasicAdapter()
        initAlmanacAdapter()
        initListener()
        requestData()
    }

    /**
     * Moves the selected day with Solar.next, crossing month and year ends; e.g. -1 from the first
     * of a month lands on the previous month's last day. selectTime stays unchanged.
     */
    fun changeDay(days: Int) {
        val solar = Solar.fromCalendar(DateUtils.stringToCalendar(getSelectDateTime(), formatDate3))
            .next(days)
        val localDate = LocalDate.of(solar.year, solar.month, solar.day)
        // A result before the birth date is rejected with a toast, and no state changes.
        if (compareWithBirthday(localDate) > 0) {
            Toast.makeText(
                requireActivity(),
                "\u6240\u9009\u65e5\u671f\u4e0d\u80fd\u5c0f\u4e8e\u51fa\u751f\u65e5\u671f",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val monthDay = String.format(Locale.CHINA, "%02d\u6708%02d\u65e5", solar.month, solar.day)
        selectDate = solar.year.toString() + "\u5e74" + monthDay
        (findCachedViewById(R.id.tvCurrentDate) as TextView).text = getSelectDateTime()
        (findCachedViewById(R.id.tvCurrentWeek) as TextView).text = DateUtils.getWeek(selectDate, formatDate)
        requestData()
    }

    /**
     * The column count follows the same switch as the optional fifth almanac entry, so each entry
     * gets one column.
     */
    fun initAlmanacAdapter() {
        mAdapter = ChineseAlmanacFiveAdapter()
        val spanCount = if (FuncSwitchUtils.isShowFunc()) 5 else 4
        (findCachedViewById(R.id.rvList1) as RecyclerView).layoutManager = GridLayoutManager(context, spanCount)
        (findCachedViewById(R.id.rvList1) as RecyclerView).addItemDecoration(
            GridSpaceItemDecoration(spanCount, 8, 10)
        )
        (findCachedViewById(R.id.rvList1) as RecyclerView).adapter = mAdapter
        // Tapping an entry opens a dialog with its title and valueDesc.
        mAdapter.setOnItemClickListener { _, _, position ->
            val model = mAdapter.getItem(position)
            NounParaphraseDialog(mContext, model.title, model.valueDesc).show()
        }
    }

    /**
     * Writes the almanac fields into labels, each prefixed with its own label text.
     */
    fun showAlmanacInfo(model: ChineseAlmanacModel) {
        (findCachedViewById(R.id.tvXiShen) as TextView).text = "\u559c\u795e\uff1a" + model.xiShen
        (findCachedViewById(R.id.tvCaiShen) as TextView).text = "\u8d22\u795e\uff1a" + model.caiShen
        (findCachedViewById(R.id.tvYangGuiShen) as TextView).text = "\u9633\u8d35\u795e\uff1a" + model.yanGuiShen
        (findCachedViewById(R.id.tvFuShen) as TextView).text = "\u798f\u795e\uff1a" + model.fuShen
        (findCachedViewById(R.id.tvTaiShen) as TextView).text = "\u80ce\u795e\uff1a" + model.taiShen
        (findCachedViewById(R.id.tvYinGuiShen) as TextView).text = "\u9634\u8d35\u795e\uff1a" + model.yinGuiShen
        (findCachedViewById(R.id.tvZheJiSanSha2) as TextView).text =
            "\u5e74\uff1a" + model.zheJiSanShaYear + "\n\u6708\uff1a" + model.zheJiSanShaMonth +
                "\n\u65e5\uff1a" + model.zheJiSanShaDay
        // The title and value pair is hidden only when both strings are empty; otherwise both are
        // shown, even if one of them is empty.
        if (model.todayTypeTitle.isEmpty() && model.todayType.isEmpty()) {
            (findCachedViewById(R.id.tvDaShiTitle) as TextView).visibility = View.GONE
            (findCachedViewById(R.id.tvDaShiValue) as TextView).visibility = View.GONE
        } else {
            (findCachedViewById(R.id.tvDaShiTitle) as TextView).text = model.todayTypeTitle
            (findCachedViewById(R.id.tvDaShiValue) as TextView).text = model.todayType
            (findCachedViewById(R.id.tvDaShiTitle) as TextView).visibility = View.VISIBLE
            (findCachedViewById(R.id.tvDaShiValue) as TextView).visibility = View.VISIBLE
        }
        (findCachedViewById(R.id.tvPengZuBaiJi) as TextView).text = model.pengzuTaboos
        (findCachedViewById(R.id.tvJinRiChongHe) as TextView).text = model.chongHe
        (findCachedViewById(R.id.tvToadyRemark) as TextView).text = model.todayRemark
    }

    // Positive when the given date lies before the case's birth date
    fun compareWithBirthday(date: LocalDate): Int {
        return LunarCalendarUtil.compareDate(mCaseModel?.solarTime ?: "", date)
    }

    /**
     * Acts only on events with tag 10001, object2 equal to 2 and a case model in object1; all
     * other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventBusBean) {
        if (event.tag == 10001 && event.object2 == 2 && event.object1 is ComposingStickCaseModel) {
            val model = event.object1 as ComposingStickCaseModel
            // The new case must be stored before initCurrentDate, which compares today with its
            // birth date, and before initCalendar, which builds the painter from its solarTime.
            mCaseModel = model
            showCaseInfo(model)
            initCurrentDate()
            requestData()
            initCalendar()
            // Persisted so that initKotlinWidget loads this case the next time.
            val json = Gson().toJson(model)
            sharedPreferencesUtils.putString("key_personal_calender_case_model", json)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEventMessage(event: UserEvent) {
        // Every UserEvent refreshes the unlock overlays, whatever the event carries.
        updateVipView()
    }

    /**
     * The overlays are also refreshed each time the screen becomes visible.
     */
    override fun onVisible() {
        super.onVisible()
        updateVipView()
    }

    /**
     * Shows both unlock overlays for non-VIP users and hides both for VIP users. It does nothing
     * once the activity is destroyed or the first overlay view cannot be found, which covers
     * EventBus calls that arrive when the views are gone.
     */
    fun updateVipView() {
        if (!mActivity.isDestroyed) {
            if (findCachedViewById(R.id.viewVipUnlock) != null) {
                val isVip = UserManager.getInstance().isVip
                (findCachedViewById(R.id.viewVipUnlock) as ConstraintLayout).visibility =
                    if (!isVip) View.VISIBLE else View.GONE
                (findCachedViewById(R.id.viewVipUnlock2) as ConstraintLayout).visibility =
                    if (isVip) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Opens a date and time wheel that starts at the selected moment. A pick before the birth date
     * is refused; any other pick becomes the new selection.
     */
    fun showDatePicker() {
        val picker = DatimePicker(mActivity)
        picker.cancelView.setTextColor(ContextCompat.getColor(mContext, R.color.gray_95))
        picker.cancelView.textSize = 16.0f
        picker.okView.setTextColor(ContextCompat.getColor(mContext, R.color.black))
        picker.okView.textSize = 16.0f
        val wheelLayout: DatimeWheelLayout = picker.wheelLayout
        wheelLayout.setDateMode(0)
        wheelLayout.setTimeMode(0)
        wheelLayout.setDateFormatter(UnitDateFormatter())
        // Both range ends carry the current time of day through toDatimeEntity.
        wheelLayout.setRange(
            toDatimeEntity(DateEntity.target(1924, 1, 2)),
            toDatimeEntity(DateEntity.target(2099, 12, 31))
        )
        // Any parse failure falls back to the current moment, so the picker still opens.
        val defaultValue: DatimeEntity = try {
            if (TextUtils.isEmpty(getSelectDateTime())) {
                DatimeEntity.now()
            } else {
                // formatDate plus " HH:mm" is the same pattern as formatDate3.
                val calendar = DateUtils.stringToCalendar(getSelectDateTime(), "$formatDate HH:mm")
                val entity = DatimeEntity()
                entity.date = DateEntity.target(calendar)
                entity.time = TimeEntity.target(calendar)
                entity
            }
        } catch (e: Exception) {
            DatimeEntity.now()
        }
        wheelLayout.setDefaultValue(defaultValue)
        // Seconds from the wheel are ignored; selectTime keeps only hours and minutes.
        picker.setOnDatimePickedListener { year, month, day, hour, minute, second ->
            val date2 = LocalDate.of(year, month, day)
            if (compareWithBirthday(date2) > 0) {
                Toast.makeText(
                    requireActivity(),
                    "\u6240\u9009\u65e5\u671f\u4e0d\u80fd\u5c0f\u4e8e\u51fa\u751f\u65e5\u671f",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnDatimePickedListener
            }
            val monthDay = String.format(Locale.CHINA, "%02d\u6708%02d\u65e5", month, day)
            selectDate = year.toString() + "\u5e74" + monthDay
            selectTime = String.format(Locale.CHINA, "%02d:%02d", hour, minute)
            // Set before jumpDate so that, if the jump fires the calendar change listener, the
            // listener sees an already handled date and sends no second request.
            lastChangedDate = selectDate
            (findCachedViewById(R.id.tvCurrentDate) as TextView).text = getSelectDateTime()
            (findCachedViewById(R.id.tvCurrentWeek) as TextView).text = DateUtils.getWeek(selectDate, formatDate)
            (findCachedViewById(R.id.viewPersonCalendar) as NCalendar).jumpDate(year, month, day)
            requestData()
        }
        picker.show()
    }

    /**
     * Produces selectDate, a space, then a time such as "09:05"; the parsers in this class expect
     * this layout.
     */
    fun getSelectDateTime(): String {
        return "$selectDate $selectTime"
    }

    /**
     * Resets the selection to today, or to the birth date when today lies before it, as with a
     * case born in the future. In that case the back-to-today button is hidden, since today cannot
     * be selected. selectTime is not touched.
     */
    fun initCurrentDate() {
        val today = DateUtils.getCurrentDate(formatDate)
        selectDate = today
        val calendar = DateUtils.stringToCalendar(today, formatDate)
        val selectLocalDate = LocalDate.of(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        if (compareWithBirthday(selectLocalDate) > 0) {
            (findCachedViewById(R.id.tvBackToday) as TextView).visibility = View.GONE
            selectDate = DateUtils.convertDateFormat(mCaseModel?.solarTime, formatDate2, formatDate)
        } else {
            (findCachedViewById(R.id.tvBackToday) as TextView).visibility = View.VISIBLE
        }
        (findCachedViewById(R.id.tvCurrentDate) as TextView).text = getSelectDateTime()
        (findCachedViewById(R.id.tvCurrentWeek) as TextView).text = DateUtils.getWeek(selectDate, formatDate)
    }

    /**
     * Wraps a date with the current time so it can serve as a picker range bound.
     */
    fun toDatimeEntity(entity: DateEntity): DatimeEntity {
        val datimeEntity = DatimeEntity()
        datimeEntity.date = entity
        datimeEntity.time = TimeEntity.now()
        return datimeEntity
    }

    /**
     * Both requests start together; their responses arrive independently and may complete in
     * either order.
     */
    fun requestData() {
        getChineseAlmanac()
        getPersonalCalendarBasic()
    }

    fun clearFindViewByIdCache() {
        viewCache.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_personal_calendar
    }

    /**
     * Emptying the cache here stops views from a destroyed hierarchy from being returned after the
     * view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }

    /**
     * Returns null when there is no root view yet or no view has this id. Misses are not cached,
     * so later calls try again.
     */
    fun findCachedViewById(id: Int): View? {
        val cached = viewCache[id]
        if (cached != null) {
            return cached
        }
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }
}
