/*
 * Shows almanac data for a chosen date. Three text fields hold the year, month and day; they start
 * at today's date, are changed only through one date picker dialog, and are read back as strings
 * each time a query runs. Each search, and the end of init, sends two independent requests with
 * the same three parameters. One returns a single day's model, whose fields are copied into
 * labels. The other returns a list that goes to the hour adapter. The text fields are the only
 * state the two queries share, so both send whatever date the picker last wrote.
 */
package com.zentevik.bz.shot.activity

import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.CalendarHourAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.entity.PerpetualCalendarHourResp
import com.zentevik.bz.shot.entity.PerpetualCalendarModel
import com.zentevik.bz.shot.entity.PerpetualCalendarResp
import com.zentevik.bz.shot.util.click.singleClick
import com.zentevik.bz.shot.view.TimePickerDialog
import java.util.Calendar
import rxhttp.wrapper.param.RxHttp

class SearchSizhuActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return com.galtarix.siue.R.layout.activity_search_sizhu
    }

    /**
     * Created in initRecyclerView. Because it is lateinit, reading it before that call throws,
     * which is why init builds the list before the first queryHourList.
     */
    private lateinit var mAdapter: CalendarHourAdapter

    override fun init() {

        findViewById<QMUITopBarLayout>(R.id.topBar).u("四柱查询")

        findViewById<QMUITopBarLayout>(R.id.topBar).h().singleClick(400L) {
            finish()
        }

        val calendar = Calendar.getInstance()
        findViewById<QMUIAlphaTextView>(R.id.tv_year).text = calendar.get(Calendar.YEAR).toString()
        // Calendar.MONTH is zero-based, so March gives 2 and the field shows 3. The picker and
        // both requests work with this one-based value.
        findViewById<QMUIAlphaTextView>(R.id.tv_month).text = (calendar.get(Calendar.MONTH) + 1).toString()
        findViewById<QMUIAlphaTextView>(R.id.tv_day).text = calendar.get(Calendar.DAY_OF_MONTH).toString()


        findViewById<QMUIAlphaTextView>(R.id.tv_year).singleClick(400L) {
            val builder = XPopup.Builder(context)
            builder.b(false)
            // The dialog opens on the date currently shown and parses each field with toInt, so
            // the fields must hold plain integers. The values written at init and in onConfirm
            // keep them that way.
            val dialog = TimePickerDialog(context, findViewById<QMUIAlphaTextView>(R.id.tv_year).text.toString().toInt(), findViewById<QMUIAlphaTextView>(R.id.tv_month).text.toString().toInt(), findViewById<QMUIAlphaTextView>(R.id.tv_day).text.toString().toInt())
                    .addListener(object : TimePickerDialog.TimePickerListener {
                        // Only rewrites the three fields. No query runs until the search button is
                        // pressed.
                        override fun onConfirm(year: Int, month: Int, day: Int) {
                            findViewById<QMUIAlphaTextView>(R.id.tv_year).text = year.toString()
                            findViewById<QMUIAlphaTextView>(R.id.tv_month).text = month.toString()
                            findViewById<QMUIAlphaTextView>(R.id.tv_day).text = day.toString()
                        }

                    })
            builder.a(dialog)
            dialog.show()
        }
        // Month and day open the same date picker as the year field
        findViewById<QMUIAlphaTextView>(R.id.tv_month).singleClick(400L) {
            findViewById<QMUIAlphaTextView>(R.id.tv_year).performClick()
        }
        findViewById<QMUIAlphaTextView>(R.id.tv_day).singleClick(400L) {
            findViewById<QMUIAlphaTextView>(R.id.tv_year).performClick()
        }
        // The two requests are not chained, so each one updates its own views whenever its reply
        // arrives.
        findViewById<QMUIAlphaImageButton>(R.id.btn_search).singleClick(400L) {

            queryPerpetualCalendar()
            queryHourList()

        }

        initRecyclerView()
        queryPerpetualCalendar()
        queryHourList()

    }

    /**
     * Checks that all three fields are non-empty, then requests the day's data. On code 200 the
     * model fills the labels; any other code shows a toast with the server's msg, and a request
     * error shows a fixed toast.
     */
    private fun queryPerpetualCalendar() {
        val year = findViewById<QMUIAlphaTextView>(R.id.tv_year).text.toString()

        if (year.isEmpty()) {
            showTip(findViewById<QMUIAlphaTextView>(R.id.tv_year),"请先选择年份")
            return
        }
        val month = findViewById<QMUIAlphaTextView>(R.id.tv_month).text.toString()

        if (month.isEmpty()) {
            showTip(findViewById<QMUIAlphaTextView>(R.id.tv_year),"请先选择月份")
            return
        }
        val day = findViewById<QMUIAlphaTextView>(R.id.tv_day).text.toString()

        if (day.isEmpty()) {
            showTip(findViewById<QMUIAlphaTextView>(R.id.tv_year),"请先选择日期")
            return
        }

        // Hiding first clears any loading indicator left by an earlier search before a new one
        // appears. Both callbacks hide it again when the reply or error arrives.
        hideLoading()
        showLoading("查询中...")

        RxHttp.s("api/baZi/getPerpetualCalendarByToday")
                .w("appid", "YOUR_APP_ID").w(
                        "year", findViewById<QMUIAlphaTextView>(R.id.tv_year).text.toString()
                ).w(
                        "month", findViewById<QMUIAlphaTextView>(R.id.tv_month).text.toString()
                ).w(
                        "day", findViewById<QMUIAlphaTextView>(R.id.tv_day).text.toString()
                ).c(PerpetualCalendarResp::class.java)
                .j(RxLife.c(this))
                .b({ resp ->
                    hideLoading()
                    // A reply with any other code is treated as no data for that date, and its msg
                    // is added after the fixed text of the toast.
                    if (resp.code == 200) {

                        showCalendarModel(resp.obj)
                    } else {
                        var toast = Toast.makeText(this, "暂无数据，" + resp.msg, Toast.LENGTH_SHORT)
                        toast.show()

                    }
                }, { throwable ->
                    hideLoading()
                    var toast = Toast.makeText(this, "暂无数据，请退出重试", Toast.LENGTH_SHORT)
                    toast.show()

                })
    }

    /**
     * Uses the same checks and parameters as queryPerpetualCalendar, but shows no loading
     * indicator. A non-200 code or a request error is ignored silently, so the list keeps whatever
     * it showed before.
     */
    private fun queryHourList() {

        val year = findViewById<QMUIAlphaTextView>(R.id.tv_year).text.toString()
        if (year.isEmpty()) {
            showTip(findViewById<QMUIAlphaTextView>(R.id.tv_year),"请先选择年份")
            return
        }
        val month = findViewById<QMUIAlphaTextView>(R.id.tv_month).text.toString()
        if (month.isEmpty()) {
            showTip(findViewById<QMUIAlphaTextView>(R.id.tv_year),"请先选择月份")

            return
        }
        val day = findViewById<QMUIAlphaTextView>(R.id.tv_day).text.toString()
        if (day.isEmpty()) {
            showTip(findViewById<QMUIAlphaTextView>(R.id.tv_year),"请先选择日期")

            return
        }
        RxHttp.s("api/baZi/getPerpetualCalendarHourList")
                .w("appid", "YOUR_APP_ID").w(
                        "year", findViewById<QMUIAlphaTextView>(R.id.tv_year).text.toString()
                ).w(
                        "month", findViewById<QMUIAlphaTextView>(R.id.tv_month).text.toString()
                ).w(
                        "day", findViewById<QMUIAlphaTextView>(R.id.tv_day).text.toString()
                ).c(PerpetualCalendarHourResp::class.java)
                .j(RxLife.c(this))
                .b({ resp ->
                    if (resp.code == 200) {
                        mAdapter.e0(resp.obj)
                    }
                }, {
                })
    }

    /**
     * Sets up a vertical list for the hour entries that queryHourList returns. Because init calls
     * this before either query, the adapter exists before any reply can arrive.
     */
    private fun initRecyclerView() {
        mAdapter = CalendarHourAdapter()
        findViewById<RecyclerView>(R.id.rvTimeData).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvTimeData).adapter = mAdapter
    }

    /**
     * Overwrites every label on each successful reply, so text from an earlier date does not stay
     * on screen once a new day loads.
     */
    private fun showCalendarModel(perpetualCalendarModel: PerpetualCalendarModel) {

        findViewById<TextView>(R.id.tvSuitable).text = perpetualCalendarModel.suitable
        findViewById<TextView>(R.id.tvAvoid).text = perpetualCalendarModel.avoid
        findViewById<TextView>(R.id.tvCell3).text = perpetualCalendarModel.fiveElements
        findViewById<TextView>(R.id.tvCell4).text = perpetualCalendarModel.pengzuTaboos
        findViewById<TextView>(R.id.tvCell5).text = perpetualCalendarModel.eclipticUnderworld
        findViewById<TextView>(R.id.tvCell6).text = perpetualCalendarModel.twelveValues
        findViewById<TextView>(R.id.tvCell7).text = perpetualCalendarModel.thoroughfare
        findViewById<TextView>(R.id.tvCell8).text = perpetualCalendarModel.fetalGodFormula
        findViewById<TextView>(R.id.tvCell9).text = perpetualCalendarModel.moslemCalendar
        findViewById<TextView>(R.id.tvCell10).text = perpetualCalendarModel.fiveElementsToday
        findViewById<TextView>(R.id.tvCell11).text = perpetualCalendarModel.luckyGod
        findViewById<TextView>(R.id.tvCell12).text = perpetualCalendarModel.demon
        findViewById<TextView>(R.id.tvCell13).text = perpetualCalendarModel.moon
        findViewById<TextView>(R.id.tvCell14).text = perpetualCalendarModel.sunMoonYellowScripture
        findViewById<TextView>(R.id.tvCell15).text = perpetualCalendarModel.mengZhongjiYue
        findViewById<TextView>(R.id.tvCell16).text = perpetualCalendarModel.nineStars
        findViewById<TextView>(R.id.tvCell17Title).text = perpetualCalendarModel.nineStars
        findViewById<TextView>(R.id.tvCell17).text = perpetualCalendarModel.lizao
    }
}
