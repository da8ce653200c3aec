/*
 * Shows almanac data for a date the user picks: a day record and a list of hour entries, each
 * fetched from its own HTTP endpoint. The year, month and day text views hold the selected date as
 * shared state. The picker writes to them, and both query methods read them back as request
 * parameters. On start, init wires the click handlers, fills the fields with today's date, builds
 * the list adapter and runs both queries. After that, queries only run when the search button is
 * pressed.
 */
package com.galtarix.siue.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bazi.adapter.PerpetualCalendarHourAdapter
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import app.rx.RxLifecycle
import com.galtarix.siue.R
import com.galtarix.siue.ad.AdActivity
import com.galtarix.siue.entity.PerpetualCalendarHourResp
import com.galtarix.siue.entity.PerpetualCalendarModel
import com.galtarix.siue.entity.PerpetualCalendarResp
import com.galtarix.siue.view.TimePickerDialog
import com.lxj.xpopup.XPopup
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import rxhttp.wrapper.param.RxHttp
import java.util.Calendar

class SearchSizhuActivity : AdActivity() {
    // layout resource id of this screen
    override fun getLayoutId(): Int =
        R.layout.activity_search_sizhu

    /**
     * Set up in initAdapter, which init calls before either query, so it is ready before any
     * hour-list response arrives to receive data.
     */
    private lateinit var mAdapter: PerpetualCalendarHourAdapter

    /**
     * Sets up the top bar, date fields, click handlers and list in that order, then loads data for
     * today.
     */
    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("四柱查询")
        val backView: View = topBar.addLeftBackImageButton()
        backView.setOnClickListener {
            // ignore repeated clicks within 400 ms
            val currentTimeMillis = System.currentTimeMillis()
            // The last click time is stored on the view itself, so each view is debounced on its
            // own. For example, a click at 1000 ms is stored; a click at 1300 ms is 300 ms later
            // and is dropped; a click at 1500 ms is 500 ms later and goes through.
            if (currentTimeMillis - backView.getLastClickTime() > 400L || backView is Checkable) {
                backView.setLastClickTime(currentTimeMillis)
                finish()
            }
        }
        // Calendar.MONTH counts from zero, so January gives 0 and is shown as 1. The other fields
        // are used as they come.
        val now = Calendar.getInstance()
        findViewById<QMUIAlphaTextView>(R.id.tv_year).text = now.get(Calendar.YEAR).toString()
        findViewById<QMUIAlphaTextView>(R.id.tv_month).text = (now.get(Calendar.MONTH) + 1).toString()
        findViewById<QMUIAlphaTextView>(R.id.tv_day).text = now.get(Calendar.DAY_OF_MONTH).toString()
        val yearView: View = findViewById<QMUIAlphaTextView>(R.id.tv_year)
        yearView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - yearView.getLastClickTime() > 400L || yearView is Checkable) {
                yearView.setLastClickTime(currentTimeMillis)
                XPopup.Builder(mContext).run {
                    enableDrag(false)
                    // The picker opens on the date now shown. The toInt calls depend on the three
                    // fields holding digits, which the defaults set just above and onConfirm keep
                    // true.
                    val timePicker = TimePickerDialog(
                        mContext,
                        findViewById<QMUIAlphaTextView>(R.id.tv_year).text.toString().toInt(),
                        findViewById<QMUIAlphaTextView>(R.id.tv_month).text.toString().toInt(),
                        findViewById<QMUIAlphaTextView>(R.id.tv_day).text.toString().toInt()
                    ).addListener(object : TimePickerDialog.TimePickerListener {
                        // Only updates the displayed date. Nothing is queried until the search
                        // button is pressed.
                        override fun onConfirm(year: Int, month: Int, day: Int) {
                            findViewById<QMUIAlphaTextView>(R.id.tv_year).text = year.toString()
                            findViewById<QMUIAlphaTextView>(R.id.tv_month).text = month.toString()
                            findViewById<QMUIAlphaTextView>(R.id.tv_day).text = day.toString()
                        }
                    })
                    asCustom(timePicker)
                    timePicker.show()
                }
            }
        }
        // Month and day taps forward to the year view, so all three open the same picker. The
        // forwarded click still has to pass the year view's own 400 ms check.
        val monthView: View = findViewById<QMUIAlphaTextView>(R.id.tv_month)
        monthView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - monthView.getLastClickTime() > 400L || monthView is Checkable) {
                monthView.setLastClickTime(currentTimeMillis)
                findViewById<QMUIAlphaTextView>(R.id.tv_year).performClick()
            }
        }
        val dayView: View = findViewById<QMUIAlphaTextView>(R.id.tv_day)
        dayView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - dayView.getLastClickTime() > 400L || dayView is Checkable) {
                dayView.setLastClickTime(currentTimeMillis)
                findViewById<QMUIAlphaTextView>(R.id.tv_year).performClick()
            }
        }
        // Both queries read the same date fields, so one press refreshes the day record and the
        // hour list together.
        val searchView: View = findViewById<QMUIAlphaImageButton>(R.id.btn_search)
        searchView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - searchView.getLastClickTime() > 400L || searchView is Checkable) {
                searchView.setLastClickTime(currentTimeMillis)
                queryDayCalendar()
                queryHourList()
            }
        }
        // The adapter is created before the first queries so that the hour-list callback has a
        // list to fill.
        initAdapter()
        queryDayCalendar()
        queryHourList()
    }

    private fun initAdapter() {
        mAdapter = PerpetualCalendarHourAdapter()
        findViewById<RecyclerView>(R.id.rvTimeData).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvTimeData).adapter = mAdapter
    }

    /**
     * Fetches the hour entries for the selected date into the list. It stops early with a tip if
     * any date field is empty.
     */
    private fun queryHourList() {
        if(findViewById<QMUIAlphaTextView>(R.id.tv_year).text.toString().isEmpty()){
            showErrorTip(findViewById<QMUIAlphaTextView>(R.id.tv_year),"请先选择年份")
            return
        }
        if(findViewById<QMUIAlphaTextView>(R.id.tv_month).text.toString().isEmpty()){
            showErrorTip(findViewById<QMUIAlphaTextView>(R.id.tv_year),"请先选择月份")
            return
        }
        if(findViewById<QMUIAlphaTextView>(R.id.tv_day).text.toString().isEmpty()){
            showErrorTip(findViewById<QMUIAlphaTextView>(R.id.tv_year),"请先选择日期")
            return
        }
        // The date is sent as the raw text of each field. Binding to the activity lifecycle ties
        // the subscription to the screen, so callbacks do not touch views after the activity ends.
        RxHttp.createRequest("api/baZi/getPerpetualCalendarHourList").run {
            addParam("appid", "YOUR_APP_ID")
            addParam("year", findViewById<QMUIAlphaTextView>(R.id.tv_year).text.toString())
            addParam("month", findViewById<QMUIAlphaTextView>(R.id.tv_month).text.toString())
            addParam("day", findViewById<QMUIAlphaTextView>(R.id.tv_day).text.toString())
            toObservable(PerpetualCalendarHourResp::class.java)
                .to(RxLifecycle.bindLifecycle(this@SearchSizhuActivity))
                .subscribe({
                    // The list is replaced only when the response code is 200. Any other code
                    // leaves the list as it was.
                    if(it.code == 200){
                        mAdapter.setList(it.obj)
                    }
                }, {})
        }

    }

    /**
     * Fetches the day record for the selected date and shows it through bindCalendarModel, with a
     * loading indicator while the request runs. It uses the same empty-field checks as
     * queryHourList.
     */
    private fun queryDayCalendar() {
        if(findViewById<QMUIAlphaTextView>(R.id.tv_year).text.toString().isEmpty()){
            showErrorTip(findViewById<QMUIAlphaTextView>(R.id.tv_year),"请先选择年份")
            return
        }
        if(findViewById<QMUIAlphaTextView>(R.id.tv_month).text.toString().isEmpty()){
            showErrorTip(findViewById<QMUIAlphaTextView>(R.id.tv_year),"请先选择月份")
            return
        }
        if(findViewById<QMUIAlphaTextView>(R.id.tv_day).text.toString().isEmpty()){
            showErrorTip(findViewById<QMUIAlphaTextView>(R.id.tv_year),"请先选择日期")
            return
        }
        // Any indicator still open from an earlier call is cleared before a new one is shown.
        dismissLoading()
        showLoading("查询中...")
        RxHttp.createRequest("api/baZi/getPerpetualCalendarByToday").run {
            addParam("appid", "YOUR_APP_ID")
            addParam("year", findViewById<QMUIAlphaTextView>(R.id.tv_year).text.toString())
            addParam("month", findViewById<QMUIAlphaTextView>(R.id.tv_month).text.toString())
            addParam("day", findViewById<QMUIAlphaTextView>(R.id.tv_day).text.toString())
            toObservable(PerpetualCalendarResp::class.java)
                .to(RxLifecycle.bindLifecycle(this@SearchSizhuActivity))
                .subscribe({
                    // The indicator is dismissed before the code is checked, so it closes on every
                    // response. The error branch below closes it on failure as well.
                    dismissLoading()
                    if(it.code == 200){
                        bindCalendarModel(it.obj)
                    }else{
                        // When the response code is not 200, the server's message is added to the
                        // toast text.
                        Toast.makeText(this@SearchSizhuActivity,"暂无数据，${it.msg}",Toast.LENGTH_SHORT).show()
                    }
            }, {
                    dismissLoading()
                    Toast.makeText(this@SearchSizhuActivity,"暂无数据，请退出重试",Toast.LENGTH_SHORT).show()
                })
        }
    }

    /**
     * Copies the response fields into their text views one for one, replacing whatever the
     * previous query showed.
     */
    private fun bindCalendarModel(obj: PerpetualCalendarModel) {
        findViewById<TextView>(R.id.tvSuitable).text = obj.suitable
        findViewById<TextView>(R.id.tvAvoid).text = obj.avoid
        findViewById<TextView>(R.id.tvCell3).text = obj.fiveElements
        findViewById<TextView>(R.id.tvCell4).text = obj.pengzuTaboos
        findViewById<TextView>(R.id.tvCell5).text = obj.eclipticUnderworld
        findViewById<TextView>(R.id.tvCell6).text = obj.twelveValues
        findViewById<TextView>(R.id.tvCell7).text = obj.thoroughfare
        findViewById<TextView>(R.id.tvCell8).text = obj.fetalGodFormula
        findViewById<TextView>(R.id.tvCell9).text = obj.moslemCalendar
        findViewById<TextView>(R.id.tvCell10).text = obj.fiveElementsToday
        findViewById<TextView>(R.id.tvCell11).text = obj.luckyGod
        findViewById<TextView>(R.id.tvCell12).text = obj.demon
        findViewById<TextView>(R.id.tvCell13).text = obj.moon
        findViewById<TextView>(R.id.tvCell14).text = obj.sunMoonYellowScripture
        findViewById<TextView>(R.id.tvCell15).text = obj.mengZhongjiYue
        findViewById<TextView>(R.id.tvCell16).text = obj.nineStars
        findViewById<TextView>(R.id.tvCell17Title).text = obj.nineStars
        findViewById<TextView>(R.id.tvCell17).text = obj.lizao
    }
}
