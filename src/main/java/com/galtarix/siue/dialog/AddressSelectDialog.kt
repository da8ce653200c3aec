/*
 * Shows a bottom sheet where the user picks a province, city and county on three linked wheels, or
 * presets them from the device's location. initView parses a bundled JSON address asset on a
 * worker thread and hands the result to the wheels on the UI thread. The location path runs from
 * the permission request to the loading tip, then LocationHelper, then setLocationData.
 * setLocationData matches the reported names against the wheel data on another thread, then sets
 * the wheel defaults and hides the tip. Confirming reads the three current wheel items, passes
 * them to mListener and dismisses.
 */
package com.galtarix.siue.dialog

import android.Manifest
import android.content.Context
import android.location.Address
import android.text.TextUtils
import android.widget.Checkable
import android.widget.Toast
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import app.common.base.BaseBottomSheetDialog
import app.feedback.WeatherFormatter
import app.feedback.LocationHelper
import app.permission.dialog.PermissionRequests
import com.galtarix.siue.R
import com.galtarix.siue.base.BaseActivity
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser
import com.github.gzuliyujiang.wheelpicker.impl.AddressProvider
import kotlinx.android.synthetic.main.dialog_address_select.*
import org.jetbrains.anko.runOnUiThread

class AddressSelectDialog(private val mContext: Context) : BaseBottomSheetDialog(mContext) {

    /**
     * Set directly or through setOnAddressSelectListener; while null, confirm and close still
     * dismiss the sheet without reporting anything.
     */
    var mListener: IOnAddressSelectListener? = null

    /**
     * Only the tip created by the latest showLoadingC call is kept here, so hideLoading can
     * dismiss just that one.
     */
    private var loadingDialog: QMUITipDialog? = null

    override fun getContentViewId(): Int {
        return R.layout.dialog_address_select

    }

    /**
     * mContext is cast to BaseActivity, so any other Context throws ClassCastException here.
     */
    fun getLocation() {
        PermissionRequests.doPermission(
            mContext as BaseActivity,
            "用于选择定位功能，展示您当前位置。",
            object :
                PermissionRequests.PermissionCallback {
                override fun havePermission() {
                    showLoadingC("正在加载")
                    LocationHelper.getInstance()
                        .requestLocation(object :
                            LocationHelper.LocationCallback {
                            override fun onLocationResult(
                                latitude: Double,
                                longitude: Double,
                                address: String?,
                                addressR: Address?
                            ) {

                                // Updates are stopped before the result is examined, whether it is
                                // usable or not.
                                LocationHelper.getInstance().stopLocationUpdates()
                                //未成功获取到经纬度或地址时弹窗提示
                                if (latitude == 0.0 && longitude == 0.0 || addressR == null) {
                                    hideLoading()
                                    val toast: Toast = Toast.makeText(context, "未获取到地址", Toast.LENGTH_SHORT)
                                    toast.show()
                                } else {
                                    // The loading tip stays up here; setLocationData hides it once
                                    // matching ends.
                                    setLocationData(addressR)
                                }
                            }

                            override fun onLocationError(
                                latitude: Double,
                                longitude: Double,
                                errorMsg: String?
                            ) {
                                hideLoading()
                                val toast: Toast = Toast.makeText(context, "未获取到地址：$errorMsg", Toast.LENGTH_SHORT,)
                                toast.show()
                            }
                        })
                }

                // On denial nothing happens, and no loading tip was shown that would need hiding.
                override fun noPermission() {
                }
            },
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    /**
     * Does nothing when showLoadingC has never run; otherwise dismisses the most recent tip.
     */
    fun hideLoading() {
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
        }
    }

    private fun initAddressView() {
        wheelLayout.showLoading()
        // Reading and parsing the asset happen off the main thread; the wheel views are only
        // touched inside runOnUiThread.
        Thread {
            val json = WeatherFormatter.readAssetText("json_data/china_address.json")
            val addressParser: AddressJsonParser =
                AddressJsonParser.Builder().apply {
                    provinceCodeField("code")
                    provinceNameField("name")
                    provinceChildField("cityList")
                    cityCodeField("code")
                    cityNameField("name")
                    cityChildField("areaList")
                    countyCodeField("code")
                    countyNameField("name")
                }.build()
            var provinceList: List<ProvinceEntity> =
                    if (TextUtils.isEmpty(json)) ArrayList() else addressParser.parseData(json)
            mContext.runOnUiThread {
                wheelLayout.setData(AddressProvider(provinceList, 0))
                // The wheels start on a fixed province, city and county, which setLocationData may
                // later replace.
                wheelLayout.setDefaultValue("北京市", "北京市", "东城区")
                wheelLayout.hideLoading()
            }
        }.start()
    }


    override fun initView() {
        initAddressView()
        initListener()
    }

    private fun initListener() {
        ivClose.setOnClickListener { v ->
            val currentTime = System.currentTimeMillis()
            val lastClickTime = getLastClickTime(v)
            val duration = currentTime - lastClickTime
            // Clicks are debounced per view by a 400 ms window, and only a handled click stores
            // its time; for example, taps at 1000 and 1300 ms leave the second ignored (300 ms),
            // and a tap at 1500 ms is handled (500 ms after 1000). Checkable views bypass the
            // window.
            if (duration > 400 || v is Checkable) {
                setLastClickTime(v, currentTime)
                // A local copy lets the nullable property be smart-cast for the call.
                val mListener = mListener
                if (mListener != null) {
                    mListener.onClickCancel()
                }
                dismiss()
            }
        }

        tvOk.setOnClickListener { v ->
            val currentTime = System.currentTimeMillis()
            val lastClickTime = getLastClickTime(v)
            val duration = currentTime - lastClickTime
            if (duration > 400 || v is Checkable) {
                setLastClickTime(v, currentTime)
                setAddressSelectData()
            }

        }

        tvSelLocation.setOnClickListener { v ->
            val currentTime = System.currentTimeMillis()
            val lastClickTime = getLastClickTime(v)
            val duration = currentTime - lastClickTime
            if (duration > 400 || v is Checkable) {
                setLastClickTime(v, currentTime)
                getLocation()
            }

        }
    }


    /**
     * Whatever the wheels currently show is reported, including a preset from location, and the
     * sheet is dismissed afterwards even without a listener.
     */
    fun setAddressSelectData() {
        // The three wheels are read as province, city and county in that order, and must match the
        // types in AddressProvider.
        val province = wheelLayout.firstWheelView.getCurrentItem<ProvinceEntity>()
        val city = wheelLayout.secondWheelView.getCurrentItem<CityEntity>()
        val county = wheelLayout.thirdWheelView.getCurrentItem<CountyEntity>()
        if (mListener != null) {
            mListener?.onAddressSelect(province, city, county)
        }
        dismiss()
    }

    /**
     * The matching runs on a new thread and reads the wheel data from there; the results go back
     * to the UI thread for hideLoading and setDefaultValue.
     */
    fun setLocationData(addressR: Address) {

        Thread {
            var provinceName = addressR.adminArea
            var cityName = addressR.locality
            var areaName = addressR.subLocality
            // A province name that is empty or shorter than two characters has no prefix to match,
            // so the raw names are passed as defaults unchanged.
            if(TextUtils.isEmpty(provinceName)||provinceName.length<2){
                context.runOnUiThread {
                    hideLoading()
                    wheelLayout.setDefaultValue(provinceName, cityName, areaName)
                }
                return@Thread
            }
            var province: ProvinceEntity? = null
            var city: CityEntity? = null
            if (wheelLayout.firstWheelView != null) {
                // For example, an adminArea of "广东省" gives the prefix "广东". The first first-wheel
                // entry whose name contains it supplies both the entity and its exact name, which
                // replaces the located one.
                var pname = provinceName.substring(0, 2)
                for (item in wheelLayout.firstWheelView.data) {
                    if (item is ProvinceEntity && !TextUtils.isEmpty(pname) && item.name.contains(pname)) {
                        provinceName = item.name
                        province = item
                        break
                    }
                }
            }
            // Same two-character prefix match as the province, applied to the located province's
            // cities (the shown ones when no province matched); when it is skipped or finds
            // nothing, the raw locality is kept.
            if (wheelLayout.secondWheelView != null && !TextUtils.isEmpty(cityName) && cityName.length >= 2) {
                var cname = cityName.substring(0, 2)
                for (item in province?.cityList ?: wheelLayout.secondWheelView.data) {
                    if (item is CityEntity && !TextUtils.isEmpty(cname) && item.name.contains(cname)) {
                        cityName = item.name
                        city = item
                        break
                    }
                }
            }
            // The county is matched, among the located city's counties, on the whole subLocality
            // text rather than a prefix; when nothing contains it, the raw name is kept.
            if (wheelLayout.thirdWheelView != null) {
                // When no city matched, this falls back to whatever the third wheel shows at the
                // moment.
                for (item in city?.countyList ?: wheelLayout.thirdWheelView.data) {
                    if (item is CountyEntity && !TextUtils.isEmpty(areaName) && item.name.contains(areaName)) {
                        areaName = item.name
                        break
                    }
                }
            }


            // The names here are either the matched wheel names or the raw Address fields wherever
            // no match was found.
            context.runOnUiThread {
                hideLoading()
                wheelLayout.setDefaultValue(provinceName, cityName, areaName)
            }
        }.start()

    }


    /**
     * Each call builds and shows a new tip and overwrites the reference; this method does not
     * dismiss an earlier tip.
     */
    private fun showLoadingC(message: String) {
        loadingDialog = null
        val builder = QMUITipDialog.Builder(context)
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
        builder.setTipWord(message)

        loadingDialog = builder.create()
        if (loadingDialog != null)
            loadingDialog!!.show()
    }


    /**
     * Same as assigning mListener directly; a later call replaces the earlier listener.
     */
    fun setOnAddressSelectListener(listener: IOnAddressSelectListener) {
        this.mListener = listener
    }


    /**
     * 地址选择回调
     */
    interface IOnAddressSelectListener {
        /**
         * Receives the three current wheel items, which are read as ProvinceEntity, CityEntity and
         * CountyEntity.
         */
        fun onAddressSelect(province: ProvinceEntity, city: CityEntity, county: CountyEntity)
        /**
         * Empty by default, so implementers may ignore it; in this class only the close button
         * calls it, not other ways of dismissing the sheet.
         */
        fun onClickCancel() {}
    }


}
