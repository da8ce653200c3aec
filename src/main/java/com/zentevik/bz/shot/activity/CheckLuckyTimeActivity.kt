/*
 * Shows, for one chosen day, a calendar header and a good-or-bad rating for each hour slot, with
 * previous and next arrows to step through the slots. The chosen day is kept in currentDate as a
 * dotted year.month.day string. init and each date pick call loadData, which sends two separate
 * requests built from that string. The first response fills the header, and the second replaces
 * hourModels, which updateHourDetail then renders at timeIndex. timeIndex is shared by the arrows,
 * the slot label and the detail panel, and it is not reset when the day changes.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.galtarix.siue.R
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.entity.WelleVikResp
import com.zentevik.bz.shot.entity.PerpetualCalendarHourModel
import com.zentevik.bz.shot.entity.PerpetualCalendarHourResp
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.SexTextFormatter
import com.zentevik.bz.shot.util.VipUtils
import com.zentevik.bz.shot.util.click.setClick
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

/**
 * The suppression covers the string templates below that are set directly as view text.
 */
@SuppressLint("SetTextI18n")
class CheckLuckyTimeActivity : BaseActivity() {

    companion object Launcher {
        /**
         * Logged-in users get this screen opened when a context is given, and the click is
         * recorded under clickType even when context is null. Anyone else is sent to the login
         * screen, and no click is recorded.
         */
        fun launch(context: Context?, clickType: String) {
            if (UserManager.getUser().isLogin()) {
                context?.let {
                    it.startActivity<CheckLuckyTimeActivity>()
                }
                VipUtils.recordClick(clickType)
            } else {
                LoginIndexActivity.launch(context, false)
            }
        }
    }

    /**
     * Indexes both SexTextFormatter.getTimeDescList() and hourModels, which the code never checks
     * are the same length.
     */
    private var timeIndex = 0
    /**
     * Both requests and the date picker split this on "." and read three parts. Any other shape
     * fails with an index error, or with a number error in the picker.
     */
    private var currentDate = ""
    /**
     * Replaced only by a hour-list response with code 200.
     */
    private var hourModels = arrayListOf<PerpetualCalendarHourModel>()

    override fun getLayoutId(): Int = R.layout.activity_check_lucky_time

    override fun init() {

        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("选吉时")
        val error = findViewById<QMUITopBarLayout>(R.id.topBar).addRightTextButton("报错", R.id.top_bar_right_text)
        SexTextFormatter.setButtonIcon(mContext, error, R.mipmap.icon_error_feedback)

        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setClick(400) {
            finish()
        }

        error.setClick(400) {
            FeedbackCenterActivity.start(mContext)
        }


        // DateUtils must return the dotted form that loadHourList, loadWelleVik and showDatePicker
        // parse.
        currentDate = DateUtils.getDateByString()
        findViewById<TextView>(R.id.tvCurrentDate).text = currentDate

        loadData()

        bindClickListeners()
    }

    private fun loadData() {
        loadWelleVik()
        loadHourList()
    }

    /**
     * The year, month and day go out as separate text fields. After a pick they keep their zero
     * padding, for example "03".
     */
    private fun loadHourList() {
        val date = currentDate.split(".")
        val param = RxHttp.s("api/baZi/getPerpetualCalendarHourList")
        param.w("appid", "YOUR_APP_ID")
        param.w("year", date[0])
        param.w("month", date[1])
        param.w("day", date[2])
        param.c(PerpetualCalendarHourResp::class.java).to(RxLife.c(this))
            .subscribe({
                onHourListLoaded(it)
            }, {
                onHourListError(it)
            })
    }

    private fun onHourListError(it: Throwable) {
        hideLoading()
    }

    /**
     * A code other than 200 clears only the loading indicator, and the previous hourModels and
     * detail stay on screen.
     */
    private fun onHourListLoaded(it: PerpetualCalendarHourResp) {
        hideLoading()
        if (it.code == 200) {
            hourModels = it.obj
            updateHourDetail()
        }
    }

    private fun loadWelleVik() {
        // This indicator is hidden only by the hour-list callbacks. The success or failure of this
        // header request never clears it.
        showLoading("正在加载")
        val date = currentDate.split(".")
        val param = RxHttp.s("api/baZi/getAuspiciousDay")
        param.w("appid", "YOUR_APP_ID")
        param.w("userId", UserManager.getUser().getUserId())
        param.w("year", date[0])
        param.w("month", date[1])
        param.w("day", date[2])
        param.c(WelleVikResp::class.java).to(RxLife.c(this))
            .subscribe({
                showWelleVik(it)
            }, {
            })
    }

    /**
     * A code other than 200 leaves the old header text in place.
     */
    private fun showWelleVik(it: WelleVikResp) {
        if (it.code == 200) {
            findViewById<TextView>(R.id.tvDateTime).text = "${it.obj.year}年${it.obj.month}月${it.obj.day}日  ${it.obj.weekDesc}"
            findViewById<TextView>(R.id.tvLunarCalendarDay).text = "农历：${it.obj.lunarCalendarDay}"
        }
    }

    private fun bindClickListeners() {

        findViewById<TextView>(R.id.tvCurrentDate).setClick(400) {
            showDatePicker()
        }

        // Steps back with wrap-around over the label list. With five labels, index 0 becomes 4.
        findViewById<ImageView>(R.id.ivLastIndex).setClick(400) {
            timeIndex--
            if (timeIndex < 0) {
                timeIndex = SexTextFormatter.getTimeDescList().size - 1
            }
            findViewById<TextView>(R.id.tvTimeDesc).text = SexTextFormatter.getTimeDescList()[timeIndex]
            updateHourDetail()
        }

        // Steps forward with wrap-around. With five labels, index 4 goes back to 0.
        findViewById<ImageView>(R.id.ivNextIndex).setClick(400) {
            timeIndex++
            if (timeIndex >= SexTextFormatter.getTimeDescList().size) {
                timeIndex = 0
            }
            findViewById<TextView>(R.id.tvTimeDesc).text = SexTextFormatter.getTimeDescList()[timeIndex]
            updateHourDetail()
        }

    }

    private fun updateHourDetail() {
        // Returns early before the hour list arrives, or when timeIndex points past the end of
        // hourModels. The panel then keeps whatever it last showed.
        if (hourModels.isNullOrEmpty() || timeIndex < 0 || timeIndex >= hourModels.size) {
            return
        }
        // The panel becomes visible only once a valid entry exists, and it stays visible
        // afterwards.
        findViewById<ConstraintLayout>(R.id.viewDesc).visibility = View.VISIBLE
        val model = hourModels[timeIndex]
        findViewById<TextView>(R.id.tvTime).text = model.hourTitle
        findViewById<ImageView>(R.id.ivResult).setImageResource(model.jiStatusImageRes)
        findViewById<TextView>(R.id.tvDesc).text = model.getDesc(mContext)
        findViewById<TextView>(R.id.tvSuitable).text = model.hourSuitable
        findViewById<TextView>(R.id.tvAvoid).text = model.hourAvoid
    }

    private fun showDatePicker() {
        val picker = DatePicker(mActivity)
        picker.cancelView.setTextColor(ContextCompat.getColor(mContext, R.color.gray_95))
        picker.cancelView.setTextSize(16f)
        picker.okView.setTextColor(ContextCompat.getColor(mContext, R.color.black))
        picker.okView.setTextSize(16f)

        picker.wheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY)
        picker.wheelLayout.setDateFormatter(com.github.gzuliyujiang.wheelpicker.b.g_2())
        // Limits picks to 1902-01-01 through 2099-12-31, both inclusive.
        picker.wheelLayout.setRange(
            DateEntity.target(1902, 1, 1), DateEntity.target(2099, 12, 31)
        )
        // The default is parsed from the displayed text, which init and onDatePicked keep equal to
        // currentDate.
        val date = findViewById<TextView>(R.id.tvCurrentDate).text.toString().split(".")
        picker.wheelLayout.setDefaultValue(
            DateEntity.target(
                date[0].toInt(), date[1].toInt(), date[2].toInt()
            )
        )
        picker.setOnDatePickedListener { year, month, day ->
            onDatePicked(year, month, day)
        }
        picker.wheelLayout.setResetWhenLinkage(false)
        picker.show()
    }

    /**
     * Zero-pads month and day so that month 3 and day 5 become "03" and "05", matching the dotted
     * form. It then reloads both requests for the new day.
     */
    private fun onDatePicked(year: Int, month: Int, day: Int) {
        val monthStr = String.format("%02d", month)
        val dayStr = String.format("%02d", day)
        val newDate = "$year.$monthStr.$dayStr"
        currentDate = newDate
        findViewById<TextView>(R.id.tvCurrentDate).text = newDate
        loadData()
    }

}
