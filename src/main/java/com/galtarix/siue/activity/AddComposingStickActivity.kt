/*
 * Collects the details of a new case (name, sex, calendar type, birth date, birth place) and sends
 * them to the server to save the case. The address is geocoded on a background coroutine into
 * latitude and longitude. The longitude and the picked date are then sent to a solar-time
 * endpoint, and its result is kept in solarTime. Pressing the button sets funcName and shows an
 * ad; onAdSkipped then runs calculateBazi, which posts everything and finishes on success. The
 * listeners, the dialogs and both requests all read and write the same fields: sex, calendarType,
 * isDst, latitude, longitude, solarTime and defaultSolarTime.
 */
package com.galtarix.siue.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.account.user.session.UserManager
import app.feedback.LocationHelper
import app.feedback.SharedPrefsStore
import app.common.core.util.DateUtils
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import com.galtarix.siue.R
import com.galtarix.siue.ad.AdActivity
import com.galtarix.siue.dialog.AddressSelectDialog
import com.galtarix.siue.dialog.DateTimeSelectDialog
import com.galtarix.siue.entity.CSBasicResp
import com.galtarix.siue.entity.SolarTimeResp
import com.galtarix.siue.entity.event.EventBusBean
import com.galtarix.siue.loginAndVip.ui.LoginIndexActivity
import com.galtarix.siue.util.FuncSwitchUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity
import com.lxj.xpopup.util.KeyboardUtils
import app.rx.RxLifecycle
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.android.synthetic.main.activity_add_composing_stick.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxhttp.wrapper.param.RxHttp
import org.greenrobot.eventbus.EventBus

/**
 * 新增案例页面
 */
@SuppressLint("SetTextI18n")
class AddComposingStickActivity : AdActivity() {

    /**
     * Position of the selected sex tab (0 for 男, 1 for 女), sent to the server unchanged.
     */
    private var sex = 0
    private var isDst = false
    /**
     * 0 is solar, 1 is lunar and 2 is four pillars, matching the tab order set in init; the date
     * dialog can also set it.
     */
    private var calendarType = 0
    /**
     * Set just before the ad is shown and read by onAdSkipped, which clears it so a later callback
     * does nothing.
     */
    private var funcName = ""

    companion object {
        /**
         * Users who are not logged in are sent to the login page instead of this screen.
         */
        fun launch(context: Context) {
            if (UserManager.getInstance().isLoggedIn) {
                context.startActivity(Intent(context, AddComposingStickActivity::class.java))
            } else {
                LoginIndexActivity.startLoginPage(context, false)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_composing_stick;
    }


    /**
     * 默认坐标信息
     */
    private val defaultLatitude = 39.926966
    /**
     * Used until geocoding succeeds, and restored whenever a lookup fails or the address pick is
     * incomplete.
     */
    private val defaultLongitude = 120.0


    private val pillarLabel = "四柱："


    /**
     * 真太阳时
     */
    private var solarTime = ""

    /**
     * The picked date as a dash-formatted string; it is sent as dateStr and is the fallback value
     * for solarTime.
     */
    private var defaultSolarTime = ""

    /**
     * 经纬度坐标
     */
    private var latitude = defaultLatitude

    /**
     * 经纬度坐标
     */
    private var longitude = defaultLongitude


    /**
     * 选择出生地址并获取经纬度
     */
    private fun showAddressDialog() {
        val dialog = AddressSelectDialog(mContext)

        dialog.setOnAddressSelectListener(object : AddressSelectDialog.IOnAddressSelectListener {
            override fun onAddressSelect(
                province: ProvinceEntity,
                city: CityEntity,
                county: CountyEntity
            ) {
                // Only province and city must be non-empty; an empty county name adds nothing to
                // the displayed address.
                if (
                    !TextUtils.isEmpty(province.name)
                    && !TextUtils.isEmpty(city.name)
                ) {
                    //设置地址
                    tvBirthAddress.text = "${province.name}${city.name}${county.name}"
                    showLoadingMessage("经纬信息获取中")
                    // Geocoding runs on the IO dispatcher, which writes the coordinates there;
                    // label updates and the solar-time request switch back to Main.
                    lifecycleScope.launch(Dispatchers.IO) {
                        var latLng: LocationHelper.LatLng? = null
                        //经纬度地址获取
                        latLng = LocationHelper.getInstance().geocodeAddress(
                            tvBirthAddress.text.toString()
                        )
                        if (null != latLng) {
                            latitude = latLng.latitude
                            longitude = latLng.longitude
                            withContext(Dispatchers.Main) {
                                tvLngLat.text = "地址经纬:" + LocationHelper.getInstance().formatCoordinates(
                                    latitude, longitude
                                )
                                dismissLoadingDialog()
                                // Recomputes the solar time for the new longitude; fetchSolarTime
                                // returns at once while calendarType is 2.
                                fetchSolarTime()
                            }
                        } else {
                            // On a failed lookup the coordinates fall back to the defaults, and
                            // the label and solar time are refreshed for them on Main.
                            latitude = defaultLatitude
                            longitude = defaultLongitude
                            withContext(Dispatchers.Main) {
                                tvLngLat.text = "地址经纬:" + LocationHelper.getInstance().formatCoordinates(
                                    latitude, longitude
                                )
                                dismissLoadingDialog()
                                fetchSolarTime()
                            }
                        }
                    }

                } else {
                    dismissLoadingDialog()
                    Toast.makeText(this@AddComposingStickActivity, "未选择省市区", Toast.LENGTH_SHORT).show()
                    // An incomplete pick resets the coordinates but leaves the coordinate label
                    // and the solar time unchanged.
                    latitude = defaultLatitude
                    longitude = defaultLongitude
                }

            }
        })

        dialog.show()
    }

    override fun init() {
        topBar.setTitle("新增案例")
        topBar.addLeftBackImageButton()
            .setOnClickListener { view ->
                val currentTimeMillis = System.currentTimeMillis()
                // Taps on the same view less than 400 ms after the last accepted tap are dropped:
                // with a tap accepted at 1000 ms, a tap at 1300 is ignored and one at 1500 passes.
                // Checkable views always pass.
                if (currentTimeMillis - getLastClickTime(view) > 400L || view is Checkable) {
                    setLastClickTime(view, currentTimeMillis)
                    finish()
                }
            }

        // A value in the pattern "yyyy年MM月dd日 HH:mm" becomes "yyyy-MM-dd HH:mm" after the
        // replacements below, which is the form used as the default solar time.
        val formattedTime = DateUtils.getCurrentDate("yyyy年MM月dd日 HH:mm")
        tvSelectDate.text = formattedTime
        //格式化为默认日期
        setDefaultSolarTime(formattedTime.replace("年", "-")
            .replace("月", "-")
            .replace("日", ""))

        tabSex.setTabData(arrayOf("男", "女"))
        // The tab positions 0, 1 and 2 are stored directly as calendarType.
        tabCalendarType.setTabData(arrayOf("公历", "农历", "四柱"))
        bindListeners()
    }

    fun bindListeners() {
        //起卦
        tvFortuneTelling.setOnClickListener { view ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(view) > 400L || view is Checkable) {
                setLastClickTime(view, currentTimeMillis)
                if (!UserManager.getInstance().isLoggedIn) {
                    LoginIndexActivity.startLoginPage(mContext)
                } else {
                    funcName = "funcFortuneTelling"
                    // Bazi calculation does not start here; it runs from onAdSkipped, which
                    // matches on this funcName.
                    showAdWithMessage(funcName)
                }
            }
        }
        //选择日期时间
        tvSelectDate.setOnClickListener { view ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(view) > 400L || view is Checkable) {
                setLastClickTime(view, currentTimeMillis)
                showDateTimeDialog()
            }
        }

        //选择地址
        tvBirthAddress.setOnClickListener { view ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(view) > 400L || view is Checkable) {
                setLastClickTime(view, currentTimeMillis)
                showAddressDialog()
            }
        }

        //选择性别
        tabSex.setOnTabSelectListener(
            object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    sex = position
                }

                override fun onTabReselect(position: Int) {


                }
            })

        //选择日历类型
        tabCalendarType.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                calendarType = position
                // Opens the date dialog in the newly selected mode; a reselect within 400 ms of
                // the last accepted tap on tvSelectDate is swallowed by the debounce.
                tvSelectDate.performClick()
            }

            override fun onTabReselect(position: Int) {
            }
        })

    }

    /**
     * Called when the date dialog is cancelled, to put the tab back to the mode the shown values
     * reflect. The pillar title means 2; otherwise a date text containing "日" means solar (0), and
     * anything else means lunar (1).
     */
    private fun refreshTabState() {
        if (TextUtils.equals(tvSelectDateTitle.text.toString(), pillarLabel)) {
            calendarType = 2
        } else {
            calendarType = if (tvSelectDate.text.toString()
                    .contains("日")
            ) 0 else 1
        }
        tabCalendarType.currentTab = calendarType
    }


    /**
     * Also resets solarTime to the picked date, so a server value computed for an earlier date is
     * not kept.
     */
    fun setDefaultSolarTime(solarTime: String) {
        defaultSolarTime = solarTime
        this.solarTime = defaultSolarTime
        tvSolarTime.text = "真太阳时:$defaultSolarTime"
    }

    /**
     * 开始排盘
     */
    fun calculateBazi() {
        showLoadingMessage("正在排盘")
        // For solar and lunar dates the displayed text is sent; for four pillars the solarTime
        // string is sent instead.
        var solarCalendar = tvSelectDate.text.toString()
        if (calendarType == 2) {
            solarCalendar = solarTime
        }
        // Requires a non-empty date and solar time before sending.
        if (TextUtils.isEmpty(solarTime) || TextUtils.isEmpty(solarCalendar)) {
            Toast.makeText(this@AddComposingStickActivity, "请选择日期或者四柱", Toast.LENGTH_SHORT).show()
            return
        }
        // Reads the 子时 split switch from shared preferences and sends it as 1 or 0, defaulting to
        // 0.
        val isSplitZiShi = if (SharedPrefsStore(
                mContext, "sp_name_constant"
            )
                .getBoolean("key_switch_zi_shi", false)) 1 else 0


        val request = RxHttp.post("api/baZi/getBaZiDataOnNew")
        request.put("appid", "YOUR_APP_ID")
        request.put("userId", UserManager.getInstance().getUserId())
        request.put("isSaveCase", 1)

        request.put("solarCalendar", solarCalendar)
        request.put("solarTime", solarTime)
        request.put("address", tvBirthAddress.text.toString())

        request.put("latitude", latitude.toString())
        request.put("longitude", longitude.toString())
        request.put("sex", sex)
        request.put("caseName", etName.text.toString())
        request.put("isDST", isDstChecked())
        request.put("isSplitZiShi", isSplitZiShi)

        // The subscription is bound to this activity's lifecycle. A code of 200 posts event 10004,
        // shows a toast and closes the screen; any other code shows the server message, and a
        // request error shows a generic tip.
        request.execute(CSBasicResp::class.java)
            .to(
                RxLifecycle.bindLifecycle(
                    this
                )
            )
            .subscribe(Consumer { resp ->
                dismissLoadingDialog()
                if (resp.code == 200) {
                    EventBus.getDefault().post(EventBusBean(10004))
                    Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    showNoticeTip(topBar, resp.msg)
                }
            }, Consumer {
                dismissLoadingDialog()
                showNoticeTip(topBar, "未获取到排盘信息")
            })
    }

    /**
     * The server expects the daylight-saving flag as 1 or 0.
     */
    private fun isDstChecked(): Int {
        return if (isDst) 1 else 0
    }

    /**
     * The work is posted to topBar's queue. An empty funcName makes it return at once, so the case
     * is submitted only once for each button press.
     */
    override fun onAdSkipped() {
        topBar.post {
            if (TextUtils.isEmpty(funcName)) {
                return@post
            }
            KeyboardUtils.hideSoftInput(etName)
            if (funcName == "funcFortuneTelling") {
                calculateBazi()
            }
            FuncSwitchUtils.recordFuncUse(funcName)
            funcName = ""
        }

    }

    private fun showDateTimeDialog() {
        // The dialog receives the current calendar type, the last picked date string and the
        // daylight-saving flag.
        val dialog = DateTimeSelectDialog(mContext, calendarType, defaultSolarTime, isDst)

        dialog.setOnDateSelectListener(object : DateTimeSelectDialog.IOnDateSelectListener {

            override fun onDateSelect(dateType: Int, selectDate: String, dateDesc: String, daylight: Boolean) {

                // The daylight flag controls the visibility of the DST label, and the selected
                // type also moves the tab and changes the title.
                isDst = daylight
                tvDSTStatus.visibility = if (daylight) View.VISIBLE else View.GONE
                calendarType = dateType
                tabCalendarType.currentTab = calendarType
                tvSelectDateTitle.text = if (dateType == 2) pillarLabel else "出生日期："
                tvSelectDate.text = dateDesc
                //格式化为默认日期
                setDefaultSolarTime(selectDate)
                // A solar time lookup is made for a non-pillar date, forced with daylight saving
                // on; pillar picks keep the selected date as the solar time until an address is
                // chosen.
                if (dateType != 2) {
                    if (daylight) fetchSolarTime(true) else fetchSolarTime()
                }
            }

            override fun onClickCancel() {
                refreshTabState()
            }
        })

        dialog.show()
    }

    /**
     * 获取真太阳时
     */
    private fun fetchSolarTime(forceShowTips: Boolean = false) {
        // Skips the lookup when the longitude is 0.0 or the mode is four pillars, unless
        // forceShowTips is set. For example, calendarType 2 without forcing returns here, while a
        // forced call with any longitude always queries.
        if (!forceShowTips && (0.0 == longitude || 2 == calendarType)) {
            return
        }
        showLoadingMessage("正在查询真太阳时")
        val request = RxHttp.post("api/baZi/getSolarTime")
        request.put("appid", "YOUR_APP_ID")
        request.put("longitudeStr", longitude)
        request.put("dateStr", defaultSolarTime)
        request.put("isDST", isDstChecked())
        request.execute(SolarTimeResp::class.java)
            .to(
                RxLifecycle.bindLifecycle(
                    this
                )
            )
            .subscribe(Consumer { resp ->
                dismissLoadingDialog()
                // An empty result reverts solarTime to the picked date, but the label keeps
                // whatever it last showed.
                if (resp.data.isNotEmpty()) {
                    solarTime = resp.data
                    tvSolarTime.text = "真太阳时:$solarTime"
                } else {
                    solarTime = defaultSolarTime
                }
            }, Consumer { throwable ->
                solarTime = defaultSolarTime
                dismissLoadingDialog()
            })
    }
}
