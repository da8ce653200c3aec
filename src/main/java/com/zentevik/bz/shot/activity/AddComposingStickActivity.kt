/*
 * Collects a new case (name, sex, birth date, calendar type, birthplace) and submits it to a
 * server that computes and saves a chart. Choosing a birthplace geocodes it off the main thread
 * into latitude and longitude, and choosing a date resets the solar time. Both can then ask the
 * server for a corrected solar time. Submitting needs a logged-in user: it sets pendingAction,
 * which executePendingAction consumes when onActionTriggered runs and turns into the save request.
 * Both requests read the same mutable fields (selectedDate, solarTime, coordinates, calendarType,
 * isDst), so the latest dialog result is what gets sent.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.galtarix.siue.R
import com.flyco.tablayout.listener.OnTabSelectListener
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity
import com.lxj.xpopup.util.KeyboardUtils
import com.rxjava.rxlife.f
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.dialog.AddressSelectDialog
import com.zentevik.bz.shot.dialog.DateTimeSelectDialog
import com.zentevik.bz.shot.entity.CSBasicResp
import com.zentevik.bz.shot.entity.SolarTimeResp
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.LocationHelper
import com.zentevik.bz.shot.util.SpUtils
import com.zentevik.bz.shot.util.VipUtils
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.activity_composing_stick.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class AddComposingStickActivity : BaseActivity() {

    /**
     * Fallback coordinates used whenever no city is chosen or geocoding returns null, so later
     * requests always have a position to send.
     */
    private val defaultLatitude = 39.926966
    private val defaultLongitude = 120.000000
    /**
     * Title shown when the calendar type is the pillar mode (index 2); syncCalendarTab compares
     * the on-screen title against this exact string to detect that mode.
     */
    private val birthDateTitle = "四柱："

    /**
     * Date as picked, without server correction; solarTime starts equal to it and is replaced only
     * by a non-empty server answer.
     */
    private var selectedDate = ""
    private var solarTime = ""
    /**
     * Tab index from tabSex: 0 for the first tab, 1 for the second, sent unchanged as the sex
     * parameter.
     */
    private var sex = 0
    private var latitude = defaultLatitude
    private var longitude = defaultLongitude
    /**
     * Tab index of tabCalendarType: 0 solar, 1 lunar, 2 pillars; the value 2 switches off the
     * solar-time query and changes which date requestBazi sends.
     */
    private var calendarType = 0
    private var isDst = false

    /**
     * Empty means nothing is queued; executePendingAction clears it after running so a repeated
     * trigger does nothing.
     */
    private var pendingAction = ""

    override fun getLayoutId() = R.layout.activity_composing_stick

    override fun init() {
        topBar.u("新增案例")
        topBar.h().singleClick(400L) { finish() }
        val currentDate = DateUtils.getCurrentDate("yyyy年MM月dd日 HH:mm")
        tvSelectDate.text = currentDate
        // Replacing 年 and 月 with dashes and dropping 日 turns the displayed current time into the
        // dash-separated form the solar-time endpoint takes as dateStr.
        setSolarTime(currentDate.replace("年", "-").replace("月", "-").replace("日", ""))
        tabSex.setTabData(arrayOf("男", "女"))
        tabCalendarType.setTabData(arrayOf("公历", "农历", "四柱"))
        bindClickListeners()
    }

    override fun onActionTriggered() {
        // Posting to the top bar defers the action to the view's message queue instead of running
        // it inside the caller's callback.
        topBar.post { executePendingAction() }
    }

    private fun bindClickListeners() {
        tvFortuneTelling.singleClick(400L) {
            // A logged-out user is sent to login and nothing is queued, so the tap has to be
            // repeated after logging in.
            if (!UserManager.getInstance().isLogin()) {
                LoginIndexActivity.start(mContext)
            } else {
                pendingAction = "funcFortuneTelling"
                triggerPendingAction(pendingAction)
            }
        }
        tvSelectDate.singleClick(400L) { showDateDialog() }
        tvBirthAddress.singleClick(400L) { showAddressDialog() }
        tabSex.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) { sex = position }
            override fun onTabReselect(position: Int) = Unit
        })
        tabCalendarType.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                calendarType = position
                // Switching the calendar tab reopens the date dialog at once, so a date is picked
                // in the new calendar type.
                tvSelectDate.performClick()
            }
            override fun onTabReselect(position: Int) = Unit
        })
    }

    private fun showAddressDialog() {
        AddressSelectDialog(mContext).apply {
            setOnAddressSelectListener(object : AddressSelectDialog.IOnAddressSelectListener {
                override fun onAddressSelect(province: ProvinceEntity, city: CityEntity, county: CountyEntity) {
                    // Without a province or city the coordinates fall back to the defaults and no
                    // solar-time query runs; the address label keeps its previous text.
                    if (TextUtils.isEmpty(province.name) || TextUtils.isEmpty(city.name)) {
                        hideLoading()
                        Toast.makeText(this@AddComposingStickActivity, "未选择省市区", Toast.LENGTH_SHORT).show()
                        latitude = defaultLatitude
                        longitude = defaultLongitude
                        return
                    }
                    tvBirthAddress.text = province.name + city.name + county.name
                    showLoading("经纬信息获取中")
                    // Geocoding runs on the IO dispatcher, and UI updates switch back to Main.
                    // Both the found and not-found branches refresh the label and re-query the
                    // solar time, so a failed lookup still produces a query with the default
                    // coordinates.
                    lifecycleScope.launch(Dispatchers.IO) {
                        LocationHelper.getInstance().getLatLng(tvBirthAddress.text.toString())?.let {
                            latitude = it.latitude
                            longitude = it.longitude
                            withContext(Dispatchers.Main) {
                                tvLngLat.text = "地址经纬:${LocationHelper.getInstance().formatLatLng(latitude, longitude)}"
                                hideLoading()
                                querySolarTime()
                            }
                        } ?: run {
                            latitude = defaultLatitude
                            longitude = defaultLongitude
                            withContext(Dispatchers.Main) {
                                tvLngLat.text = "地址经纬:${LocationHelper.getInstance().formatLatLng(latitude, longitude)}"
                                hideLoading()
                                querySolarTime()
                            }
                        }
                    }
                }
            })
        }.show()
    }

    private fun showDateDialog() {
        // The dialog receives the current type, date and DST flag so it reopens at the previous
        // choice.
        DateTimeSelectDialog(mContext, calendarType, selectedDate, isDst).apply {
            setOnDateSelectListener(object : DateTimeSelectDialog.IOnDateSelectListener {
                override fun onDateSelect(type: Int, selectDate: String, dateDesc: String, dst: Boolean) {
                    isDst = dst
                    tvDSTStatus.visibility = if (dst) View.VISIBLE else View.GONE
                    calendarType = type
                    tabCalendarType.setCurrentTab(calendarType)
                    tvSelectDateTitle.text = if (calendarType == 2) birthDateTitle else "出生日期："
                    tvSelectDate.text = dateDesc
                    // Resetting solarTime to the raw selection means a later failed or empty
                    // server answer leaves the uncorrected time in place.
                    setSolarTime(selectDate)
                    // A non-pillar date needs a solar time from the server; with DST it is forced
                    // even if the location has not changed.
                    if (calendarType != 2) {
                        if (dst) querySolarTime(true) else querySolarTime()
                    }
                }

                // Cancelling must undo a tab change that opened the dialog, otherwise calendarType
                // would no longer match the date on screen.
                override fun onClickCancel() = syncCalendarTab()
            })
        }.show()
    }

    private fun setSolarTime(value: String) {
        selectedDate = value
        solarTime = value
        tvSolarTime.text = "真太阳时:$selectedDate"
    }

    // Restores the calendar tab from the currently shown date title and text.
    private fun syncCalendarTab() {
        // Example: the title is not the pillar title and the date text contains 日, which gives 0
        // (solar). The same title without 日 gives 1 (lunar). The pillar title gives 2.
        calendarType = when {
            !TextUtils.equals(tvSelectDateTitle.text.toString(), birthDateTitle) -> {
                if (tvSelectDate.text.toString().contains("日")) 0 else 1
            }
            else -> 2
        }
        tabCalendarType.setCurrentTab(calendarType)
    }

    private fun executePendingAction() {
        // Returns when nothing is queued, so a stray trigger neither sends a request nor records
        // usage.
        if (TextUtils.isEmpty(pendingAction)) return
        KeyboardUtils.c(etName)
        if (pendingAction == "funcFortuneTelling") {
            requestBazi()
        }
        // Usage is recorded under the action name before the name is cleared.
        VipUtils.recordUsage(pendingAction)
        pendingAction = ""
    }

    private fun querySolarTime(force: Boolean = false) {
        // Unless forced, the query is skipped for a zero longitude or pillar mode. A forced call,
        // made only for DST dates in non-pillar modes, bypasses both checks.
        if (!force && (longitude == 0.0 || calendarType == 2)) return
        showLoading("正在查询真太阳时")
        RxHttp.s("api/baZi/getSolarTime")
            .w("appid", "YOUR_APPID")
            .w("longitudeStr", longitude)
            .w("dateStr", selectedDate)
            .w("isDST", getDstFlag())
            .c(SolarTimeResp::class.java)
            .j(f.c(this))
            .b({ response ->
                hideLoading()
                // An empty server result keeps solarTime equal to selectedDate, which the label
                // already shows from setSolarTime; a request error falls back the same way.
                if (response.data.length > 0) {
                    solarTime = response.data
                    tvSolarTime.text = "真太阳时:$solarTime"
                } else {
                    solarTime = selectedDate
                }
            }, {
                solarTime = selectedDate
                hideLoading()
            })
    }

    private fun requestBazi() {
        showLoading("正在排盘")
        // In pillar mode querySolarTime never runs, so solarTime equals the picked pillar value
        // and is used as the date. Other modes send the date text shown on screen.
        val dateStr = if (calendarType == 2) solarTime else tvSelectDate.text.toString()
        // An empty date or solar time shows a prompt and returns before any request is made.
        if (TextUtils.isEmpty(solarTime) || TextUtils.isEmpty(dateStr)) {
            Toast.makeText(this, "请选择日期或者四柱", Toast.LENGTH_SHORT).show()
            return
        }
        // The split-zi-shi preference defaults to false when unset and is sent as 1 or 0.
        val isSplitZiShi = SpUtils(mContext, "sp_name_constant")
            .getBoolean("key_switch_zi_shi", false)
        RxHttp.s("api/baZi/getBaZiDataOnNew")
            .w("appid", "YOUR_APPID")
            .w("userId", UserManager.getInstance().getUserId())
            .w("isSaveCase", 1)
            .w("solarCalendar", dateStr)
            .w("solarTime", solarTime)
            .w("address", tvBirthAddress.text.toString())
            .w("latitude", latitude.toString())
            .w("longitude", longitude.toString())
            .w("sex", sex)
            .w("caseName", etName.text.toString())
            .w("isDST", getDstFlag())
            .w("isSplitZiShi", if (isSplitZiShi) 1 else 0)
            .c(CSBasicResp::class.java)
            .j(f.c(this))
            .b(::onBaziSuccess, ::onBaziError)
    }

    private fun onBaziSuccess(response: CSBasicResp) {
        hideLoading()
        // Only code 200 counts as saved: it posts EventBus event 10004, confirms with a toast and
        // closes the screen. Any other code shows the server's message and keeps the form open.
        if (response.code == 200) {
            EventBus.getDefault().post(EventBusBean(10004))
            Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show()
            finish()
        } else {
            showTopBarMessage(topBar, response.msg)
        }
    }

    /**
     * A network or parsing failure keeps the screen open with a generic message, so the user can
     * submit again.
     */
    private fun onBaziError(throwable: Throwable) {
        hideLoading()
        showTopBarMessage(topBar, "未获取到排盘信息")
    }

    /**
     * Converts the DST flag to the 1/0 integer both endpoints receive as isDST.
     */
    private fun getDstFlag(): Int {
        return if (isDst) 1 else 0
    }

    /**
     * Entry point that opens this screen only for a logged-in user and otherwise opens login.
     */
    companion object Launcher {
        fun launch(context: Context) {
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<AddComposingStickActivity>()
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }
}
