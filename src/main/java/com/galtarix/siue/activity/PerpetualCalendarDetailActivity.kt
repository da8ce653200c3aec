/*
 * Shows the almanac details for one day: a dated header, a block of text fields and an hourly
 * list. init reads or builds the date string, wires the list, then starts two independent requests
 * that take the same year, month and day split from that string. The first request fills the
 * detail fields and owns the loading indicator. The second fills the hourly list and drops its
 * errors. Both subscriptions are bound to the activity's lifecycle.
 */
package com.galtarix.siue.activity

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bazi.adapter.PerpetualCalendarHourAdapter
import app.common.core.util.DateUtils
import app.rx.RxLifecycle
import com.galtarix.siue.R
import com.galtarix.siue.ad.AdActivity
import com.galtarix.siue.entity.PerpetualCalendarHourResp
import com.galtarix.siue.entity.PerpetualCalendarModel
import com.galtarix.siue.entity.PerpetualCalendarResp
import rxhttp.wrapper.param.RxHttp
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import io.reactivex.rxjava3.functions.Consumer

/**
 * 万年历详情页（带广告）
 */
class PerpetualCalendarDetailActivity : AdActivity() {

    /**
     * Holds the date in the yyyy年MM月dd日 pattern; both loaders split it into year, month and day,
     * so an intent extra must follow the same pattern or the indexing there fails.
     */
    var currentDate: String = ""
    /**
     * Only assigned in initRecyclerView, which must run before any hour-list response arrives.
     */
    lateinit var adapter: PerpetualCalendarHourAdapter

    override fun getLayoutId(): Int = R.layout.activity_perpetual_calendar_detail

    /**
     * Order matters: initRecyclerView must come before loadHourList so the adapter exists when its
     * callback fires.
     */
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("万年历")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { onBackClicked(it) }

        currentDate = intent.getStringExtra("key_date") ?: DateUtils.getCurrentDate("yyyy年MM月dd日")
        findViewById<TextView>(R.id.tvCurrentDate).text = currentDate

        initRecyclerView()
        loadCalendar()
        loadHourList()
    }

    fun initRecyclerView() {
        adapter = PerpetualCalendarHourAdapter()
        findViewById<RecyclerView>(R.id.rvTimeData).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvTimeData).adapter = adapter
    }

    fun loadCalendar() {
        // Clearing first keeps a single loading indicator even if one is already showing.
        hideLoading()
        showLoading("正在加载")

        // Turning each of the three markers into a dot and splitting on dots gives four pieces for
        // the pattern yyyy.MM.dd., the last one empty; only indices 0 to 2 are sent.
        val components = currentDate.replace("年", ".")
            .replace("月", ".")
            .replace("日", ".")
            .split(".")

        val request = RxHttp.newRequest("api/baZi/getPerpetualCalendarByToday")
        request.addParam("appid", "YOUR_APP_ID")
        request.addParam("year", components[0])
        request.addParam("month", components[1])
        request.addParam("day", components[2])
        // Only this request drives the loading indicator; it is hidden on both success and error.
        request.parse(PerpetualCalendarResp::class.java)
            .to(RxLifecycle.bindLifecycle(this))
            .subscribe(Consumer {
                onCalendarLoaded(it)
            }, Consumer {
                onLoadError(it)
            })
    }

    /**
     * Has no loading indicator, so it can finish before or after loadCalendar.
     */
    fun loadHourList() {
        val components = currentDate.replace("年", ".")
            .replace("月", ".")
            .replace("日", ".")
            .split(".")

        val request = RxHttp.newRequest("api/baZi/getPerpetualCalendarHourList")
        request.addParam("appid", "YOUR_APP_ID")
        request.addParam("year", components[0])
        request.addParam("month", components[1])
        request.addParam("day", components[2])
        request.parse(PerpetualCalendarHourResp::class.java)
            .to(RxLifecycle.bindLifecycle(this))
            .subscribe(Consumer {
                onHourListLoaded(it)
            }, Consumer { ignoreError(it) })
    }

    /**
     * A 200 code fills the detail views; any other code leaves them as they are and shows the
     * server's msg in a toast.
     */
    private fun onCalendarLoaded(resp: PerpetualCalendarResp) {
        hideLoading()
        if (resp.code == 200) {
            showCalendarDetail(resp.obj)
        } else {
            Toast.makeText(this, "暂无数据，${resp.msg}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Any non-200 code leaves the list with whatever data it already had.
     */
    private fun onHourListLoaded(resp: PerpetualCalendarHourResp) {
        if (resp.code == 200) {
            adapter.setNewData(resp.obj)
        }
    }

    /**
     * Network or parse failures end the loading state and only show a generic toast.
     */
    private fun onLoadError(e: Throwable) {
        hideLoading()
        Toast.makeText(this, "暂无数据，请退出重试", Toast.LENGTH_SHORT).show()
    }

    // Failures of the hour list request are silently ignored
    private fun ignoreError(e: Throwable) {}

    /**
     * Copies the model's text fields into their views one by one, with no null or empty checks.
     */
    fun showCalendarDetail(obj: PerpetualCalendarModel) {
        findViewById<TextView>(R.id.tvLunarDate).text = obj.lunarCalendarDay
        findViewById<TextView>(R.id.tvSiZhu).text = obj.yearOf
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

    /**
     * Closing the activity also ends both lifecycle-bound requests.
     */
    fun onBackClicked(view: View) {
        finish()
    }
}
