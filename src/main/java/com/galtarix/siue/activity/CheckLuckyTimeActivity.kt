/*
 * Lets a logged-in user pick a day and step through its hour slots to see whether each hour is
 * favourable, with suitable and avoided activities. `init` sets the date text and triggers
 * `refreshData`. `refreshData` fires two independent requests for the day header and the hour
 * list. Both requests parse the shared `currentDate` string. The arrow buttons move `mTimeIndex`,
 * and `updateView` renders the hour model at that index once the list has loaded. Picking a new
 * date rewrites `currentDate` and reloads both requests.
 */
package com.galtarix.siue.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galtarix.siue.R
import com.galtarix.siue.ad.AdActivity
import com.galtarix.siue.entity.WelleVikResp
import com.galtarix.siue.entity.PerpetualCalendarHourModel
import com.galtarix.siue.entity.PerpetualCalendarHourResp
import com.galtarix.siue.loginAndVip.ui.LoginIndexActivity
import com.galtarix.siue.util.FuncSwitchUtils
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import app.account.user.session.UserManager
import app.common.core.util.DateUtils
import app.feedback.AlmanacHelper
import app.bazi.util.view.singleClick
import org.jetbrains.anko.internals.AnkoInternals
import rxhttp.wrapper.param.RxHttp
import io.reactivex.rxjava3.functions.Consumer
import app.rx.RxLifecycle
import common.core.res.ResUtils
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter

@SuppressLint("SetTextI18n")
class CheckLuckyTimeActivity : AdActivity() {
    /**
     * Index of the hour slot being shown, shared by the arrow handlers and `updateView`. It
     * survives date changes, so the same slot is shown for the newly loaded day.
     */
    private var mTimeIndex = 0
    /**
     * Held as dot-separated year, month and day. Every reader splits it on "." and uses parts 0 to
     * 2.
     */
    private var currentDate = ""

    private var listHourModel = arrayListOf<PerpetualCalendarHourModel>()


    companion object {
        // Opens the screen only for logged-in users. The click type is recorded whenever the user
        // is logged in, even if `context` is null and nothing is launched. Otherwise the login
        // page opens instead.
        fun start(context: Context? , clickType:String){
            if (UserManager.getInstance().isLoggedIn()){
                if (context != null) {
                    AnkoInternals.internalStartActivity(context, CheckLuckyTimeActivity::class.java, emptyArray())
                }
                FuncSwitchUtils.recordFuncUse(clickType)
            }else{
                LoginIndexActivity.startLoginPage(context,false)
            }
        }
    }


    override fun getLayoutId() = R.layout.activity_check_lucky_time

    override fun init() {
        val topBar: QMUITopBarLayout = findViewById(R.id.topBar)
        topBar.setTitle("选吉时")
        topBar.addLeftBackImageButton().singleClick { finish() }

        val rightBtn: Button =
                topBar.addRightTextButton("报错", R.id.topbar_feedback)
        AlmanacHelper.setLeftIcon(mContext, rightBtn, R.drawable.icon_feedback)
        rightBtn.singleClick { FeedbackCenterActivity.start(mContext) }

        currentDate = DateUtils.getDateByString()
        findViewById<TextView>(R.id.tvCurrentDate).text = currentDate
        refreshData()
        setupClicks()
    }

    private fun setupClicks() {
        val tvCurrentDate = findViewById<TextView>(R.id.tvCurrentDate)
        tvCurrentDate.singleClick { showDatePicker() }


        val ivLastIndex = findViewById<ImageView>(R.id.ivLastIndex)
        // Steps back with wrap-around. If `getHourNames` has n entries, pressing this at index 0
        // moves to n-1.
        ivLastIndex.singleClick {
            mTimeIndex--
            if (mTimeIndex < 0) {
                mTimeIndex = AlmanacHelper.getHourNames().size - 1
            }
            findViewById<TextView>(R.id.tvTimeDesc).text = AlmanacHelper.getHourNames()[mTimeIndex]
            updateView()
        }

        val ivNextIndex = findViewById<ImageView>(R.id.ivNextIndex)
        // Steps forward and wraps from the last name back to 0.
        ivNextIndex.singleClick {
            mTimeIndex++
            if (mTimeIndex >= AlmanacHelper.getHourNames().size) {
                mTimeIndex = 0
            }
            findViewById<TextView>(R.id.tvTimeDesc).text = AlmanacHelper.getHourNames()[mTimeIndex]
            updateView()
        }
    }


    /**
     * Does nothing until the hour list has loaded, or when the index falls outside that list. The
     * description panel therefore keeps its previous contents, or stays in its layout state, until
     * valid data arrives.
     */
    private fun updateView() {
        if (listHourModel.isEmpty()) {
            return
        }
        if (mTimeIndex < 0 || mTimeIndex >= listHourModel.size) {
            return
        }
        val conViewDesc = findViewById<ConstraintLayout>(R.id.viewDesc)
        // Shown on the first successful render.
        conViewDesc.visibility = View.VISIBLE
        val currentHourModel = listHourModel[mTimeIndex]

        findViewById<TextView>(R.id.tvTime).text = currentHourModel.hourTitle

        val ivResult = findViewById<ImageView>(R.id.ivResult)
        ivResult.setImageResource(currentHourModel.getJiStatusImageRes())

        val tvDesc = findViewById<TextView>(R.id.tvDesc)
        tvDesc.text = currentHourModel.getDesc(mContext)

        findViewById<TextView>(R.id.tvSuitable).text = currentHourModel.hourSuitable
        findViewById<TextView>(R.id.tvAvoid).text = currentHourModel.hourAvoid
    }


    /**
     * The year, month and day come from `currentDate`, so it must hold three dot-separated parts
     * or indexing throws.
     */
    private fun requestHourList() {
        val split = currentDate.split(".")
        val request = RxHttp.request("api/baZi/getPerpetualCalendarHourList")
        request.addParam("appid", "YOUR_APP_ID")
        request.addParam("year", split[0])
        request.addParam("month", split[1])
        request.addParam("day", split[2])
        request.execute(PerpetualCalendarHourResp::class.java)
            .to(RxLifecycle.bind(this))
            .subscribe(Consumer<PerpetualCalendarHourResp>{ hourData->
                hideLoading()
                // Any non-200 code keeps the old list and display.
                if (hourData.code!=200){
                    return@Consumer
                }
                // Replaces the whole list, then re-renders the current `mTimeIndex` against the
                // new day.
                listHourModel = hourData.obj
                updateView()
            },Consumer<Throwable>{
                hideLoading()
            })
    }


    private fun showDatePicker() {
        val picker = DatePicker(mActivity)
        picker.cancelView.setTextColor(ResUtils.getColor(mContext, R.color.text_tertiary))
        picker.cancelView.textSize = 16f
        picker.okView.setTextColor(ResUtils.getColor(mContext, R.color.criticalColor))
        picker.okView.textSize = 16f
        val wheelLayout = picker.wheelLayout
        wheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY)
        wheelLayout.setDateFormatter(UnitDateFormatter())
        // The selectable range is bounded to years 1902 through 2099.
        wheelLayout.setRange(DateEntity.target(1902, 1, 1), DateEntity.target(2099, 12, 31))
        // The initial wheel value is parsed from the shown date text, which mirrors `currentDate`.
        val split = findViewById<TextView>(R.id.tvCurrentDate).text.toString().split(".")
        wheelLayout.setDefaultValue(
            DateEntity.target(split[0].toInt(), split[1].toInt(), split[2].toInt())
        )
        picker.setOnDatePickedListener { year, month, day ->
            val monthStr = String.format("%02d", month)
            val dayStr = String.format("%02d", day)
            currentDate = "$year.$monthStr.$dayStr"
            findViewById<TextView>(R.id.tvCurrentDate).text = currentDate
            refreshData()
        }
        // The wheels are told not to reset when a linked wheel changes.
        picker.getWheelLayout().setResetWhenLinkage(false)
        picker.show()
    }

    /**
     * The day request runs first so its `showLoading` call precedes the hour request, which is the
     * one that hides the dialog on success.
     */
    private fun refreshData() {
        requestLuckyDays()
        requestHourList()
    }


    private fun requestLuckyDays() {
        // Opened here. On this request's success path nothing closes it; only the error consumer
        // here or either consumer in `requestHourList` does.
        showLoading("正在加载")
        val split = currentDate.split(".")
        val request = RxHttp.request("api/baZi/getAuspiciousDay")
        request.addParam("appid", "YOUR_APP_ID")
        request.addParam("userId", UserManager.getInstance().getUserId())
        request.addParam("year", split[0])
        request.addParam("month", split[1])
        request.addParam("day", split[2])
        // A failed day request is handled by the error consumer, which hides the loading dialog.
        request.execute(WelleVikResp::class.java)
            .to(RxLifecycle.bind(this))
            .subscribe(Consumer<WelleVikResp>{ infoResp->
                if (infoResp.code!=200){
                    return@Consumer
                }
                val welleVik = infoResp.obj
                // The header joins the Gregorian year, month and day with the weekday text from
                // `getWeekDesc`.
                findViewById<TextView>(R.id.tvDateTime).text ="${welleVik.year}年${welleVik.month}月${welleVik.day}日  ${welleVik.getWeekDesc()}"
                findViewById<TextView>(R.id.tvLunarCalendarDay).text = "农历：${welleVik.lunarCalendarDay}"
            },Consumer<Throwable>{
                hideLoading()
            })
    }
}
