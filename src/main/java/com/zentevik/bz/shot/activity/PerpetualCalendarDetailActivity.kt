/*
 * Shows almanac details for one date. The date comes from the "key_date" intent extra, or defaults
 * to today in a year, month, day marker pattern. init sets up the top bar and the hour list, then
 * starts two independent requests that use the same year, month and day parts. One fills the day's
 * text views through bindCalendarModel while a loading indicator is shown. The other hands the
 * hour entries to the adapter, which setupRecyclerView must create before that response can reach
 * it.
 */
package com.zentevik.bz.shot.activity

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtarix.siue.R
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.adapter.CalendarHourAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.entity.PerpetualCalendarHourResp
import com.zentevik.bz.shot.entity.PerpetualCalendarModel
import com.zentevik.bz.shot.entity.PerpetualCalendarResp
import com.zentevik.bz.shot.util.DateUtils
import kotlinx.android.synthetic.main.activity_perpetual_calendar_detail.*
import rxhttp.wrapper.param.RxHttp

class PerpetualCalendarDetailActivity : BaseActivity() {

    private var currentDate: String = ""
    private lateinit var adapter: CalendarHourAdapter

    override fun getLayoutId(): Int = R.layout.activity_perpetual_calendar_detail

    override fun init() {
        topBar.u("\u4E07\u5E74\u5386")
        topBar.h().setOnClickListener { finish() }

        // An extra in a different pattern reaches both load methods unchanged, and both need the
        // three marker-separated parts.
        currentDate = intent.getStringExtra("key_date") ?: DateUtils.getCurrentDate("yyyy\u5E74MM\u6708dd\u65E5")
        tvCurrentDate.text = currentDate

        setupRecyclerView()
        loadPerpetualCalendar()
        loadHourList()
    }

    private fun setupRecyclerView() {
        adapter = CalendarHourAdapter()
        rvTimeData.layoutManager = LinearLayoutManager(this)
        rvTimeData.adapter = adapter
    }

    private fun loadPerpetualCalendar() {
        // Only this request drives the loading indicator; the hour list request below runs without
        // one.
        hideLoading()
        showLoading("正在加载")

        // "yyyy年MM月dd日" -> [year, month, day, ""]
        val dateParts = currentDate.replace("\u5E74", ".").replace("\u6708", ".").replace("\u65E5", ".").split(".")

        // Indexes 0 to 2 must exist, so currentDate needs the year and month markers. Splitting
        // after the final day marker leaves an empty fourth element, which is ignored.
        RxHttp.s("api/baZi/getPerpetualCalendarByToday")
            .w("appid", "YOUR_APP_ID")
            .w("year", dateParts[0])
            .w("month", dateParts[1])
            .w("day", dateParts[2])
            .c(PerpetualCalendarResp::class.java)
            .j(RxLife.c(this))
            .b({
                hideLoading()
                // A non-200 code leaves the views as they were and shows the server's msg. A
                // transport error shows a fixed message instead. Both paths hide the indicator
                // first.
                if (it.code == 200) {
                    bindCalendarModel(it.obj)
                } else {
                    Toast.makeText(this, "暂无数据，${it.msg}", Toast.LENGTH_SHORT).show()
                }
            }, {
                hideLoading()
                Toast.makeText(this, "暂无数据，请退出重试", Toast.LENGTH_SHORT).show()
            })
    }

    private fun loadHourList() {
        // Same parsing as loadPerpetualCalendar. The two requests run concurrently and can finish
        // in either order.
        val dateParts = currentDate.replace("\u5E74", ".").replace("\u6708", ".").replace("\u65E5", ".").split(".")

        RxHttp.s("api/baZi/getPerpetualCalendarHourList")
            .w("appid", "YOUR_APP_ID")
            .w("year", dateParts[0])
            .w("month", dateParts[1])
            .w("day", dateParts[2])
            .c(PerpetualCalendarHourResp::class.java)
            .j(RxLife.c(this))
            .b({
                // Non-200 codes and errors are dropped silently, so the adapter keeps whatever it
                // held.
                if (it.code == 200) {
                    adapter.e0(it.obj)
                }
            }, {})
    }

    /**
     * Called only for a 200 response. It copies the model's strings straight into the layout's
     * text views with no formatting or null handling.
     */
    private fun bindCalendarModel(model: PerpetualCalendarModel) {
        tvLunarDate.text = model.lunarCalendarDay
        tvSiZhu.text = model.yearOf
        tvSuitable.text = model.suitable
        tvAvoid.text = model.avoid
        tvCell3.text = model.fiveElements
        tvCell4.text = model.pengzuTaboos
        tvCell5.text = model.eclipticUnderworld
        tvCell6.text = model.twelveValues
        tvCell7.text = model.thoroughfare
        tvCell8.text = model.fetalGodFormula
        tvCell9.text = model.moslemCalendar
        tvCell10.text = model.fiveElementsToday
        tvCell11.text = model.luckyGod
        tvCell12.text = model.demon
        tvCell13.text = model.moon
        tvCell14.text = model.sunMoonYellowScripture
        tvCell15.text = model.mengZhongjiYue
        tvCell16.text = model.nineStars
        tvCell17Title.text = model.nineStars
        tvCell17.text = model.lizao
    }
}
