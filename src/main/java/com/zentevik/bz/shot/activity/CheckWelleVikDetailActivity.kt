/*
 * Shows a list of days fetched from the server for a date and a category passed in by the caller.
 * The companion's start method opens this screen only for logged-in users and passes the category
 * and date as intent extras; other users are sent to the login screen instead. init wires the two
 * top-bar buttons, reads and checks both extras, and builds the list adapter before sending the
 * request, so the response always has an adapter to fill. The request sends the user id, the
 * category and the date split into year, month and day, and fills the list only when the reply
 * code is 200.
 */
package com.zentevik.bz.shot.activity

import android.content.Context
import android.widget.Checkable
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtarix.siue.R
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.adapter.WelleVikAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.entity.WelleVikListResp
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.UiHelper
import com.zentevik.bz.shot.util.click.lastClickTime
import kotlinx.android.synthetic.main.activity_check_lucky_day_detail.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import rxhttp.wrapper.param.RxHttp

class CheckWelleVikDetailActivity : BaseActivity() {
    /**
     * Created in setupRecyclerView, which init calls before requestLuckyDays, so the response
     * callbacks never see it uninitialised.
     */
    private lateinit var mAdapterDay: WelleVikAdapter
    private var type: String = ""
    private var selectDate: String = ""
    override fun init() {
        val backButton = topBar.addLeftBackImageButton()
        backButton.setOnClickListener {
            // Ignores taps repeated within 400 ms
            val currentTimeMillis = System.currentTimeMillis()
            // Checkable views skip the 400 ms window; lastClickTime is kept per view, so the back
            // and right buttons are timed separately.
            if (currentTimeMillis - backButton.lastClickTime > 400L || backButton is Checkable) {
                backButton.lastClickTime = currentTimeMillis
                finish()
            }
        }
        val rightBtn = topBar.addRightTextButton("报错", R.id.top_bar_right_text)
        UiHelper.setButtonIcon(mContext, rightBtn, R.mipmap.icon_error_feedback)
        rightBtn.setOnClickListener {
            // Ignores taps repeated within 400 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - rightBtn.lastClickTime > 400L || rightBtn is Checkable) {
                rightBtn.lastClickTime = currentTimeMillis
                FeedbackCenterActivity.start(mContext)
            }
        }
        selectDate = intent.getStringExtra("key_date") ?: ""
        // A missing or empty extra stops init here, leaving the screen open with no title, no list
        // and no request.
        if (selectDate.isEmpty()) {
            Toast.makeText(this, "请重新选择日期", Toast.LENGTH_SHORT).show()
            return
        }
        type = intent.getStringExtra("key_type") ?: ""
        if (type.isEmpty()) {
            Toast.makeText(this, "未获取到分类", Toast.LENGTH_SHORT).show()
            return
        }
        // The category is both the page title and the suitable value sent to the server.
        topBar.setTitle(type)
        setupRecyclerView()
        requestLuckyDays()
    }

    override fun getLayoutId() = R.layout.activity_check_lucky_day_detail

    private fun setupRecyclerView() {
        mAdapterDay = WelleVikAdapter()
        rvWelleVik.layoutManager = LinearLayoutManager(mContext)
        rvWelleVik.adapter = mAdapterDay
    }

    private fun requestLuckyDays() {
        showLoading("正在加载")
        // Expects the year.month.day form: "a.b.c" splits into three parts, and indexes 0, 1 and 2
        // become year, month and day.
        val selectDays = selectDate.split(".")
        RxHttp.postForm("api/baZi/getAuspiciousDayList")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().getUserId())
            .add("year", selectDays[0])
            .add("month", selectDays[1])
            .add("day", selectDays[2])
            .add("suitable", type)
            .asClass(WelleVikListResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                // Both callbacks hide the loader first; a non-200 code shows the server's msg,
                // while a thrown error shows the exception's message.
                stopLoading()
                if (it.code == 200) {
                    mAdapterDay.setList(it.obj)
                } else {
                    toast("获取数据失败啦：" + it.msg)
                }
            }, {
                stopLoading()
                toast("获取数据失败啦：" + it.message)
            })
    }

    companion object {
        fun start(context: Context, type: String, selectDate: String) {
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<CheckWelleVikDetailActivity>(
                    "key_type" to type,
                    "key_date" to selectDate,
                )
            } else {
                // Callers who are not logged in go to login instead, and type and selectDate are
                // not passed on.
                LoginIndexActivity.start(context, false)
            }
        }
    }
}
