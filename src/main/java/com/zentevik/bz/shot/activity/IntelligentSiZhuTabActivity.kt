/*
 * Hosts three tabbed fragments on one pager, with titles matched to them by index. Entry through
 * start is gated on login. init wires the back button, then setupTabs fills fragments and connects
 * viewPager, pagerAdapter and tabLayout. When the AdActivity base reports an ad closed, onAdClosed
 * moves on to CheckLuckyTimeActivity.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.content.Context
import com.galtarix.siue.R
import com.zentevik.bz.shot.ad.AdActivity
import com.zentevik.bz.shot.adapter.FragmentTabAdapter
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.fragment.SiZhuGanZhiFragment
import com.zentevik.bz.shot.fragment.SiZhuGongWeiFragment
import com.zentevik.bz.shot.fragment.SiZhuLiuTongFragment
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.activity_intelligent_si_zhu_tab.*
import org.jetbrains.anko.startActivity

/**
 * 智能四柱标签页界面
 *
 * 提供宫位、流通、干支三个标签页展示。
 * 支持导航到查找吉凶时刻功能。
 */
@SuppressLint("SetTextI18n")
class IntelligentSiZhuTabActivity : AdActivity() {

    /** TabLayout的ViewPager适配器 */
    private lateinit var pagerAdapter: FragmentTabAdapter

    /** 标签页Fragment列表 */
    private val fragments = ArrayList<BaseFragment>()

    /** 标签页标题列表 */
    private val tabTitles = arrayListOf("宫位", "流通", "干支")

    /**
     * 启动智能四柱界面
     * @param context 上下文
     * 需要用户登录后才能访问
     */
    companion object {
        fun start(context: Context) {
            // Logged-out users are sent to the login screen instead, so this activity only opens
            // for a logged-in user.
            if (UserManager.getInstance().isLoggedIn()) {
                context.startActivity<IntelligentSiZhuTabActivity>()
            } else {
                LoginIndexActivity.start(context, false)
            }
        }

    }

    /**
     * 获取布局资源ID
     */
    override fun getLayoutId(): Int = R.layout.activity_intelligent_si_zhu_tab

    /**
     * 跳转到CheckLuckyTimeActivity进行吉时查询
     */
    override fun onAdClosed() {
        // post runs the navigation on a later pass of the UI thread, after the ad-closed callback
        // has returned.
        topBar.post {
            CheckLuckyTimeActivity.start(mContext, "funcCheckLuckyTime")
        }
    }

    /**
     * 初始化界面组件
     * 设置返回按钮并初始化标签页
     */
    override fun init() {
        val imageView = topBar.h()
        // The back control returned by h() only finishes the activity.
        imageView.singleClick(400) {
            finish()
        }

        val dateString = intent.getStringExtra("key_date")
        // When the key_date extra is absent, this falls back to today's date formatted as
        // yyyy年MM月dd日.
        val s = dateString ?: DateUtils.getCurrentDate("yyyy年MM月dd日")

        initEmptyHook()



        // setupTabs appends to the fragments field, so it must run once per activity instance. A
        // second call would add duplicate pages.
        setupTabs()




    }

    /**
     * 空实现
     */
    private fun initEmptyHook() {
    }

    /**
     * 设置标签页
     * 创建并配置各个Tab Fragment
     */
    private fun setupTabs() {
        // 构建 Fragment 列表
        fragments.add(SiZhuGongWeiFragment.newInstance())
        // The order of these adds must match tabTitles. Index 0 is 宫位, 1 is 流通 and 2 is 干支.
        fragments.add(SiZhuLiuTongFragment.newInstance())
        fragments.add(SiZhuGanZhiFragment.newInstance())
        // 创建适配器并设置
        pagerAdapter = FragmentTabAdapter(supportFragmentManager, fragments, tabTitles)
        // The adapter is assigned before the pager is given to tabLayout, so the pager already has
        // pages when the two are connected.
        viewPager.adapter = pagerAdapter
        tabLayout.setViewPager(viewPager)

        // 默认选中第一个标签页
        tabLayout.setCurrentTab(0)


    }



}
