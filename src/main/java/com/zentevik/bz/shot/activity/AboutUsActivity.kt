/*
 * Builds the About Us screen: a title bar with a debounced back button, a version label, optional
 * customer-service text, a list of four policy entries and an official-link row. init wires the
 * views, then setupFunctionList fills the list and hooks the copy button, and loadOfficialUrl
 * fetches the link text from the dictionary endpoint. Either outcome of that request clears the
 * loading indicator, and only a usable response fills tvOfficialUrl; anything else hides the link
 * row.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.galtarix.siue.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.adapter.ActivityFuncAdapter
import com.zentevik.bz.shot.common.BaseActivity
import com.zentevik.bz.shot.entity.DictCodeBean
import com.zentevik.bz.shot.user.AppConfig
import com.zentevik.bz.shot.util.UiHelper
import com.zentevik.bz.shot.util.VipUtils
import com.zentevik.bz.shot.util.click.ClickUtils
import rxhttp.wrapper.param.RxHttp

class AboutUsActivity : BaseActivity() {

    /**
     * Assigned in setupFunctionList; onFuncItemClick reads items back through this field, so it
     * must be set before any list tap.
     */
    private lateinit var adapter: ActivityFuncAdapter

    // Suffix shown after the version when the base URL is not the default server
    private fun getUrlSuffix(): String {
        return if ("http://203.0.113.10/m/".contains("203.0.113.10")) {
            ""
        } else {
            "-CS"
        }
    }

    private fun loadOfficialUrl() {
        // Each of the two callbacks below calls hideLoading, so neither path leaves the indicator
        // on screen.
        showLoading("加载中")
        val request = RxHttp.s("api/sysDictionary/apiGetDictCode")
        request.w("type", "ba_zi_pai_pan_bao")
        request.c(DictCodeBean::class.java)
            .j(RxLife.c(this))
            .subscribe(
                { response -> onOfficialUrlLoaded(response) },
                { error -> onOfficialUrlError(error) }
            )
    }

    private fun onOfficialUrlLoaded(response: DictCodeBean) {
        // Both checks are needed: a 200 with an empty dictCode is handled like a failure and hides
        // the row rather than showing a blank link.
        if (response.code == 200 && response.`object`.dictCode.isNotEmpty()) {
            hideLoading()
            findViewById<TextView>(R.id.tvOfficialUrl).text = response.`object`.dictCode
        } else {
            hideLoading()
            findViewById<LinearLayout>(R.id.viewOfficialLink).visibility = View.GONE
        }
    }

    private fun onOfficialUrlError(error: Throwable) {
        hideLoading()
        findViewById<LinearLayout>(R.id.viewOfficialLink).visibility = View.GONE
    }

    private fun onLogoLongClick(v: View?): Boolean {
        if (VipUtils.isVip()) {
            UiHelper.show(mContext)
        }
        // Returning false leaves the long press unconsumed; UiHelper.show runs only for VIP users.
        return false
    }

    private fun setupFunctionList() {
        // List order sets display order, but clicks are matched by resource ID rather than
        // position, so entries can be reordered without changing onFuncItemClick.
        val items = arrayListOf<Int>()
        items.add(R.mipmap.icon_set_privacy_policy)
        items.add(R.mipmap.icon_set_policy_sdk_list)
        items.add(R.mipmap.icon_set_policy_user_info)
        items.add(R.mipmap.icon_set_user_agreement)

        adapter = ActivityFuncAdapter(items)
        adapter.k0 { adapter, view, position ->
            onFuncItemClick(adapter, view, position)
        }

        findViewById<RecyclerView>(R.id.rvAboutFunc).layoutManager = LinearLayoutManager(mContext)
        (findViewById<RecyclerView>(R.id.rvAboutFunc).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        findViewById<RecyclerView>(R.id.rvAboutFunc).adapter = adapter

        val viewCopy = findViewById<ImageView>(R.id.ivCopyLink)
        viewCopy.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A tap counts only if more than 400 ms passed since the last accepted tap, e.g.
            // accepted at 1000, ignored at 1300, accepted at 1500; Checkable views skip the check,
            // and only accepted taps store a new time.
            if (currentTimeMillis - ClickUtils.getLastClickTime(viewCopy) > 400
                || viewCopy is Checkable
            ) {
                ClickUtils.setLastClickTime(viewCopy, currentTimeMillis)
                // Copies whatever the view holds at tap time, so before the request finishes this
                // is not the fetched link.
                App.clipboardHelper().copy(findViewById<TextView>(R.id.tvOfficialUrl).text.toString())
            }
        }
    }

    private fun onFuncItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The item is cast to Int? and matched by resource ID; a null or unlisted value matches no
        // branch and the tap does nothing.
        val resId = this.adapter.C(position) as Int?
        when (resId) {
            R.mipmap.icon_set_privacy_policy -> {
                // Privacy policy, SDK list and user agreement all open PrivacyActivity and differ
                // only in the integer passed (0, 3, 1).
                PrivacyActivity.launcher.start(mContext, 0)
            }
            R.mipmap.icon_set_policy_sdk_list -> {
                PrivacyActivity.launcher.start(mContext, 3)
            }
            R.mipmap.icon_set_policy_user_info -> {
                UserInfoCollectActivity.start(mContext)
            }
            R.mipmap.icon_set_user_agreement -> {
                PrivacyActivity.launcher.start(mContext, 1)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).u("关于我们")
        
        val qib_back = findViewById<QMUITopBarLayout>(R.id.topBar).h()
        qib_back.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Same 400 ms debounce as the copy button, so a quick double tap calls finish once.
            if (currentTimeMillis - ClickUtils.getLastClickTime(qib_back) > 400
                || qib_back is Checkable
            ) {
                ClickUtils.setLastClickTime(qib_back, currentTimeMillis)
                finish()
            }
        }

        val tvAppVersion = findViewById<TextView>(R.id.tv_app_version)
        tvAppVersion.text = "V2.0.0" + getUrlSuffix()

        // 设置是否展示客服信息
        if (AppConfig.showCustomerService) {
            findViewById<TextView>(R.id.tv_customer_service).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_service_des).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_customer_service).text = "客服QQ: " + AppConfig.customerQq
            findViewById<TextView>(R.id.tv_service_des).text = "客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！"
        } else {
            findViewById<TextView>(R.id.tv_customer_service).visibility = View.GONE
            findViewById<TextView>(R.id.tv_service_des).visibility = View.GONE
        }

        findViewById<QMUIRadiusImageView2>(R.id.ivLogo).setOnLongClickListener {
            onLogoLongClick(it)
        }

        setupFunctionList()
        loadOfficialUrl()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

}
