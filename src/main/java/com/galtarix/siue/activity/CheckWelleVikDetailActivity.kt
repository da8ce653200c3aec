/*
 * Shows a list of auspicious days for one category and date, fetched from a backend form post. The
 * date and category arrive as intent extras put there by start, which sends users who are not
 * logged in to the login page instead. init checks both extras, then sets up the list and requests
 * the data. The response fills the adapter, and any failure is shown as a toast.
 */
package com.galtarix.siue.activity

import android.content.Context
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.bazi.adapter.WelleVikAdapter
import app.account.user.session.UserManager
import app.feedback.AlmanacHelper
import app.bazi.util.view.singleClick
import app.rx.RxLifecycle
import com.galtarix.siue.R
import com.galtarix.siue.ad.AdActivity
import com.galtarix.siue.entity.WelleVikListResp
import com.galtarix.siue.loginAndVip.ui.LoginIndexActivity
import kotlinx.android.synthetic.main.activity_check_lucky_day_detail.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

class CheckWelleVikDetailActivity : AdActivity() {

    private var selectDate: String = ""
    private var luckyType = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_check_lucky_day_detail
    }

    /**
     * If either extra is missing, the toast shows and init returns early, so the list is never set
     * up and no request is sent.
     */
    override fun init() {
        topBar.addLeftBackImageButton().singleClick { finish() }
        val rightBtn = topBar.addRightTextButton("报错", R.id.topbar_right_button_feedback)
        AlmanacHelper.setLeftIcon(mContext, rightBtn, R.mipmap.icon_error_feedback)
        rightBtn.singleClick { FeedbackCenterActivity.start(mContext) }

        selectDate = intent.getStringExtra(KEY_DATE) ?: ""
        if (selectDate.isEmpty()) {
            Toast.makeText(this,"请重新选择日期", Toast.LENGTH_SHORT).show()
            return
        }
        luckyType = intent.getStringExtra(KEY_TYPE) ?: ""
        if (luckyType.isEmpty()) {
            Toast.makeText(this,"未获取到分类", Toast.LENGTH_SHORT).show()
            return
        }
        topBar.setTitle(luckyType)
        initRecyclerView()
        loadLuckyDays()
    }
    /**
     * Only assigned in initRecyclerView, so loadLuckyDays must run after it or this lateinit read
     * throws.
     */
    private lateinit var mAdapterDay: WelleVikAdapter

    private fun initRecyclerView() {
        mAdapterDay = WelleVikAdapter()
        rvWelleVik.layoutManager = LinearLayoutManager(mContext)
        rvWelleVik.adapter = mAdapterDay
    }
    private fun loadLuckyDays() {
        showLoading("正在加载")
        // the selected date is passed as "year.month.day"
        val dateParts = selectDate.split(".")
        val request = RxHttp.postForm("api/baZi/getAuspiciousDayList")
        request.add("appid", "YOUR_APP_ID")
        request.add("userId", UserManager.getInstance().userId)
        request.add("year", dateParts[0])
        request.add("month", dateParts[1])
        request.add("day", dateParts[2])
        request.add("suitable", luckyType)
        request.asClass(WelleVikListResp::class.java)
                .to(RxLifecycle.bind(this))
                .subscribe({ resp ->
                    dismissLoading()
                    // A reply counts as success only when its code is 200; setList replaces
                    // whatever the adapter held before.
                    if (resp.code == 200) {
                        val data = resp.obj
                        mAdapterDay.setList(data)
                    } else {
                        Toast.makeText(this,"获取数据失败啦：" + resp.msg, Toast.LENGTH_SHORT).show()
                    }
                }, {
                    // Network or parse errors also dismiss the loading dialog, so it never stays
                    // open after a failure.
                    dismissLoading()
                    Toast.makeText(this,"获取数据失败啦", Toast.LENGTH_SHORT).show()
                })
    }

    companion object {
        private const val KEY_DATE = "key_date"
        private const val KEY_TYPE = "key_type"

        fun start(context: Context, type: String, selectDate: String) {
            // A user who is not logged in is sent to the login page; the chosen type and date are
            // not kept.
            if (UserManager.getInstance().isLoggedIn) {
                context.startActivity<CheckWelleVikDetailActivity>(
                        KEY_TYPE to type, KEY_DATE to selectDate)
            } else {
                LoginIndexActivity.startLoginPage(context, false)
            }
        }
    }
}
