/*
 * Shows Five Movements and Six Qi readings for one calendar date, fetched from a server and
 * rendered into several text blocks and a list. init builds the top bar, sets today's date into
 * currentDate, prepares the list and calls fetchData. fetchData reads the year, month and day back
 * out of currentDate, posts them, and passes the reply to handleResponse, which stores the model
 * and calls bindModel to fill the views. The date picker rewrites currentDate and fetches again,
 * and the four description views open a detail screen with the matching analysis text from the
 * stored model.
 */
package com.galtarix.siue.activity

import android.content.Context
import android.widget.Checkable
import androidx.recyclerview.widget.LinearLayoutManager
import app.bazi.adapter.KeyValueAdapter
import app.account.user.session.UserManager
import app.common.core.util.DateUtils
import app.feedback.AlmanacHelper
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import app.rx.RxLifecycle
import com.galtarix.siue.R
import com.galtarix.siue.ad.AdActivity
import com.galtarix.siue.entity.WuYunLiuQiModel
import com.galtarix.siue.entity.WuYunLiuQiResp
import com.galtarix.siue.loginAndVip.ui.LoginIndexActivity
import com.blankj.utilcode.util.SpanUtils
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import kotlinx.android.synthetic.main.activity_wu_yun_liu_qi.*
import rxhttp.wrapper.param.RxHttp
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import common.core.res.ResUtils

/**
 * 五运六气
 */
class WuYunLiuQiActivity : AdActivity() {

    /**
     * Stays null until a reply with code 200 arrives, so description clicks before that open the
     * detail screen with the fallback text "暂无更多".
     */
    private var model: WuYunLiuQiModel? = null
    private var adapter: KeyValueAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_wu_yun_liu_qi
    }

    override fun init() {
        topBar.setTitle("五运六气")
        val backButton = topBar.addLeftBackImageButton()
        backButton.setOnClickListener {
            // 400ms 内的重复点击不处理
            val currentTimeMillis = System.currentTimeMillis()
            // A click passes only if more than 400 ms have passed since the last accepted one on
            // this view, or if the view is Checkable; for example, a last click at 1000 ms and a
            // new one at 1300 ms gives 300, so it is ignored and the stored time stays unchanged.
            if (currentTimeMillis - getLastClickTime(backButton) > 400L || backButton is Checkable) {
                setLastClickTime(backButton, currentTimeMillis)
                finish()
            }
        }
        val rightButton = topBar.addRightTextButton("报错", R.id.qmui_topbar_item_right)
        AlmanacHelper.setLeftIcon(mContext, rightButton, R.mipmap.icon_error_feedback)
        rightButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(rightButton) > 400L || rightButton is Checkable) {
                setLastClickTime(rightButton, currentTimeMillis)
                FeedbackCenterActivity.start(mContext)
            }
        }

        // fetchData and showDatePicker both parse this string, so it must hold the full "年 月 日"
        // form before fetchData runs just below.
        currentDate = DateUtils.getCurrentDate("yyyy年MM月dd日")
        tvCurrentDate.text = currentDate

        // 初始化 RecyclerView
        setupRecyclerView()

        // 获取数据
        fetchData()

        // 设置日期点击事件
        val dateView = tvCurrentDate
        dateView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(dateView) > 400L || dateView is Checkable) {
                setLastClickTime(dateView, currentTimeMillis)
                showDatePicker()
            }
        }
        val yearDescView = tvYearDesc
        yearDescView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(yearDescView) > 400L || yearDescView is Checkable) {
                setLastClickTime(yearDescView, currentTimeMillis)
                WuYunLiuQiDetailActivity.start(mContext, "全年运气解析", model?.yearAnalysis ?: "暂无更多")
            }
        }
        val yunQiDescView = tvYunQiDesc
        yunQiDescView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(yunQiDescView) > 400L || yunQiDescView is Checkable) {
                setLastClickTime(yunQiDescView, currentTimeMillis)
                WuYunLiuQiDetailActivity.start(mContext, "运气解析", model?.yunqiAnalysis ?: "暂无更多")
            }
        }
        val wuYunDescView = tvWuYunDesc
        wuYunDescView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(wuYunDescView) > 400L || wuYunDescView is Checkable) {
                setLastClickTime(wuYunDescView, currentTimeMillis)
                WuYunLiuQiDetailActivity.start(mContext, "五运解析", model?.wuyunAnalysis ?: "暂无更多")
            }
        }
        val liuQiDescView = tvLiuQiDesc
        liuQiDescView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(liuQiDescView) > 400L || liuQiDescView is Checkable) {
                setLastClickTime(liuQiDescView, currentTimeMillis)
                WuYunLiuQiDetailActivity.start(mContext, "六气解析", model?.liuqiAnalysis ?: "暂无更多")
            }
        }
    }

    /**
     * 初始化 RecyclerView
     */
    private fun setupRecyclerView() {
        // The adapter is kept in a field because bindModel later replaces its rows with the parsed
        // five-movement entries.
        adapter = KeyValueAdapter()
        rvWuYun.layoutManager = LinearLayoutManager(this)
        rvWuYun.adapter = adapter
    }

    /**
     * The picker is queued with post, so it opens on a later pass of the main thread rather than
     * from inside this callback.
     */
    override fun onAdSkipped() {
        //打开选择日期弹窗
        topBar.post {
            showDatePicker()
        }
    }

    private fun fetchData() {
        showNonCancelableLoading("正在加载")
        // Each Chinese date unit becomes a dot, so "YYYY年MM月DD日" turns into "YYYY.MM.DD.", which
        // splits into four parts with an empty last one; only indexes 0 to 2 are sent, with the
        // leading zeros kept.
        val ymd = currentDate.replace("年", ".").replace("月", ".").replace("日", ".").split(".")
        val request = RxHttp.post("api/baZi/getWuYunLiuQi")
        request.addParam("appid", "YOUR_APP_ID")
        request.addParam("userId", UserManager.getInstance().getUserId())
        request.addParam("year", ymd[0])
        request.addParam("month", ymd[1])
        request.addParam("day", ymd[2])
        // The body is parsed into WuYunLiuQiResp and the subscription is tied to this activity
        // through RxLifecycle; success goes to handleResponse and any thrown error goes to
        // handleError.
        request.asClass(WuYunLiuQiResp::class.java)
            .to(RxLifecycle.bindLifecycle<WuYunLiuQiResp>(this))
            .subscribe({
                handleResponse(this, it)
            }, {
                handleError(this, it)
            })
    }

    /**
     * 处理响应数据的通用逻辑
     */
    private fun handleResponse(
        activity: WuYunLiuQiActivity,
        resp: WuYunLiuQiResp
    ) {
        activity.dismissLoading()
        // Only code 200 replaces the model, and it is stored before bindModel so the detail clicks
        // read the same data the views show; any other code shows the server message and leaves
        // the earlier data on screen.
        if (resp.code == 200) {
            activity.model = resp.obj
            activity.bindModel(resp.obj)
        } else {
            activity.toast(resp.msg)
        }
    }

    /**
     * 处理错误的通用逻辑
     */
    private fun handleError(
        activity: WuYunLiuQiActivity,
        e: Throwable
    ) {
        // The loading dialog is closed and a message tells the user the request failed.
        activity.dismissLoading()
        activity.toast("加载失败，请稍后重试")
    }


    private fun bindModel(model: WuYunLiuQiModel) {
        //黄历日期
        tvHarmoniousCalendar.text = model.nongLi
        //运气模块顶部
        val spanUtils = SpanUtils()
        // In SpanUtils, a style set after append applies to the segment just appended, so each
        // label is drawn in the title color and the value that follows keeps the default color.
        spanUtils.append("中 中运（岁运）：")
        spanUtils.setForegroundColor(ResUtils.getColor(mContext, R.color.color_title))
        spanUtils.append(model.zhongYun)
        // Each appendLine() closes one labelled line, so the three entries appear as separate
        // lines; create() finishes the text.
        spanUtils.appendLine()
        spanUtils.append("上 客气（全年）司天之气：")
        spanUtils.setForegroundColor(ResUtils.getColor(mContext, R.color.color_title))
        spanUtils.append(model.siTian)
        spanUtils.appendLine()
        spanUtils.append("下 客气（后半年）在泉之气：")
        spanUtils.setForegroundColor(ResUtils.getColor(mContext, R.color.color_title))
        spanUtils.append(model.zaiQuan)
        tvYearYunQi.text = spanUtils.create()

        //运气模块1
        val spanUtils1 = SpanUtils()
        // This block uses the same pattern of colored label, plain value and line break as the
        // block above, for the main-or-subordinate, favourable-or-adverse and assimilation
        // entries.
        spanUtils1.append("运气主从：")
        spanUtils1.setForegroundColor(ResUtils.getColor(mContext, R.color.color_title))
        spanUtils1.append(model.yunQiZhuCong)
        spanUtils1.appendLine()
        spanUtils1.append("运气顺逆：")
        spanUtils1.setForegroundColor(ResUtils.getColor(mContext, R.color.color_title))
        spanUtils1.append(model.yunQiShunNi)
        spanUtils1.appendLine()
        spanUtils1.append("运气同化：")
        spanUtils1.setForegroundColor(ResUtils.getColor(mContext, R.color.color_title))
        spanUtils1.append(model.yunQiTonHua)
        tvYunQi.text = spanUtils1.create()

        //五运
        val list = mutableListOf<String>()
        // The text is split on ";" and empty pieces are dropped, so "a;b;" yields two rows, and an
        // empty string yields an empty list.
        val split = model.wuyun.split(";")
        for (str in split) {
            if (str.isNotEmpty()) {
                list.add(str)
            }
        }
        adapter?.setNewData(list)

        //六气
        val spanUtils2 = SpanUtils()
        // Each line is split on the ASCII ":" and shown with a full-width "：". Lines with no colon
        // give one piece and are skipped. Only the first two pieces are used, so "k:v:w" shows
        // "k：v". Every kept line ends with appendLine, so the text ends with a line break.
        val split1 = model.liuqi.split("\n")
        for (str in split1) {
            val split2 = str.split(":")
            if (split2.isNotEmpty()) {
                if (split2.size >= 2) {
                    spanUtils2.append(split2[0] + "：")
                    spanUtils2.setForegroundColor(ResUtils.getColor(mContext, R.color.color_title))
                    spanUtils2.append(split2[1])
                    spanUtils2.appendLine()
                }
            }
        }
        tvLiuQi.text = spanUtils2.create()
    }

    /**
     * This holds the selected date in "yyyy年MM月dd日" form. It is the only place the date is kept,
     * and both the request and the picker's default value are read from it.
     */
    private var currentDate = ""

    /**
     * 显示日期选择器
     */
    private fun showDatePicker() {
        val picker = DatePicker(this)
        picker.cancelView.setTextColor(ResUtils.getColor(mContext, R.color.color_title))
        picker.cancelView.textSize = 16f
        picker.okView.setTextColor(ResUtils.getColor(mContext, R.color.color_main))
        picker.okView.textSize = 16f
        picker.wheelLayout.setDateMode(0)
        picker.wheelLayout.setDateFormatter(UnitDateFormatter())
        // The picker allows dates from 1900-02-01 to 2099-12-31, and its default is parsed from
        // currentDate with toInt, which needs the three numeric parts produced by the split below.
        picker.wheelLayout.setRange(DateEntity.target(1900, 2, 1), DateEntity.target(2099, 12, 31))
        val split = currentDate.replace("年", ".").replace("月", ".").replace("日", ".").split(".")
        picker.wheelLayout.setDefaultValue(
            DateEntity.target(
                split[0].toInt(),
                split[1].toInt(),
                split[2].toInt()
            )
        )
        // Month and day are zero-padded so the rebuilt string keeps the format that fetchData
        // parses; for example, month 3 and day 5 become "03" and "05". The label is updated and
        // the data fetched again for the new date.
        picker.setOnDatePickedListener { year: Int, month: Int, day: Int ->
            val monthStr = String.format("%02d", month) // 将月份和日期格式化为两位数
            val dayStr = String.format("%02d", day)
            currentDate = "$year" + "年" + monthStr + "月" + dayStr + "日"
            tvCurrentDate.text = currentDate
            fetchData()
        }
        picker.wheelLayout.setResetWhenLinkage(false)
        picker.show()
    }

    companion object Launcher {
        /**
         * 静态方法，方便启动该Activity
         */
        fun start(context: Context?, clickType: String) {
            // A logged-in user opens this screen only when a context is given. Otherwise the login
            // page is started with the same, possibly null, context.
            if (UserManager.getInstance().isLoggedIn()){
                if (context != null) {
                    context.startActivity<WuYunLiuQiActivity>()
                }
            }else{
                LoginIndexActivity.startLoginPage(context, false)
            }
        }
    }
}
