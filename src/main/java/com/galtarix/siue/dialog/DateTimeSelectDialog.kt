package com.galtarix.siue.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.github.gzuliyujiang.wheelpicker.impl.UnitTimeFormatter
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import app.bazi.adapter.SiZhuDateAdapter
import app.bazi.adapter.SiZhuSelectAdapter
import app.bazi.adapter.TextAdapter
import app.common.base.BaseBottomSheetDialog
import app.main.DensityUtils
import app.feedback.AssetUtils
import app.common.core.util.DateUtils
import app.bazi.util.view.singleClick
import com.lunar.calendar.LunarCalendar

import com.galtarix.siue.App
import com.galtarix.siue.R
import com.galtarix.siue.entity.GridSpaceItemDecoration
import com.galtarix.siue.entity.LunarCalendarModel
import com.galtarix.siue.entity.SiZhuDateModel
import com.galtarix.siue.entity.SiZhuDateResp
import com.galtarix.siue.entity.SiZhuSelectModel
import com.galtarix.siue.view.lunarcalender.LunarCalenderProvider
import com.flyco.tablayout.listener.OnTabSelectListener
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.dialog_select_date_time.*
import rxhttp.wrapper.param.RxHttp

import java.util.Calendar
import kotlin.concurrent.thread

import org.jetbrains.anko.runOnUiThread

/**
 * 日期时间选择对话框（公历、农历、四柱）
 */
class DateTimeSelectDialog(
    private val mContext: Context,
    var mTypePosition: Int,
    private var mDefaultSelectDate: String,
    private var isDST: Boolean
) : BaseBottomSheetDialog(mContext) {
    private var mBaziDesc = ""
    private var loadingDialog: QMUITipDialog? = null

    private lateinit var mAdapterSiZhu: SiZhuSelectAdapter
    private lateinit var mAdapterBaZi: TextAdapter
    private lateinit var mAdapterDate: SiZhuDateAdapter

    private var mListener: IOnDateSelectListener? = null

    interface IOnDateSelectListener {
        fun onDateSelect(
            type: Int,
            selectDateStr: String,
            selectDateTimeStr: String,
            isDST: Boolean = false
        )

        /**
         * Empty default, so a listener only needs to override this if it cares about cancel.
         */
        fun onClickCancel() {

        }
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_select_date_time
    }

    /**
     * initListener calls setViewStyle, which only changes visibility. The adapter click handlers
     * look up the other adapters only when they run, so their creation order does not matter.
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

    private fun initAdapter() {
        mAdapterSiZhu = SiZhuSelectAdapter()
        rvSiZhu.layoutManager = GridLayoutManager(context, 4)
        rvSiZhu.addItemDecoration(GridSpaceItemDecoration(4, 10, 30))
        rvSiZhu.adapter = mAdapterSiZhu
        //点击事件
        mAdapterSiZhu.addChildClickViewIds(R.id.bcvTianGan, R.id.bcvDiZhi)
        mAdapterSiZhu.setOnItemChildClickListener { adapter, view, position ->
            mAdapterSiZhu.setSelectedPosition(position)
            val item: SiZhuSelectModel = adapter.getItem(position) as SiZhuSelectModel
            if (view.id == R.id.bcvTianGan) {
                mAdapterSiZhu.setTianGanSelected(true)
                mAdapterBaZi.setNewData(getBaZiList(item.tianGanValue, true))
            } else if (view.id == R.id.bcvDiZhi) {
                mAdapterSiZhu.setTianGanSelected(false)
                mAdapterBaZi.setNewData(getBaZiList(item.tianGanValue, false))
            }
        }
        val listSiZhu = arrayListOf(
            SiZhuSelectModel("年柱", "甲", "子"),
            SiZhuSelectModel("月柱", "乙", "亥"),
            SiZhuSelectModel("日柱", "丙", "辰"),
            SiZhuSelectModel("时柱", "戊", "子"),
        )
        mAdapterSiZhu.setNewData(listSiZhu)

        // Fills mBaziDesc from the default pillars so the text is never empty before a query.
        // getDateOnSiZhu builds it again from the current choices.
        mBaziDesc = getBaZiDesc()
    }

    private fun initBaZiAdapter() {
        mAdapterBaZi = TextAdapter()
        rvSiZhuBaZi.layoutManager = GridLayoutManager(context, 5)
        rvSiZhuBaZi.addItemDecoration(GridSpaceItemDecoration(5, 10, 20))
        rvSiZhuBaZi.adapter = mAdapterBaZi

        // Picking a stem switches the grid to the branches allowed for that stem. Picking a branch
        // moves on to the next pillar's stem. On the last pillar it only redraws that pillar.
        mAdapterBaZi.setOnItemClickListener { adapter, view, position ->
            val tvDesc: String = adapter.getItem(position) as String
            val item: SiZhuSelectModel = mAdapterSiZhu.getSelectedItem() as SiZhuSelectModel

            if (mAdapterSiZhu.isTianGanSelected) {
                item.tianGanValue = tvDesc
                item.isTianGanSelect = true
                mAdapterSiZhu.setTianGanSelected(false)
                mAdapterBaZi.setNewData(getBaZiList(item.tianGanValue, false))
            } else {
                item.diZhinValue = tvDesc
                item.isDiZhiSelect = true
                if (mAdapterSiZhu.getSelectedPosition() < mAdapterSiZhu.data.size - 1) {
                    mAdapterSiZhu.setSelectedPosition(mAdapterSiZhu.getSelectedPosition() + 1)
                    mAdapterSiZhu.setTianGanSelected(true)
                    // isTianGan is true here, so the stem argument is ignored and the full stem
                    // list is shown.
                    mAdapterBaZi.setNewData(getBaZiList(item.tianGanValue, true))
                } else {
                    mAdapterSiZhu.notifyItemChanged(mAdapterSiZhu.getSelectedPosition())
                }
            }
            // Any change to the pillars hides results that came from the earlier selection.
            viewSiZhuDate.visibility = View.GONE

        }
        // The first pillar starts with its stem selected, so the grid opens on the ten stems.
        mAdapterBaZi.setNewData(listTianGan)
    }

    private fun initSiZhuDateAdapter() {
        mAdapterDate = SiZhuDateAdapter()
        rvSiZhuDate.layoutManager = LinearLayoutManager(context)
        rvSiZhuDate.adapter = mAdapterDate
        mAdapterDate.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as SiZhuDateModel
            // The result is type 2, with the solar date of the tapped row and the pillar text.
            if (TextUtils.isEmpty(mBaziDesc)) {
                Toast.makeText(context, "请选择四柱信息", Toast.LENGTH_SHORT).show()
                return@setOnItemClickListener
            }
            mListener?.onDateSelect(2, item.formatDate, mBaziDesc)
            dismiss()
        }
    }

    private val listTianGan = arrayListOf("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸")
    private val listDiZhi1 = arrayListOf("子", "寅", "辰", "午", "申", "戌")
    private val listDiZhi2 = arrayListOf("丑", "卯", "巳", "未", "酉", "亥")

    /**
     * Builds the space-separated four-pillar text that is sent to the query and passed to the
     * listener. A pillar whose stem or branch is "未知" becomes "时辰未知".
     */
    private fun getBaZiDesc(): String {
        val sb = StringBuilder()
        for ((index, siZhuSelectModel) in mAdapterSiZhu.data.withIndex()) {
            val model = siZhuSelectModel as SiZhuSelectModel
            if (TextUtils.equals(model.tianGanValue, "未知") || TextUtils.equals(model.diZhinValue, "未知")) {
                sb.append("时辰未知")
            } else {
                sb.append(model.tianGanValue).append(model.diZhinValue)
            }
            if (index < mAdapterSiZhu.data.size - 1) {
                sb.append(" ")
            }
        }
        return sb.toString()
    }

    private fun getBaZiList(tianGan: String, isTianGan: Boolean): List<String> {
        if (isTianGan) {
            return setUnknown(listTianGan)
        }
        // Even-indexed stems (甲丙戊庚壬) pair with the branches in listDiZhi1 and odd-indexed stems
        // with listDiZhi2. A stem not in listTianGan, such as "未知", falls back to listDiZhi1.
        listTianGan.forEachIndexed { index, s ->
            if (TextUtils.equals(tianGan, s) && index % 2 == 0) {
                return setUnknown(listDiZhi1)
            } else if (TextUtils.equals(tianGan, s) && index % 2 != 0) {
                return setUnknown(listDiZhi2)
            }
        }
        return setUnknown(listDiZhi1)
    }

    /**
     * This edits the shared list in place, so the choice of pillar decides every later use of that
     * list. Only the hour pillar (position 3) offers "未知", and it is always last. Removing it
     * first means it is never added twice.
     */
    private fun setUnknown(list: MutableList<String>): MutableList<String> {
        if (mAdapterSiZhu.getSelectedPosition() == 3) {
            list.remove("未知")
            list.add("未知")
        } else {
            list.remove("未知")
        }
        return list
    }

    private fun initListener() {
        //选择类型
        val mTypeTitleList = arrayOf("公历", "农历", "四柱")
        tabCalendarType.setTabData(mTypeTitleList)
        tabCalendarType.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mTypePosition = position
                setViewStyle()
            }

            override fun onTabReselect(position: Int) {}
        })
        tabCalendarType.setCurrentTab(mTypePosition)
        setViewStyle()
        //关闭
        ivClose.singleClick {
            mListener?.onClickCancel()
            dismiss()
        }
        //确定
        tvOk.singleClick {
            // The tab index doubles as the type code sent to the listener. Any other value is
            // treated as solar.
            when (mTypePosition) {
                0 -> setCalenderSelectData()
                1 -> setLunarCalenderSelectData()
                2 -> getDateOnSiZhu()
                else -> setCalenderSelectData()
            }

        }
        //选择今天
        tvSelectToday.singleClick {
            // "Today" does nothing on the four-pillar tab, where setViewStyle hides it.
            when (mTypePosition) {
                1 -> {
                    setTodayDate()
                }
                0 -> {
                    wheelDateTime.setDefaultValue(DatimeEntity.now())
                }
                else -> {
                }
            }

        }
    }

    /**
     * 初始化日历控件
     */
    private fun initCalendarView() {
        // 年月日、24小时制不含秒
        wheelDateTime.setDateMode(0)
        wheelDateTime.setTimeMode(0)

        wheelDateTime.setDateFormatter(UnitDateFormatter())
        wheelDateTime.setTimeFormatter(UnitTimeFormatter())
        // Solar selection is limited to 1924-01-02 through 2099-12-31. Both bounds take the
        // current time of day from target().
        wheelDateTime.setRange(target(DateEntity.target(1924, 1, 2)), target(DateEntity.target(2099, 12, 31)))
        // An empty default date, or one that fails to parse, falls back to now.
        val calendar: DatimeEntity = try {
            if (TextUtils.isEmpty(mDefaultSelectDate)) {
                DatimeEntity.now()
            } else {
                val calendar = DateUtils.parseDateTime(mDefaultSelectDate)
                DatimeEntity().apply {
                    date = DateEntity.target(calendar)
                    time = TimeEntity.target(calendar)
                }
            }
        } catch (e: Exception) {
            DatimeEntity.now()
        }
        wheelDateTime.setDefaultValue(calendar)
        wheelDateTime.setSelectedTextColor(ContextCompat.getColor(mContext, R.color.color_333333))
    }

    /**
     * Wraps a date with the current time so it can serve as a date-time bound.
     */
    private fun target(entity: DateEntity): DatimeEntity {
        val entity1 = DatimeEntity()
        entity1.date = entity
        entity1.time = TimeEntity.now()
        return entity1
    }

    /**
     * 初始化农历控件
     */
    private fun initLunarDateView() {
        showLoadingC("正在加载")
        // The asset is read and parsed off the main thread. All widget calls are posted back to
        // the UI thread.
        thread {
            //获取数据
            val resp = AssetUtils.readAssetText("json_data/lunar_calendar1.json")
            val list: List<LunarCalendarModel> = Gson().fromJson(resp, object : TypeToken<List<LunarCalendarModel>>() {}.type)
            mContext.runOnUiThread {
                hideLoading()
                val provider = LunarCalenderProvider(list)
                wheelLunarDateTime.setData(provider)
                // The default lunar value can only be set after the provider supplies the wheel
                // data.
                setDefaultDate()
                wheelLunarDateTime.setAtmosphericEnabled(true)
                wheelLunarDateTime.setVisibleItemCount(5)
                wheelLunarDateTime.setCyclicEnabled(false)
                wheelLunarDateTime.setIndicatorEnabled(true)
                wheelLunarDateTime.setIndicatorColor(-0x222223)
                wheelLunarDateTime.setIndicatorSize(DensityUtils.dp2px(mContext, 1f))
                wheelLunarDateTime.setTextColor(-0x666667)
                wheelLunarDateTime.setSelectedTextSize(DensityUtils.sp2px(App.getInstance(), 16f))
                wheelLunarDateTime.setTextSize(DensityUtils.sp2px(App.getInstance(), 16f))
                wheelLunarDateTime.setSelectedTextColor(-0x1000000)
                wheelLunarDateTime.setCurtainEnabled(false)
                wheelLunarDateTime.setCurvedEnabled(false)
            }
        }
    }

    //设置界面样式
    private fun setViewStyle() {
        // Only the panel for the current tab is shown. The today button and the DST controls are
        // hidden on the four-pillar tab, which sends no DST value.
        viewCalender.visibility = if (mTypePosition == 0) View.VISIBLE else View.GONE
        viewLunarCalender.visibility = if (mTypePosition == 1) View.VISIBLE else View.GONE
        viewSiZhu.visibility = if (mTypePosition == 2) View.VISIBLE else View.GONE

        tvSelectToday.visibility = if (mTypePosition == 2) View.GONE else View.VISIBLE
        tvDSTTitle.visibility = if (mTypePosition == 2) View.GONE else View.VISIBLE
        switchDST.visibility = if (mTypePosition == 2) View.GONE else View.VISIBLE
    }

    /**
     * 公历选择日期
     */
    private fun setCalenderSelectData() {
        val calenderYear = wheelDateTime.selectedYear
        val calenderMonth = String.format("%02d", wheelDateTime.getSelectedMonth())
        val calenderDay = String.format("%02d", wheelDateTime.getSelectedDay())
        val calenderHour = String.format("%02d", wheelDateTime.getSelectedHour())
        val calenderMinute = String.format("%02d", wheelDateTime.getSelectedMinute())
        // The first string is zero-padded, e.g. "2024-03-07 09:05". The second is the same value
        // with 年/月/日.
        val selectDay = "$calenderYear-$calenderMonth-$calenderDay $calenderHour:$calenderMinute"
        val selectDayChinese = "$calenderYear" + "年" + "$calenderMonth" + "月" + "$calenderDay" + "日" + " $calenderHour:$calenderMinute"
        mListener?.onDateSelect(0, selectDay, selectDayChinese, switchDST.isChecked)
        dismiss()
    }

    /**
     * 农历选择日期
     */
    private fun setLunarCalenderSelectData() {
        val year: LunarCalendarModel = wheelLunarDateTime.firstWheelView.getCurrentItem()
        val month: LunarCalendarModel = wheelLunarDateTime.secondWheelView.getCurrentItem()
        val day: LunarCalendarModel = wheelLunarDateTime.thirdWheelView.getCurrentItem()
        val hour = wheelLunarDateTime.fourthWheelView.getCurrentItem<Any>()
        val minute = wheelLunarDateTime.fifthWheelView.getCurrentItem<Any>()
        //阳历得时分
        var timeChinese = day.time
        // Hour and minute items are text such as "8点" and "5分". The suffix is removed and the
        // number padded, giving "08:05". timeChinese starts from the day item's time text.
        timeChinese =
            timeChinese + " " + String.format("%02d", hour.toString().replace("点", "").toInt()) + ":" + String.format(
                "%02d",
                minute.toString().replace("分", "").toInt()
            )
        //农历的时分
        var timeDate =
            year.lunarValue + month.lunarValue + day.lunarValue + " " + String.format(
                "%02d",
                hour.toString().replace("点", "").toInt()
            ) + ":" + String.format("%02d", minute.toString().replace("分", "").toInt())
        mListener?.onDateSelect(1, timeChinese, timeDate, switchDST.isChecked)
        dismiss()
    }

    /**
     * 农历设置今天日期
     */
    private fun setTodayDate() {
        val calendar = Calendar.getInstance()
        val lunarCalendar: LunarCalendar = LunarCalendar.fromSolar(
            calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH]
        )
        val hour: Int = calendar[Calendar.HOUR_OF_DAY]
        val minute: Int = calendar[Calendar.MINUTE]
        // The hour and minute are written without padding, e.g. "8点", and so match the hour and
        // minute labels that setLunarCalenderSelectData takes apart.
        wheelLunarDateTime.setDefaultValue(
            lunarCalendar.getLunarYear().replace("零", "〇") + "年",
            lunarCalendar.getLunarMonth() + "月",
            lunarCalendar.getLunarDay(), "" + hour + "点", "" + minute + "分"
        )
    }

    /**
     * 农历设置默认日期
     */
    private fun setDefaultDate() {
        // An empty or unparseable default date falls back to the current time.
        val calendar = try {
            if (TextUtils.isEmpty(mDefaultSelectDate)) {
                Calendar.getInstance()
            } else {
                DateUtils.parseDateTime(mDefaultSelectDate)
            }
        } catch (e: Exception) {
            Calendar.getInstance()
        }
        // Calendar months start at 0, so 1 is added before the lunar conversion.
        val lunarCalendar = LunarCalendar.fromSolar(
            calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH]
        )
        val hour: Int = calendar[Calendar.HOUR_OF_DAY]
        val minute: Int = calendar[Calendar.MINUTE]
        wheelLunarDateTime.setDefaultValue(
            lunarCalendar.getLunarYear().replace("零", "〇") + "年",
            lunarCalendar.getLunarMonth() + "月",
            lunarCalendar.getLunarDay(), "" + hour + "点", "" + minute + "分"
        )
    }

    /**
     * 四柱选择器  选择时辰，查询范围内公历日期
     */
    private fun getDateOnSiZhu() {
        showLoadingC("正在查询")
        mBaziDesc = getBaZiDesc()
        // getBaZiDesc always joins exactly four pillars with single spaces, so indexes 0 to 3
        // exist, e.g. "甲子 乙亥 丙辰 戊子".
        val list = mBaziDesc.split(" ")

        val params = RxHttp.get("api/baZi/getDateOnSiZhu")
            .add("appid", "YOUR_APP_ID")
            .add("baZiYear", list[0])
            .add("baZiMonth", list[1])
            .add("baZiDay", list[2])
            .add("baZiHour", list[3].replace("时辰未知", ""))

        params.asClass(SiZhuDateResp::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                hideLoading()
                // Results are shown only for code 200 with a non-empty list. Any other reply or a
                // request error hides the list and shows a toast.
                if (response.code == 200 && response.obj.isNotEmpty()) {
                    viewSiZhuDate.visibility = View.VISIBLE
                    mAdapterDate.setNewData(response.obj)
                } else {
                    viewSiZhuDate.visibility = View.GONE
                    Toast.makeText(context, "查找范围内无该八字数据。", Toast.LENGTH_SHORT).show()
                }
            }, {
                hideLoading()
                viewSiZhuDate.visibility = View.GONE
                Toast.makeText(context, "查找范围内无该八字数据", Toast.LENGTH_SHORT).show()
            })
    }

    fun setOnDateSelectListener(listener: IOnDateSelectListener) {
        mListener = listener
    }

    /**
     * Each call builds a new dialog and keeps only that one, so hideLoading dismisses only the
     * latest.
     */
    private fun showLoadingC(message: String) {
        loadingDialog = null
        val builder = QMUITipDialog.Builder(context)
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
        builder.setTipWord(message)
        loadingDialog = builder.create()
        loadingDialog?.show()
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
    }
}
