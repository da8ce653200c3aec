/*
 * A date-and-time picker dialog with three tabs: a solar wheel, a lunar wheel, and a four-pillars
 * (stem and branch) grid. Each tab reports its result through IOnDateSelectListener with type 0, 1
 * or 2. The lunar wheel's data is parsed from a bundled JSON asset on a background thread and
 * installed on the UI thread. In the four-pillars tab, the user picks a stem and then a branch for
 * each pillar in turn. The joined pillar text is sent in a query, and the dates it returns are
 * listed for the user to pick from.
 */
package com.zentevik.bz.shot.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtarix.siue.R as SiueR
import com.flyco.tablayout.listener.OnTabSelectListener
import com.github.gzuliyujiang.wheelpicker.b.g_2
import com.github.gzuliyujiang.wheelpicker.b.h_2
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.adapter.BaZiAdapter2
import com.zentevik.bz.shot.adapter.DateAdapter
import com.zentevik.bz.shot.adapter.SiZhuAdapter
import com.zentevik.bz.shot.base.DimenUtils
import com.zentevik.bz.shot.ui.BaseDialog
import com.zentevik.bz.shot.entity.GridSpaceItemDecoration
import com.zentevik.bz.shot.entity.LunarCalendarModel
import com.zentevik.bz.shot.entity.SiZhuDateResp
import com.zentevik.bz.shot.entity.SiZhuSelectModel
import com.zentevik.bz.shot.util.AssetUtils
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.click.singleClick
import com.zentevik.bz.shot.view.lunarcalender.LunarCalenderProvider
import java.util.Calendar
import kotlin.concurrent.thread
import kotlinx.android.synthetic.main.dialog_date_time_select.*
import lunar.calendar.core.LunarCalender
import org.jetbrains.anko.runOnUiThread
import rxhttp.wrapper.param.RxHttp

class DateTimeSelectDialog(internal val mContext: Context, var mTypePosition: Int,
                           private var mDefaultSelectDate: String, private var isDST: Boolean) : BaseDialog(mContext) {
    /**
     * Space-joined pillar text built by getBaZiDesc. It is set once the pillars are first listed
     * and rebuilt on every query, and is passed as the display text when a returned date is
     * picked.
     */
    private var mBaziDesc: String = ""
    /**
     * Holds only the most recently created tip dialog, because showLoadingC replaces it each time.
     * hideLoading can therefore dismiss only that one.
     */
    private var loadingDialog: QMUITipDialog? = null

    override fun getContentViewId(): Int {
        return SiueR.layout.dialog_date_time_select
    }

    /**
     * Results use type 0 for solar, 1 for lunar and 2 for a date found from the four pillars.
     * onClickCancel is a no-op unless it is overridden.
     */
    interface IOnDateSelectListener {
        fun onClickCancel() {}
        fun onDateSelect(type: Int, date: String, displayDate: String, isDST: Boolean = false)
    }

    internal var mListener: IOnDateSelectListener? = null
    /**
     * Index parity matters here: getBaZiList maps stems at even indices to listDiZhi1 and stems at
     * odd indices to listDiZhi2. setUnknown also mutates these shared lists in place.
     */
    private val listTianGan = arrayListOf("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸")
    private val listDiZhi2 = arrayListOf("丑", "卯", "巳", "未", "酉", "亥")
    private val listDiZhi1 = arrayListOf("子", "寅", "辰", "午", "申", "戌")

    private lateinit var mAdapterSiZhu: SiZhuAdapter
    private lateinit var mAdapterBaZi: BaZiAdapter2
    private lateinit var mAdapterDate: DateAdapter

    /**
     * Produces one two-character token per pillar, or "时辰未知" if either half is "未知", separated by
     * single spaces. For example, the initial list gives "甲子 乙亥 丙辰 戊子". getDateOnSiZhu splits on
     * those spaces, so tokens must never contain one.
     */
    private fun getBaZiDesc(): String {
        val sb = StringBuilder()
        mAdapterSiZhu.data.forEachIndexed { index, data ->
            if (!TextUtils.equals(data.tianGanValue, "未知") && !TextUtils.equals(data.diZhinValue, "未知")) {
                sb.append(data.tianGanValue).append(data.diZhinValue)
            } else {
                sb.append("时辰未知")
            }
            if (index < mAdapterSiZhu.data.size - 1) {
                sb.append(" ")
            }
        }

        return sb.toString()
    }

    /**
     * initListener runs first, so setViewStyle shows the right panel before any content is filled
     * in. Both adapters are in place before any click can call getBaZiList or setUnknown.
     */
    override fun initView() {
        switchDST.isChecked = isDST

        initListener()

        initCalendarView()

        initLunarDateView()

        initAdapter()

        initBaZiAdapter()

        initSiZhuDateAdapter()
    }

    private fun initCalendarView() {
        wheelDateTime.setDateMode(0)
        wheelDateTime.setTimeMode(0)
        wheelDateTime.setDateFormatter(g_2())
        wheelDateTime.setTimeFormatter(h_2())
        // The picker range runs from 1924-01-02 to 2099-12-31, and both ends carry the current
        // time of day through target().
        wheelDateTime.setRange(target(DateEntity.target(1924, 1, 2)), target(DateEntity.target(2099, 12, 31)))

        // Uses the parsed mDefaultSelectDate if there is one. An empty string or any parse
        // exception falls back to the current moment.
        val now: DatimeEntity = try {
            if (TextUtils.isEmpty(mDefaultSelectDate)) {
                DatimeEntity.now()
            } else {
                val calendar = DateUtils.stringToCalendar(mDefaultSelectDate)
                DatimeEntity().apply {
                    this.setDate(DateEntity.target(calendar))
                    this.setTime(TimeEntity.target(calendar))
                }
            }
        } catch (e: Exception) {
            DatimeEntity.now()
        }
        wheelDateTime.setDefaultValue(now)

        wheelDateTime.setSelectedTextColor(ContextCompat.getColor(mContext, SiueR.color.black))
    }

    /**
     * A loading tip is shown before the asset is read off the main thread. Parsing happens there
     * too, and only the hand-off to the wheel runs on the UI thread, where the tip is hidden
     * again.
     */
    private fun initLunarDateView() {
        showLoadingC("正在加载")
        thread {
            val json = AssetUtils.readAsset("json_data/lunar_calendar1.json")
            val type = object : TypeToken<List<LunarCalendarModel>>() {}.type
            val gson = Gson()
            val listLunarCalendar: MutableList<LunarCalendarModel> = gson.fromJson(json, type)
            mContext.runOnUiThread {
                hideLoading()
                val provider =
                    LunarCalenderProvider(listLunarCalendar)
                wheelLunarDateTime.setData(provider)
                // Runs only after setData, so the default lunar values are applied to a wheel that
                // already holds the provider's items.
                setDefaultDate()

                wheelLunarDateTime.setAtmosphericEnabled(true)
                wheelLunarDateTime.setVisibleItemCount(5)
                wheelLunarDateTime.setCyclicEnabled(false)
                wheelLunarDateTime.setIndicatorEnabled(true)
                wheelLunarDateTime.setIndicatorColor(-2236963)
                wheelLunarDateTime.setIndicatorSize(DimenUtils.dp2px(mContext, 1f))
                wheelLunarDateTime.setTextColor(-6710887)
                wheelLunarDateTime.setSelectedTextSize(DimenUtils.sp2px(App.getContext(), 16f))
                wheelLunarDateTime.setTextSize(DimenUtils.sp2px(App.getContext(), 16f))
                wheelLunarDateTime.setSelectedTextColor(-16777216)
                wheelLunarDateTime.setCurtainEnabled(false)
                wheelLunarDateTime.setCurvedEnabled(false)
            }
        }
    }

    fun setOnDateSelectListener(listener: IOnDateSelectListener) {
        this.mListener = listener
    }

    /**
     * Picking a returned date reports type 2 with the date's formatDate and the pillar text, and
     * always with DST false. It is refused with a toast only when mBaziDesc is empty.
     */
    private fun initSiZhuDateAdapter() {
        mAdapterDate = DateAdapter()
        rvSiZhuDate.layoutManager = LinearLayoutManager(context)
        rvSiZhuDate.adapter = mAdapterDate
        mAdapterDate.setOnItemClickListener { _, _, position ->
            val model = mAdapterDate.getItem(position)
            if (TextUtils.isEmpty(mBaziDesc)) {
                Toast.makeText(context, "请选择四柱信息", Toast.LENGTH_SHORT).show()
            } else {
                mListener?.onDateSelect(2, model.formatDate, mBaziDesc, false)
                dismiss()
            }
        }
    }

    private fun initAdapter() {
        mAdapterSiZhu = SiZhuAdapter()
        rvSiZhu.layoutManager = GridLayoutManager(context, 4)
        rvSiZhu.addItemDecoration(GridSpaceItemDecoration(4, 10, 30))
        rvSiZhu.adapter = mAdapterSiZhu
        // Clicking a pillar's stem or branch cell selects that pillar and loads the matching
        // choices into the lower grid. A branch tap chooses branches from the pillar's current
        // stem.
        mAdapterSiZhu.addChildClickViewIds(SiueR.id.tvTianGan, SiueR.id.tvDiZhi)
        mAdapterSiZhu.setOnItemChildClickListener { _, view, position ->
            mAdapterSiZhu.setSelectPosition(position)
            val model = mAdapterSiZhu.getItem(position)
            if (view.id == SiueR.id.tvTianGan) {
                mAdapterSiZhu.setSelectTianGan(true)
                //天干
                mAdapterBaZi.setList(getBaZiList(model.tianGanValue, true))
            } else if (view.id == SiueR.id.tvDiZhi) {
                mAdapterSiZhu.setSelectTianGan(false)
                //地支
                mAdapterBaZi.setList(getBaZiList(model.tianGanValue, false))
            }
        }

        val list = arrayListOf(
            SiZhuSelectModel("年柱", "甲", "子"),
            SiZhuSelectModel("月柱", "乙", "亥"),
            SiZhuSelectModel("日柱", "丙", "辰"),
            SiZhuSelectModel("时柱", "戊", "子")
        )
        mAdapterSiZhu.setList(list)
        // Primes the pillar text so that picking a date works without first running a query.
        mBaziDesc = getBaZiDesc()
    }

    /**
     * The lower grid drives the entry sequence. Picking a stem writes it and switches to the
     * branches that match its parity. Picking a branch writes it and advances to the next pillar's
     * stems. On the last pillar it only refreshes that row.
     */
    private fun initBaZiAdapter() {
        mAdapterBaZi = BaZiAdapter2()
        rvSiZhuBaZi.layoutManager = GridLayoutManager(context, 5)
        rvSiZhuBaZi.addItemDecoration(GridSpaceItemDecoration(5, 10, 20))
        rvSiZhuBaZi.adapter = mAdapterBaZi
        mAdapterBaZi.setOnItemClickListener { _, _, position ->
            val model = mAdapterBaZi.getItem(position)
            val bindModel = mAdapterSiZhu.getSelectItem()
            if (mAdapterSiZhu.isSelectTianGan()) {
                //天干
                bindModel.tianGanValue = model
                bindModel.tianGanSelect = true
                mAdapterSiZhu.setSelectTianGan(false)
                mAdapterBaZi.setList(getBaZiList(bindModel.tianGanValue, false))
            } else {
                //地支
                bindModel.diZhinValue = model
                bindModel.diZhiSelect = true
                if (mAdapterSiZhu.getSelectPosition() < mAdapterSiZhu.data.size - 1) {
                    mAdapterSiZhu.setSelectPosition(mAdapterSiZhu.getSelectPosition() + 1)
                    mAdapterSiZhu.setSelectTianGan(true)
                    mAdapterBaZi.setList(getBaZiList(bindModel.tianGanValue, true))
                } else {
                    mAdapterSiZhu.notifyItemChanged(mAdapterSiZhu.getSelectPosition())
                }
            }

            // Any edit to the pillars hides the earlier query results, since they no longer match.
            viewSiZhuDate.visibility = View.GONE

        }
        mAdapterBaZi.setList(listTianGan)
    }

    /**
     * Stems always get the full stem list. Branches depend on the stem's index: 乙 is at index 1,
     * which is odd, so it gives 丑卯巳未酉亥. A stem not found in the list falls back to listDiZhi1.
     */
    private fun getBaZiList(tianGan: String, isTianGan: Boolean): List<String> {
        if (isTianGan) {
            return setUnknown(listTianGan)
        } else {
            listTianGan.forEachIndexed { index, item ->
                if (TextUtils.equals(tianGan, item) && index % 2 == 0) {
                    return setUnknown(listDiZhi1)
                } else if (TextUtils.equals(tianGan, item) && index % 2 != 0) {
                    return setUnknown(listDiZhi2)
                }
            }
            return setUnknown(listDiZhi1)
        }
    }

    /**
     * At position 3, the hour pillar, removing and then re-adding "未知" leaves exactly one copy at
     * the end. Every other position strips it. Because the list passed in is the shared field,
     * this change persists into later calls.
     */
    private fun setUnknown(list: MutableList<String>): List<String> {
        if (mAdapterSiZhu.getSelectPosition() == 3) {
            list.remove("未知")
            list.add("未知")
        } else {
            list.remove("未知")
        }
        return list
    }

    /**
     * 根据四柱查询对应的日期
     */
    internal fun getDateOnSiZhu() {
        // The pillar text is rebuilt here so the query reflects the latest picks. Only the hour
        // token can be "时辰未知", because setUnknown offers "未知" only at position 3. That token is
        // replaced with an empty string.
        showLoadingC("正在查询")
        mBaziDesc = getBaZiDesc()
        val split = mBaziDesc.split(" ")
        val request = RxHttp.s("api/baZi/getDateOnSiZhu")
            .w("appid", "YOUR_APP_ID")
            .w("baZiYear", split[0])
            .w("baZiMonth", split[1])
            .w("baZiDay", split[2])
            .w("baZiHour", split[3].replace("时辰未知", ""))
        request.c(SiZhuDateResp::class.java)
            .c(h.a.a.a.b.b.b())
            .g({
                hideLoading()
                // Results are shown only for code 200 with a non-empty list. Any other response,
                // and the error branch, hide the results panel and show a toast instead.
                if (it.code == 200 && it.obj.isNotEmpty()) {
                    viewSiZhuDate.visibility = View.VISIBLE
                    mAdapterDate.setList(it.obj)
                } else {
                    viewSiZhuDate.visibility = View.GONE
                    Toast.makeText(context, "查找范围内无该八字数据。", Toast.LENGTH_SHORT).show()
                }
            }) {
                hideLoading()
                viewSiZhuDate.visibility = View.GONE
                Toast.makeText(context, "查找范围内无该八字数据", Toast.LENGTH_SHORT).show()
            }
    }

    /**
     * Applies the same parsing and fallback rules as initCalendarView to the lunar wheel.
     * Calendar.MONTH counts from zero, hence the +1. Hour and minute are written without padding,
     * for example 9 becomes "9点".
     */
    internal fun setDefaultDate() {
        val calendar = try {
            if (TextUtils.isEmpty(mDefaultSelectDate)) {
                Calendar.getInstance()
            } else {
                DateUtils.stringToCalendar(mDefaultSelectDate)
            }
        } catch (e: Exception) {
            Calendar.getInstance()
        }
        val lunarCalender = LunarCalender.fromSolar(
            calendar
            .get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DATE)
        )
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        wheelLunarDateTime.setDefaultValue(
            lunarCalender.lunarYear.replace("零", "〇") + "年",
            "${lunarCalender.lunarMonth}月", lunarCalender.lunarDay,
            "${hour}点", "${minute}分"
        )
    }

    /**
     * 当前日期
     */
    internal fun setTodayDate() {
        val calendar = Calendar.getInstance()
        val lunarCalender = LunarCalender.fromSolar(
            calendar
            .get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DATE)
        )
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        wheelLunarDateTime.setDefaultValue(
            lunarCalender.lunarYear.replace("零", "〇") + "年",
            "${lunarCalender.lunarMonth}月", lunarCalender.lunarDay,
            "${hour}点", "${minute}分"
        )
    }

    private fun initListener() {
        tabCalendarType.setTabData(arrayOf("公历", "农历", "四柱"))
        tabCalendarType.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mTypePosition = position
                setViewStyle()
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // Applies the tab passed in the constructor. setViewStyle is called directly as well,
        // since setting the current tab here is not assumed to fire the listener.
        tabCalendarType.currentTab = mTypePosition
        setViewStyle()

        ivClose.singleClick {
            mListener?.onClickCancel()
            dismiss()
        }
        // The confirm button depends on the tab. The lunar and solar tabs report and close at
        // once. The four-pillars tab runs a query instead, and the dialog closes only when a
        // returned date is picked.
        tvOk.singleClick {
            when (mTypePosition) {
                1 -> {
                    setLunarCalenderSelectData()
                }
                2 -> {
                    getDateOnSiZhu()
                }
                else -> {
                    setCalenderSelectData()
                }
            }
        }
        // Has no case for the four-pillars tab; its button is hidden there by setViewStyle.
        tvSelectToday.singleClick {
            when (mTypePosition) {
                0 -> {
                    wheelDateTime.setDefaultValue(DatimeEntity.now())
                }
                1 -> {
                    setTodayDate()
                }
            }
        }
    }

    /**
     * Pads every field except the year to two digits. For example, month 3 with minute 7 gives
     * "-03-" and ":07". Both strings and the DST switch state go to the listener.
     */
    internal fun setCalenderSelectData() {
        val year = wheelDateTime.getSelectedYear()
        val month = String.format("%02d",wheelDateTime.getSelectedMonth())
        val day = String.format("%02d",wheelDateTime.getSelectedDay())
        val hour = String.format("%02d",wheelDateTime.getSelectedHour())
        val min = String.format("%02d",wheelDateTime.getSelectedMinute())

        val date = "$year-$month-$day $hour:$min"
        val displayDate = "${year}年${month}月${day}日 $hour:$min"

        mListener?.onDateSelect(0, date, displayDate, switchDST.isChecked)
        dismiss()
    }

    /**
     * Year, month and day wheels hold LunarCalendarModel items, while hour and minute hold labels
     * such as "9点". Those labels are stripped and padded to "09". The machine-readable date takes
     * the day item's time field plus HH:mm.
     */
    internal fun setLunarCalenderSelectData() {

        val yearModel = wheelLunarDateTime.getFirstWheelView().getCurrentItem()
        val monthModel = wheelLunarDateTime.getSecondWheelView().getCurrentItem()
        val dayModel = wheelLunarDateTime.getThirdWheelView().getCurrentItem()
        val hour = wheelLunarDateTime.getFourthWheelView().getCurrentItem()
        val min = wheelLunarDateTime.getFifthWheelView().getCurrentItem()

        val year = (yearModel as LunarCalendarModel).lunarValue
        val month = (monthModel as LunarCalendarModel).lunarValue
        val day = (dayModel as LunarCalendarModel).lunarValue

        val hour2 = hour.toString().replace("点", "")
        val min2 = min.toString().replace("分", "")
        val hour3 = String.format("%02d",hour2.toInt())
        val min3  = String.format("%02d",min2.toInt())

        val date = "${dayModel.time} $hour3:$min3"
        val displayDate = "$year$month$day $hour3:$min3"

        mListener?.onDateSelect(1, date, displayDate, switchDST.isChecked)
        dismiss()
    }

    /**
     * Exactly one of the three panels is visible at a time. The today button and DST controls show
     * only on the solar and lunar tabs.
     */
    private fun setViewStyle() {
        viewCalender.visibility = if (mTypePosition == 0) View.VISIBLE else View.GONE
        viewLunarCalender.visibility = if (mTypePosition == 1) View.VISIBLE else View.GONE
        viewSiZhu.visibility = if (mTypePosition == 2) View.VISIBLE else View.GONE

        if (mTypePosition == 2) {
            tvSelectToday.visibility = View.GONE
            tvDSTTitle.visibility = View.GONE
            switchDST.visibility = View.GONE
        } else {
            tvSelectToday.visibility = View.VISIBLE
            tvDSTTitle.visibility = View.VISIBLE
            switchDST.visibility = View.VISIBLE
        }
    }

    /**
     * Wraps a date with the current time so it can serve as a picker range bound.
     */
    private fun target(entity: DateEntity): DatimeEntity {
        val datimeEntity = DatimeEntity()
        datimeEntity.setDate(entity)
        datimeEntity.setTime(TimeEntity.now())
        return datimeEntity
    }

    /**
     * Creates a new tip dialog on each call and stores it in loadingDialog.
     */
    private fun showLoadingC(tip: String?) {
        loadingDialog = null
        val builder = QMUITipDialog.Builder(context)
        builder.setIconType(1)
        builder.setTipWord(tip)
        loadingDialog = builder.create()
        if (loadingDialog != null) {
            loadingDialog!!.show()
        }
    }

    internal fun hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog != null) {
                loadingDialog!!.dismiss()
            }
        }
    }
}
