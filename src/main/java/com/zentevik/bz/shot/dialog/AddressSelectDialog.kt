/*
 * A dialog with a province/city/county wheel picker, filled from a bundled address JSON asset on a
 * worker thread and preset to a default before its loading state ends. Confirming reads each
 * wheel's current item, passes the three to the registered listener and dismisses. Closing calls
 * the listener's cancel hook. The location button requests location permission and a fix, then
 * matches the geocoded address against the picker entries on a worker thread and posts the result
 * to the wheels. A tip dialog covers the wait for the fix, and each outcome of the location
 * callback hides it.
 */
package com.zentevik.bz.shot.dialog

import android.Manifest
import android.content.Context
import android.location.Address
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.Toast
import com.galtarix.siue.R
import com.doris.media.picker.utils.i.f_2
import com.github.gzuliyujiang.wheelpicker.b.a
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.zentevik.bz.shot.common.BaseActivity
import com.zentevik.bz.shot.common.BaseDialog
import com.zentevik.bz.shot.util.AssetUtils
import com.zentevik.bz.shot.util.LocationHelper
import com.zentevik.bz.shot.util.click.ClickUtils
import kotlinx.android.synthetic.main.dialog_address_select.*
import org.jetbrains.anko.runOnUiThread
import kotlin.concurrent.thread

class AddressSelectDialog(private val mContext: Context) : BaseDialog(mContext) {

    /**
     * Tip dialog shown while a location fix is awaited; it is null until showLoadingC first runs.
     */
    private var loadingDialog: QMUITipDialog? = null

    protected override val contentViewId: Int
        protected get() = R.layout.dialog_address_select

    protected override fun initView() {
        initAddressView()
        initListener()
    }

    /**
     * 初始化地址选择器
     */
    private fun initAddressView() {
        // The wheel stays in its loading state until the posted block below has applied data and
        // defaults.
        wheelLayout.showLoading()
        thread {
            val json: String
            val assetName = "json_data/china_address.json"
            json = AssetUtils.readAsset(assetName)
            val builder = com.github.gzuliyujiang.wheelpicker.c.a.a_2()
            builder.p("code")
            builder.q("name")
            builder.o("cityList")
            builder.k("code")
            builder.l("name")
            builder.j("areaList")
            builder.m("code")
            builder.n("name")
            val parser = builder.i()
            // An empty asset string gives an empty province list instead of being passed to the
            // parser.
            val list = if (TextUtils.isEmpty(json)) ArrayList<ProvinceEntity>() else parser.a(json)

            // The wheel calls run on the UI thread because this block is reached from the worker
            // thread.
            mContext.runOnUiThread {
                wheelLayout.setData(a(list, 0))
                val province: String
                val city: String
                val county: String
                province = "北京市"
                city = "北京市"
                county = "东城区"
                // Preselects Beijing, Beijing, Dongcheng district as the starting position before
                // loading is hidden.
                wheelLayout.setDefaultValue(province, city, county)
                wheelLayout.hideLoading()
            }
        }
    }

    private fun initListener() {
        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentClickTime = System.currentTimeMillis()
                // The same 400 ms debounce guards all three buttons; Checkable views bypass it.
                if (currentClickTime - ClickUtils.getClickTime(ivClose) > 400 || ivClose is Checkable) {
                    ClickUtils.setClickTime(ivClose, currentClickTime)
                    // The cancel hook runs before dismissal; with no listener set, the dialog only
                    // closes.
                    mListener?.onClickCancel()
                    dismiss()
                }
            }
        });

        tvOk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentClickTime = System.currentTimeMillis()
                if (currentClickTime - ClickUtils.getClickTime(tvOk) > 400 || tvOk is Checkable) {
                    ClickUtils.setClickTime(tvOk, currentClickTime)
                    setAddressSelectData()
                }
            }
        });

        tvSelLocation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentClickTime = System.currentTimeMillis()
                if (currentClickTime - ClickUtils.getClickTime(tvSelLocation) > 400 || tvSelLocation is Checkable) {
                    ClickUtils.setClickTime(tvSelLocation, currentClickTime)
                    getLocation()
                }
            }
        });
    }

    /**
     * 地址选择器选择的数据
     */
    fun setAddressSelectData() {
        // Reads what each wheel shows at confirmation time, including any default set by
        // initAddressView or setLocationData.
        val province: ProvinceEntity = wheelLayout.firstWheelView.getCurrentItem()
        val city: CityEntity = wheelLayout.secondWheelView.getCurrentItem()
        val county: CountyEntity = wheelLayout.thirdWheelView.getCurrentItem()
        mListener?.onAddressSelect(province, city, county)
        dismiss()
    }

    /**
     * Optional receiver for confirm and cancel events; while it is unset, both buttons only
     * dismiss.
     */
    private var mListener: IOnAddressSelectListener? = null
    fun setOnAddressSelectListener(listener: IOnAddressSelectListener) {
        mListener = listener
    }

    interface IOnAddressSelectListener {
        fun onAddressSelect(province: ProvinceEntity?, city: CityEntity?, county: CountyEntity?)
        /**
         * The empty default body means implementers need to override only onAddressSelect.
         */
        fun onClickCancel() {

        }
    }

    // 获取位置
    fun getLocation() {
        // Asks for both fine and coarse location with this rationale text; only the havePermission
        // branch shows loading and starts a request.
        f_2.c(mContext as BaseActivity, "用于选择定位功能，展示您当前位置。", object : f_2.a {
            override fun havePermission() {
                showLoadingC("正在加载")
                LocationHelper.LocationClient.getInstance().requestLocation(object : LocationHelper.LocationCallback {
                    override fun onLocationError(latitude: Double, longitude: Double, errorMsg: String) {
                        hideLoading();
                        Toast.makeText(getContext(), "未获取到地址：" + errorMsg, Toast.LENGTH_SHORT).show()
                    }

                    override fun onLocationResult(latitude: Double, longitude: Double, name: String?, address: Address?) {
                        // Updates are stopped on the first result, whether it is usable or not.
                        LocationHelper.LocationClient.getInstance().stopLocation()
                        // && binds tighter than ||, so a fix at exactly (0.0, 0.0) fails, and so
                        // does any fix with a null address, e.g. (30.5, 114.3, null).
                        if (latitude == 0.0 && longitude == 0.0 || address == null) {
                            hideLoading();
                            Toast.makeText(getContext(), "未获取到地址", Toast.LENGTH_SHORT).show()
                            return
                        }
                        // Loading stays visible here; setLocationData hides it once matching
                        // finishes.
                        setLocationData(address)
                    }
                })
            }

            override fun noPermission() {
                super.noPermission()
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * 设置选择的地址位置
     */
    fun setLocationData(address: Address) {
        thread {
            // The geocoder strings serve as fallbacks; each level that finds a match is replaced
            // by that entry's own name.
            var province = address.adminArea //获取省和直辖市
            var city = address.locality //获取城市。如北京市、荆州市等
            var county = address.subLocality
            var provinceModel: ProvinceEntity? = null
            var cityModel: CityEntity? = null
            // When the province is missing or shorter than two characters, all matching is skipped
            // and the raw geocoder strings are posted unchanged.
            if (!TextUtils.isEmpty(province) && province.length >= 2) {
                if (wheelLayout.firstWheelView != null) {
                    // Matching uses only the first two characters: adminArea "湖北省" becomes "湖北",
                    // and the first province whose name contains it wins.
                    val provinceCate = province.substring(0, 2)
                    val listFirst = wheelLayout.firstWheelView.data
                    for (model in listFirst) {
                        if (model is ProvinceEntity) {
                            if (!TextUtils.isEmpty(provinceCate) && (model as ProvinceEntity).name.contains(provinceCate)) {
                                province = model.name
                                provinceModel = model
                                break
                            }
                        }
                    }
                }
                if (wheelLayout.secondWheelView != null && !TextUtils.isEmpty(city) && city.length >= 2) {
                    // Skipped when locality is missing or shorter than two characters; it is
                    // only reached when the province check passed.
                    val provinceCate = city.substring(0, 2)
                    // Searches the matched province's cities; with no province match, it falls
                    // back to the second wheel's current list.
                    val listSecond = provinceModel?.cityList ?: wheelLayout.secondWheelView.data
                    for (model in listSecond) {
                        if (model is CityEntity) {
                            if (!TextUtils.isEmpty(provinceCate) && (model as CityEntity).name.contains(provinceCate)) {
                                city = model.name
                                cityModel = model
                                break
                            }
                        }
                    }
                }
                if (wheelLayout.thirdWheelView != null) {
                    // Counties use the same fallback, but the whole subLocality must be contained
                    // in the entry name, and an empty or null one matches nothing.
                    val listThird = cityModel?.countyList ?: wheelLayout.thirdWheelView.data
                    for (model in listThird) {
                        if (model is CountyEntity) {
                            if (!TextUtils.isEmpty(county) && (model as CountyEntity).name.contains(county)) {
                                county = model.name
                                break
                            }
                        }
                    }
                }
            }
            // On the UI thread, loading is hidden and the wheels move to the resolved names.
            context.runOnUiThread {
                hideLoading()
                wheelLayout.setDefaultValue(province, city, county)
            }
        }
    }

    // 显示loading
    private fun showLoadingC(title: String) {
        loadingDialog = null
        val loadingBuilder = QMUITipDialog.Builder(context)
        // 1: loading icon
        loadingBuilder.setIconType(1)
                .setTipWord(title)
        loadingDialog = loadingBuilder.create()
        loadingDialog?.show()
    }

    /**
     * Does nothing if no tip dialog has been created; otherwise it dismisses the one most recently
     * shown.
     */
    fun hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog != null) {
                loadingDialog!!.dismiss()
            }
        }
    }
}
