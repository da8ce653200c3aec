/*
 * Builds the About screen. init sets up the title bar, a version label, optional customer-service
 * text and a long-press action on the logo, then calls initFuncList and fetchDictCode.
 * initFuncList shows four string resource ids as tappable rows that open agreement or privacy
 * screens, and wires the copy button to tvOfficialUrl. fetchDictCode loads the official site
 * address into tvOfficialUrl asynchronously, so the copy button gets the loaded address only once
 * that response has arrived.
 */
package com.galtarix.siue.activity

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.bazi.adapter.BadgeAdapter
import app.account.user.session.AppConfig
import app.feedback.AlmanacHelper
import app.feedback.WeatherHttpInitializer
import app.bazi.util.view.singleClick
import app.rx.RxLifecycle
import com.galtarix.siue.App
import com.galtarix.siue.R
import com.galtarix.siue.base.BaseActivity
import com.galtarix.siue.entity.DictCodeBean
import com.galtarix.siue.util.FuncSwitchUtils
import kotlinx.android.synthetic.main.activity_about_us.*
import rxhttp.wrapper.param.RxHttp

class AboutUsActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    /**
     * Assigned in initFuncList; the click listener reads items back through it, so it must be set
     * before any row can be tapped.
     */
    lateinit var mAdapter: BadgeAdapter

    /**
     * 查询字典值：官网地址
     */
    fun fetchDictCode() {
        showLoading("加载中")
        val request = RxHttp.get("api/sysDictionary/apiGetDictCode")
        request.addParam("type", "ba_zi_pai_pan_bao")
        request.asClass(DictCodeBean::class.java)
            .to(RxLifecycle.bindLifecycle(this))
            .subscribe({
                // The address is shown only when the code is 200 and dictCode is non-empty. Any
                // other code, an empty value or a request error (the second lambda) hides the
                // whole official-link row, and every branch dismisses the loading dialog shown
                // above.
                if (it.code == 200 && it.`object`.dictCode.isNotEmpty()) {
                    hideLoading()
                    tvOfficialUrl.text = it.`object`.dictCode
                } else {
                    hideLoading()
                    viewOfficialLink.visibility = View.GONE
                }
            }, {
                hideLoading()
                viewOfficialLink.visibility = View.GONE
            })
    }

    @SuppressLint("SetTextI18n")
    override fun init() {


        topBar.setTitle("关于我们")
        topBar.addLeftBackImageButton().singleClick {
            finish()
        }
        // The version is a fixed string plus urlSuffix: "V2.0.3" when the stored base URL equals
        // server_base_url, otherwise "V2.0.3-CS".
        tv_app_version.text ="V2.0.3"+urlSuffix
        // Comparing with == true makes a null loaded value behave like false, which hides both
        // service lines.
        if (AppConfig.loaded == true) {
            tv_customer_service.visibility = View.VISIBLE
            tv_service_des.visibility = View.VISIBLE
            tv_customer_service.text = "客服QQ: ${AppConfig.qqNumber}"
            tv_service_des.text = "客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！"
        } else {
            tv_customer_service.visibility = View.GONE
            tv_service_des.visibility = View.GONE
        }
        ivLogo.setOnLongClickListener {
            if (FuncSwitchUtils.isShowFunc()) {
                AlmanacHelper.navigateIfLoggedIn(mContext)
            }
            // Returning false leaves the long press unconsumed.
            false
        }
        initFuncList()
        fetchDictCode()
    }

    // 服务器地址不是默认设置时，版本号追加 -CS 后缀
    val urlSuffix
        get() = if (WeatherHttpInitializer.baseUrl(this) == getString(R.string.server_base_url)) {
            ""
        } else {
            "-CS"
        }

    /**
     * 【功能】列表初始化
     *
     */
    fun initFuncList() {

        val funcBeanList = arrayListOf(
            R.string.about_user_agreement,
            R.string.about_privacy,
            R.string.about_user_info_collect,
            R.string.about_privacy_sdk
        )
        mAdapter = BadgeAdapter(funcBeanList)

        mAdapter.setOnItemClickListener { _, _, position ->
            when (mAdapter.getItem(position) as Int?) {
                R.string.about_user_agreement -> {
                    // 用户协议
                    PrivacyActivity.start(mContext, 1)
                }
                R.string.about_privacy -> {
                    // 隐私政策
                    PrivacyActivity.start(mContext, 0)
                }
                R.string.about_user_info_collect -> {
                    // 个人信息收集清单
                    UserInfoCollectActivity.start(mContext)
                }
                R.string.about_privacy_sdk -> {
                    // 第三方信息共享清单
                    PrivacyActivity.start(mContext, 3)
                }
            }
        }

        rvAboutFunc.layoutManager = LinearLayoutManager(mContext)
        (rvAboutFunc.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rvAboutFunc.adapter = mAdapter
        
        // Copies whatever tvOfficialUrl currently displays, which is not the loaded address until
        // fetchDictCode succeeds.
        ivCopyLink.singleClick {
            val str = tvOfficialUrl.text.toString()
            App.getInstance().copyToClipboard(str)
        }

    }

}
