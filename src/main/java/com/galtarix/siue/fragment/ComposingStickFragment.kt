/*
 * Runs a chart-entry screen that gathers sex, calendar type, birth date and time, birthplace
 * coordinates and a daylight-saving flag, and fetches a true solar time for that input from the
 * server. It then starts the detail screen with these values. initKotlinWidget builds the screen
 * in a fixed order: it sets up the tabs, restores the default time from LitePal, fills the tool
 * grid, binds the listeners and requests today's pillars. Gated tools store a key in pendingAction
 * and go through startAdIfNeeded; onAdFinished later opens the matching screen and clears the key.
 * selectedDate and solarTimeText are set equal on every date change, and only a non-empty server
 * answer makes solarTimeText differ.
 */
package com.galtarix.siue.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.galtarix.siue.R
import app.permission.dialog.PermissionRequests
import com.flyco.tablayout.listener.OnTabSelectListener
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.util.KeyboardUtils
import app.rx.RxLifecycle
import com.galtarix.siue.App
import app.bazi.adapter.OtherToolsAdapter
import app.main.BaseAdActivity
import com.galtarix.siue.activity.CSGenerateReportActivity
import com.galtarix.siue.activity.ComposingStickCaseActivity
import com.galtarix.siue.activity.ComposingStickDetailTabActivity
import com.galtarix.siue.activity.PerpetualCalendarDetailTabActivity
import com.galtarix.siue.activity.SynastryChartCreateActivity
import com.galtarix.siue.activity.WebActivity
import com.galtarix.siue.activity.WuYunLiuQiActivity
import com.galtarix.siue.dialog.AddressSelectDialog
import com.galtarix.siue.dialog.DateTimeSelectDialog
import com.galtarix.siue.dialog.SystemTipsSaveDialog
import com.galtarix.siue.entity.CSDefaultTimeModel
import com.galtarix.siue.entity.ComposingStickModel
import com.galtarix.siue.entity.ComposingStickResp
import com.galtarix.siue.entity.GridSpaceItemDecoration
import com.galtarix.siue.entity.OtherToolsModel
import com.galtarix.siue.entity.SolarTimeResp
import com.galtarix.siue.entity.event.EventBusBean
import com.galtarix.siue.loginAndVip.ui.LoginIndexActivity
import app.account.user.session.UserManager
import app.common.core.util.DateUtils
import app.feedback.LocationHelper
import app.feedback.SharedPrefsStore
import app.feedback.AlmanacHelper
import com.galtarix.siue.util.FuncSwitchUtils
import app.bazi.util.view.singleClick
import kotlinx.android.synthetic.main.fragment_composing_stick.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class ComposingStickFragment : BaseAdActivity() {

    /** 性别：0 男；1 女。 */
    private var sexPosition = 0
    /** 日历类型：0 公历；1 农历，2 四柱查询 */
    private var calendarType = 0
    /** 是否已取消保存提示 */
    private var showSaveTips = false

    /**
     * When true, openBaZiDetail ignores the chosen date and address and sends the current time
     * with empty place and coordinate strings; only setSaved changes it.
     */
    private var fromSavedRecord = false

    /** 是否夏令时 */
    private var dstFlag = false

    /** 经纬度 */
    internal var latitude = DEFAULT_LATITUDE
    /**
     * Both coordinates start at the defaults and are internal so the location and address code can
     * write them; querySolarTime skips unforced queries while longitude is exactly 0.0.
     */
    internal var longitude = DEFAULT_LONGITUDE
    /** 选择的时间字符串 */
    private var selectedDate = ""
    /** 真太阳时字符串 */
    private var solarTimeText = ""

    /**
     * Holds one of the FUNC_* keys while an ad gate runs; onAdFinished acts on it and then empties
     * it, so a later callback finds nothing to do.
     */
    private var pendingAction = FUNC_CS_NONE

    /**
     * Stays null until setupToolsList runs, which is why onEvent checks it before rebuilding the
     * grid.
     */
    private var toolsAdapter: OtherToolsAdapter? = null

    companion object {
        /**
         * The empty key means nothing is pending, and it matches the TextUtils.isEmpty check in
         * onAdFinished.
         */
        private const val FUNC_CS_NONE = ""

        /** 星座 */
        private const val FUNC_28_CONSTELLATION = "func28Constellation"

        /** 64 卦象 */
        private const val FUNC_64_TRIGRAM = "func64Trigram"

        /** 算命 */
        private const val FUNC_FORTUNE_TELLING = "funcFortuneTelling"

        /** 万年历详情 */
        private const val FUNC_CALENDER_DETAIL = "funcCalenderDetail"

        /** 五运六气 */
        private const val FUNC_WU_YUN_LIU_QI = "funcWuYunLiuQi"

        /** 经纬度 */
        private const val DEFAULT_LATITUDE = 39.926966
        /**
         * These start values are restored when an address is picked without a province or city,
         * and they are exposed to the address code through defaultLatitude and defaultLongitude.
         */
        private const val DEFAULT_LONGITUDE = 120.000000

        private const val KEY_APP_ID = "appid"
        /**
         * Both server requests send this value under the field name above.
         */
        private const val APP_ID = "YOUR_APP_ID"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_composing_stick
    }

    /**
     * The tabs get their data before loadDefaultTime sets currentTab, and showSaveTips is read
     * before the switch listener that checks it is bound.
     */
    override fun initKotlinWidget() {
        topBar.setTitle("排盘")
        // A fix is requested at start only when location access is already granted; otherwise it
        // waits for a tap on tvLocation or event 14124.
        if (XXPermissions.isGranted(mContext, Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)) {
            requestLocation()
        }
        // True means the user has opted out of the save tip; the default false shows the tip the
        // first time the switch is turned on.
        showSaveTips = SharedPrefsStore(mContext, "sp_name_constant").getBoolean("key_cs_save_cancel_tips", false)
        val sextab = arrayOf("男", "女")
        tabSex.setTabData(sextab)
        // The tab indices 0, 1 and 2 are the calendarType values used throughout, and the sex tabs
        // map to sexPosition 0 and 1 in the same way.
        val calendarTab = arrayOf("公历", "农历", "四柱")
        tabCalendarType.setTabData(calendarTab)
        loadDefaultTime()
        initExtras()
        setupToolsList()
        bindClickListeners()
        loadBaZi()
    }

    /**
     * The work is posted to topBar so it runs on the main thread after the current frame; an
     * unknown non-empty key opens nothing but is still recorded and cleared.
     */
    override fun onAdFinished() {
        // 执行待处理的功能入口
        topBar.post {
            if (TextUtils.isEmpty(pendingAction)){
                return@post
            }
            KeyboardUtils.hideSoftInput(etName)
            when(pendingAction){
                FUNC_28_CONSTELLATION ->{
                    WebActivity.start(mContext, 0)
                }
                FUNC_64_TRIGRAM ->{
                    WebActivity.start(mContext, 1)

                }
                FUNC_FORTUNE_TELLING ->{
                    openBaZiDetail()
                }
                FUNC_CALENDER_DETAIL ->{
                    // The date is formatted in the "年月日" style, which is what openCalendarDetail
                    // passes on.
                    val date = DateUtils.getCurrentDate("yyyy年MM月dd日")
                    openCalendarDetail(date)
                }
                FUNC_WU_YUN_LIU_QI ->{
                    // This screen receives the action key itself as its second argument.
                    WuYunLiuQiActivity.start(mContext,pendingAction)
                }
            }
            // The use is recorded with the key before it is cleared, since the next line empties
            // pendingAction.
            FuncSwitchUtils.recordFuncUse(pendingAction)
            pendingAction = ""
        }
    }

    private fun initExtras() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun loadDefaultTime(){
        // Only the record with id 1 is read; when it is absent a fresh CSDefaultTimeModel (id 1)
        // supplies the model defaults and is not saved here.
        var defaultTimeModel = LitePal.where("id = ?","1").findFirst(CSDefaultTimeModel::class.java)
        if (defaultTimeModel == null){
            defaultTimeModel = CSDefaultTimeModel()
        }
        dstFlag = defaultTimeModel.isDST
        calendarType = defaultTimeModel.typePosition
        tabCalendarType.currentTab = calendarType
        // This title text also serves as state: syncCalendarTab reads it back to recover
        // calendarType after a cancelled dialog.
        tvSelectDateTitle.text = if(defaultTimeModel.typePosition == 2) "四柱：" else "出生日期："
        if (defaultTimeModel.defaultType == 1){
            val currentText = DateUtils.getCurrentDate("yyyy年MM月dd日 HH:mm")
            tvSelectDate.text = currentText
            // The display keeps the "年月日" form, while the stored value uses dashes; "yyyy年MM月dd日
            // HH:mm" becomes "yyyy-MM-dd HH:mm". No solar-time query runs here, so the label shows
            // this date until the dialog is used.
            applySelectedDate(currentText.replace("年","-").replace("月","-").replace("日",""))
        }else{
            tvSelectDate.text = defaultTimeModel.dateDesc
            applySelectedDate(defaultTimeModel.selectDate)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventBusBean) {
        // Tag 14124 asks for location again, 99996 (the switch answer) rebuilds the tool grid once
        // the adapter exists, and 10006 reloads the default time after it has been edited elsewhere.
        if (event.tag == 14124){
            requestLocation()
        } else if (event.tag == 99996 && toolsAdapter != null) {
            refreshTools()
        } else if (event.tag == 10006){
            loadDefaultTime()
        }
    }

    /**
     * The request form and the detail screen both take the DST flag as 1 or 0.
     */
    private fun getDstValue(): Int = if (dstFlag) 1 else 0

    /** 刷新其他工具选项 */
    private fun refreshTools() {
        // The ids 1–4 are the values the click handler in setupToolsList switches on; 3 and 4 are
        // added or left out together. Each call replaces the whole list.
        val toolList= arrayListOf<OtherToolsModel>()
        if (FuncSwitchUtils.isHavePaiPanReport()){
            toolList.add(OtherToolsModel(1, R.mipmap.icon_cs_report))
        }
        if (FuncSwitchUtils.isHaveHePan()){
            toolList.add(OtherToolsModel(2, R.mipmap.icon_he_pan))
        }
        if (FuncSwitchUtils.isShowFunc()){
            toolList.add(OtherToolsModel(3, R.mipmap.icon_28_constellation_s))
            toolList.add(OtherToolsModel(4, R.mipmap.icon_64_trigram_s))
        }
        toolsAdapter?.setList(toolList)

        if (FuncSwitchUtils.isShowUpdateVersion()) {
            tvGetNewVersion.visibility = View.VISIBLE
            tvGetNewVersion.singleClick {
                AlmanacHelper.showUpdateDialog(mContext)
            }
        } else {
            tvGetNewVersion.visibility = View.GONE
        }
    }



    /**
     * Resetting solarTimeText here keeps a solar time from an earlier date from surviving;
     * querySolarTime may replace it afterwards.
     */
    private fun applySelectedDate(date: String) {
        selectedDate = date
        solarTimeText = date
        tvSolarTime.text = "真太阳时:$date"
    }

    private fun openCalendarDetail(date: String) {
        if (TextUtils.isEmpty(date)) {
            return
        }
        // The calendar-detail key is passed along as the third argument.
        PerpetualCalendarDetailTabActivity.start(mContext,date,FUNC_CALENDER_DETAIL)
    }

    private fun showAddressDialog() {
        val addressSelectDialog = AddressSelectDialog(mContext)
        addressSelectDialog.setOnAddressSelectListener(object : AddressSelectDialog.IOnAddressSelectListener {
            override fun onAddressSelect(province: ProvinceEntity, city: CityEntity, county: CountyEntity) {
                // The county is not checked, so an empty county name is simply appended in the
                // label text below.
                if (TextUtils.isEmpty(province.name) || TextUtils.isEmpty(city.name)) {
                    dismissLoading()
                    Toast.makeText(requireActivity(), "未选择省市区", Toast.LENGTH_SHORT).show()
                    latitude = DEFAULT_LATITUDE
                    longitude = DEFAULT_LONGITUDE
                    return
                }
                tvBirthAddress.text = "${province.name}${city.name}${county.name}"
                showLoading("经纬信息获取中")
                // Geocoding runs on IO; both outcomes (the coordinates or the defaults) refresh the
                // coordinates label and the solar time on the main thread.
                lifecycleScope.launch(Dispatchers.IO){
                    applyAddressSelection()
                }
            }
        })
        addressSelectDialog.show()
    }

    private fun showDateDialog() {
        // The dialog opens with the current type, date and DST flag, so the user edits the
        // existing values instead of starting blank.
        val dateTimeSelectDialog = DateTimeSelectDialog(mContext,calendarType, selectedDate, dstFlag)
        dateTimeSelectDialog.setOnDateSelectListener(object : DateTimeSelectDialog.IOnDateSelectListener {
            override fun onClickCancel() {
                // Picking a calendar tab changes calendarType before the dialog opens, so a cancel
                // has to restore the type from the labels.
                syncCalendarTab()
            }

            override fun onDateSelect(calendarType: Int, selectDate: String, dateDesc: String, dstFlag: Boolean) {
                // The listener parameters shadow the fields, so the qualified this is needed to
                // write the fragment's state.
                this@ComposingStickFragment.dstFlag = dstFlag
                tvDSTStatus.visibility = if(dstFlag) View.VISIBLE else View.GONE

                this@ComposingStickFragment.calendarType = calendarType
                tabCalendarType.currentTab = calendarType
                tvSelectDateTitle.text = if (calendarType == 2) {
                    "四柱："
                } else {
                    "出生日期："
                }
                tvSelectDate.text = dateDesc
                applySelectedDate(selectDate)
                // After a date is picked the solar time is queried for non-pillar input, forced
                // when DST is on; for pillar input it stays equal to the selected date set by
                // applySelectedDate.
                if (calendarType !=2){
                    if (dstFlag){
                        querySolarTime(true)
                    } else {
                        querySolarTime()
                    }
                }
            }
        })
        dateTimeSelectDialog.show()
    }

    /**
     * The type is derived from the labels: the "四柱：" title gives 2, a date text containing "日"
     * (the solar form "…年…月…日 HH:mm") gives 0, and anything else gives 1.
     */
    private fun syncCalendarTab() {
        calendarType = if (TextUtils.equals(tvSelectDateTitle.text.toString(), "四柱：")) {
            2
        } else if (tvSelectDate.text.toString().contains("日")) {
            0
        } else {
            1
        }
        tabCalendarType.currentTab =  calendarType
    }

    private fun showSaveTipsDialog() {
        val dialog = SystemTipsSaveDialog(mContext)
        dialog.setTipsListener(object : SystemTipsSaveDialog.TipListener {
            override fun doLeftEvent(systemTipsSaveDialog: SystemTipsSaveDialog, isCancelTips: Boolean) {
                // Declining in the dialog turns the save switch back off.
                switchSave.isChecked = false
            }

            override fun doRightEvent(systemTipsSaveDialog: SystemTipsSaveDialog, isCancelTips: Boolean) {
                // Only the in-memory flag is set, so the opt-out lasts for this screen instance.
                this@ComposingStickFragment.showSaveTips = isCancelTips
            }
        })
        dialog.show()
    }

    private fun requestLocation() {
        PermissionRequests.doPermission(this@ComposingStickFragment, "用于获取您当前位置，展示经纬度信息。", object :
            PermissionRequests.PermissionCallback {
            override fun havePermission() {
                // The callback receives this screen so it can write the coordinates and labels
                // when a fix arrives.
                LocationHelper.getInstance().requestLocation(ComposingStickLocationCallback(this@ComposingStickFragment))
            }

            override fun noPermission() {
                // The safe call skips the label update if the view is not present.
                tvLocation?.text = "点击获取经纬度"
            }
        }, Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * 查询真太阳时
     */
    private fun querySolarTime(isForceSet : Boolean = false) {
        // Example: in pillar mode (calendarType 2) an unforced call returns at once, so
        // solarTimeText stays equal to selectedDate.
        if (!isForceSet && (longitude == 0.0 || calendarType == 2)){
            return
        }
        showLoading("正在查询真太阳时")
        // The results are delivered on the main thread and tied to this screen's lifecycle through
        // RxLifecycle.toMain.
        RxHttp.postForm("api/baZi/getSolarTime")
            .add(KEY_APP_ID,APP_ID)
            .add("longitudeStr",longitude)
            .add("dateStr",selectedDate)
            .add("isDST",getDstValue())
            .asClass(SolarTimeResp::class.java)
            .to(RxLifecycle.toMain(this))
            .subscribe({solarTimeResp: SolarTimeResp ->
                run {
                    dismissLoading()
                    // An empty answer or a failure falls back to selectedDate without touching the
                    // label, and a failure shows no message.
                    if (solarTimeResp.data.isNotEmpty()){
                        solarTimeText = solarTimeResp.data
                        tvSolarTime.text = "真太阳时:$solarTimeText"
                    }else{
                        solarTimeText = selectedDate
                    }
                }
            },{
                run {
                    solarTimeText =  selectedDate
                    dismissLoading()
                }
            })
    }

    private fun bindClickListeners() {
        swipeRefreshLayout.setOnRefreshListener {
            // The spinner is marked as refreshing before loadBaZi runs, so loadBaZi skips its own
            // loading dialog.
            this@ComposingStickFragment.swipeRefreshLayout.setRefreshing(true)
            this@ComposingStickFragment.loadBaZi()
        }
        // Each tap target gets its own listener object that holds the view, the interval and this
        // screen, and it calls back through the public members at the end of the class.
        tvLocation.setOnClickListener(LocationRetryClickListener(tvLocation, 400L, this))
        tvFortuneTelling.setOnClickListener(FortuneClickListener(tvFortuneTelling, 400L, this))
        tvSelectDate.setOnClickListener(DateTimeClickListener(tvSelectDate, 400L, this))
        tvBirthAddress.setOnClickListener(AddressClickListener(tvBirthAddress, 400L, this))
        tvWuYunLiuQi.setOnClickListener(WuYunClickListener(tvWuYunLiuQi, 400L, this))
        tvComposingStickCase.setOnClickListener(CaseClickListener(tvComposingStickCase, 400L, this))
        tabSex.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                sexPosition = position
            }

            override fun onTabReselect(position: Int) {
            }
        })
        tabCalendarType.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                calendarType = position
                // performClick runs the listener bound to tvSelectDate above, so choosing a tab
                // leads straight into picking a date.
                tvSelectDate.performClick()
            }

            override fun onTabReselect(position: Int) {
            }
        })
        switchSave.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && !showSaveTips) {
                showSaveTipsDialog()
            }
        }
    }



    /** 工具选择的设置 */
    private fun setupToolsList() {
        toolsAdapter = OtherToolsAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val item = toolsAdapter?.getItem(position)
                // Tools 1 and 2 open at once, while 3 and 4 go through the ad gate and are opened
                // later by onAdFinished.
                when (item?.id) {
                    1 -> {
                        CSGenerateReportActivity.start(mContext)
                    }
                    2 -> {
                        SynastryChartCreateActivity.start(mContext)
                    }
                    3 -> {
                        pendingAction = FUNC_28_CONSTELLATION
                        startAdIfNeeded(pendingAction)
                    }
                    4 -> {
                        pendingAction = FUNC_64_TRIGRAM
                        startAdIfNeeded(pendingAction)
                    }
                }
            }
        }
        rvOtherTools.layoutManager = GridLayoutManager(mContext, 2)
        rvOtherTools.addItemDecoration(GridSpaceItemDecoration(2, 10, 10))
        rvOtherTools.adapter = toolsAdapter
        // The adapter is attached before the list is filled, so the first refresh shows at once.
        refreshTools()
    }

    private fun loadBaZi() {
        // The pattern splits on "." into four parts: year, month, day and hour. At 14:05, for
        // example, the fourth part is "14", and the parts are zero-padded strings.
        val now = DateUtils.getCurrentDate("yyyy.MM.dd.HH")
        val dataList = now.split(".")
        // Any earlier loading dialog is closed first, and a new one is shown only when the
        // pull-to-refresh spinner is not already running.
        dismissLoading()
        if (!this@ComposingStickFragment.swipeRefreshLayout.isRefreshing()){
            showLoading("正在加载")
        }
        RxHttp.postForm("api/baZi/getBaZiOnToday")
            .add(KEY_APP_ID, APP_ID)
            .add("year", dataList[0])
            .add("month", dataList[1])
            .add("day", dataList[2])
            .add("hour", dataList[3])
            .asClass(ComposingStickResp::class.java)
            .to(RxLifecycle.toMain(this@ComposingStickFragment))
            .subscribe({ response: ComposingStickResp -> run b@{
                dismissLoading()
                this@ComposingStickFragment.swipeRefreshLayout.setRefreshing(false)
                // Only code 200 fills the views; any other code shows the server message and
                // leaves the previous values in place.
                if (response.code != 200) {
                    Toast.makeText(requireActivity(), "未获取到数据，" + response.msg, Toast.LENGTH_SHORT).show()
                    return@b
                }
                val baZiModel: ComposingStickModel = response.obj
                // Columns 1–4 hold the year, month, day and hour pillars, in that order.
                this@ComposingStickFragment.tvHeavenlyStems1.setText(baZiModel.tianGanYear)
                this@ComposingStickFragment.tvHeavenlyStems2.setText(baZiModel.tianGanMonth)
                this@ComposingStickFragment.tvHeavenlyStems3.setText(baZiModel.tianGanDay)
                this@ComposingStickFragment.tvHeavenlyStems4.setText(baZiModel.tianGanHour)
                this@ComposingStickFragment.tvEarthlyBranches1.setText(baZiModel.diZhiYear)
                this@ComposingStickFragment.tvEarthlyBranches2.setText(baZiModel.diZhiMonth)
                this@ComposingStickFragment.tvEarthlyBranches3.setText(baZiModel.diZhiDay)
                this@ComposingStickFragment.tvEarthlyBranches4.setText(baZiModel.diZhiHour)
                this@ComposingStickFragment.tvTodayDateInfo.setText("农历：" + baZiModel.nongLiYear + baZiModel.nongLiMonth + baZiModel.nongLiDay+
                    "\n公历：" + baZiModel.year + "年" + baZiModel.month + "月" + baZiModel.day + "日")
            } }, { throwable: Throwable? ->
                this@ComposingStickFragment.swipeRefreshLayout.setRefreshing(false)
                dismissLoading()
                Toast.makeText(requireActivity(), "未获取到数据，请下拉刷新重试", Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * The save switch is sent as 1 or 0 so the detail screen can store the record.
     */
    private fun openBaZiDetail() {
        if (fromSavedRecord) {
            // The pattern "HH:mm" gives hours and minutes, so 14:05:37 becomes "14:05"; the same
            // string is passed as both date and solar time.
            val currentTime = DateUtils.getCurrentDate("yyyy-MM-dd HH:mm")
            ComposingStickDetailTabActivity.start(mContext, if (switchSave.isChecked) 1 else 0, currentTime, currentTime,
                "","","",sexPosition,etName.text.toString(), getDstValue())
            return
        }
        // In pillar mode the pillar string stays in solarTimeText, because querySolarTime is
        // skipped; it is passed as both the date and the solar time.
        val targetDateTime = if (calendarType == 2) {
            solarTimeText
        } else {
            tvSelectDate.text.toString()
        }
        // The detail screen opens only when a date or pillar has been chosen.
        if (TextUtils.isEmpty(solarTimeText) || TextUtils.isEmpty(targetDateTime)) {
            Toast.makeText(requireActivity(), "请选择日期或者四柱", Toast.LENGTH_SHORT).show()
            return
        }
        ComposingStickDetailTabActivity.start(mContext,if (switchSave.isChecked) 1 else 0, targetDateTime,solarTimeText,tvBirthAddress.text.toString(),latitude.toString(),longitude.toString(),
        sexPosition,etName.text.toString(), getDstValue())
    }



    override fun onDestroy() {
        super.onDestroy()
    }

    // Members the listener files (DateTimeClickListener, FortuneClickListener, ...) call.
    fun invokeShowDateTimeDialog() = showDateDialog()
    fun invokeShowAddressDialog() = showAddressDialog()
    fun invokeRequestLocation() = requestLocation()
    fun getHostContext(): Context = mContext
    fun setSaved(saved: Boolean) { fromSavedRecord = saved }
    fun setPendingFunc(func: String) { pendingAction = func }
    fun getPendingFunc(): String = pendingAction
    /**
     * This only starts the ad gate for the key; callers set the key first with setPendingFunc so
     * that onAdFinished has something to act on.
     */
    fun invokeRecordFunc(func: String) = startAdIfNeeded(func)
    // Members the address files (AddressSelection, AddressSelectUpdate) call.
    internal val defaultLatitude get() = DEFAULT_LATITUDE
    internal val defaultLongitude get() = DEFAULT_LONGITUDE
    /**
     * Only the loading dialog is closed here; the coordinates are left as they are.
     */
    internal fun resetLocation() = dismissLoading()
    /**
     * The query is unforced, so nothing is sent in pillar mode or while longitude is 0.0.
     */
    internal fun updateLocationText() = querySolarTime(isForceSet = false)
}
