/*
 * Hosts four bottom-tab pages in a pager that cannot be swiped. init builds the tab items first,
 * then creates the pages, passes the pager to tabs and installs a PageChangeListener. The activity
 * and the listener share currentFragment, which records the last selected page. When the user
 * leaves a CompassNewFragment, its compass is hidden, and bannerView is shown on every page that
 * is not a compass. onResume clears the banner for VIP users.
 */
package com.zentevik.bz.shot.activity

import android.graphics.Color
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.galtarix.siue.R
import com.zentevik.bz.shot.ad.AdActivity
import com.zentevik.bz.shot.adapter.FragmentTabAdapter
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.fragment.CompassNewFragment
import com.zentevik.bz.shot.fragment.ComposingStickFragment
import com.zentevik.bz.shot.fragment.Tab2Frament
import com.zentevik.bz.shot.fragment.Tab3Frament
import com.zentevik.bz.shot.loginAndVip.ui.MineFragment
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.CheckVersionUtils
import com.zentevik.bz.shot.util.VipUtils
import kotlinx.android.synthetic.main.activity_main.*

/**
 * 主页面
 *
 * 应用的核心页面，包含四个底部导航标签：
 * 1. 首页
 * 2. 相关知识
 * 3. 实用工具
 * 4. 我的
 *
 * 使用 QMUI ViewPager 实现 Fragment 切换，
 * 使用 TabSegment 实现底部导航栏。
 */
class MainActivity : AdActivity() {
    /** 当前显示的 Fragment */
    private var currentFragment: BaseFragment? = null

    /**
     * 页面加载时初始化
     * 设置淡入淡出动画，初始化标签页和导航，
     * 刷新用户信息，检查应用版本更新
     */
    override fun init() {
        // Called during init, this applies the fade animations to the transition into this
        // activity.
        overridePendingTransition(
            R.anim.fade_in,
            R.anim.fade_out
        )
        // Tab items are added before setupPager passes the pager to tabs, so all four exist at
        // that point.
        setupTabSegment()
        setupPager()
        UserManager.getInstance().refresh()
        VipUtils.init()

        CheckVersionUtils.checkAppVersion()
    }

    /**
     * 获取页面布局 ID
     *
     * @return 布局资源 ID R.layout.activity_main
     */
    override fun getLayoutId(): Int = R.layout.activity_main

    /**
     * 页面恢复时刷新状态
     * 如果用户已是VIP，移除底部广告横幅
     */
    override fun onResume() {
        // This runs each time the activity returns to the foreground, so a user who became VIP
        // elsewhere loses the banner on return.
        super.onResume()
        val isVip = UserManager.getInstance().isVip()
        if (isVip) {
            // Views are removed only when the banner has children. Non-VIP users keep the banner
            // unchanged.
            if (bannerView.childCount > 0) {
                bannerView.removeAllViews()
            }

        }
    }

    /**
     * 构建单个标签项
     *
     * 分别设置未选中和选中状态的图标
     *
     * @param builder 标签项构建器
     * @param checkRes 未选中图标资源
     * @param unCheckRes 选中图标资源
     * @param title 标签文本
     * @return 构建好的标签项
     */
    private fun buildTab(
        builder: com.qmuiteam.qmui.widget.tab.c,
        @DrawableRes checkRes: Int,
        @DrawableRes unCheckRes: Int,
        title: String
    ): com.qmuiteam.qmui.widget.tab.a =
        builder.run {
            // Call sites pass the _nor image as checkRes and the _sel image as unCheckRes. The
            // first drawable given to the builder is therefore the _nor one.
            f(
                ContextCompat.getDrawable(
                    this@MainActivity,
                    checkRes
                )
            )
            g(
                ContextCompat.getDrawable(
                    this@MainActivity,
                    unCheckRes
                )
            )
            i(title)
            // The value of a(this) is the result of run, and so the tab item that buildTab
            // returns.
            a(this@MainActivity)
        }

    /**
     * 设置主页面 ViewPager
     *
     * 创建四个 Fragment 并添加到 ViewPager，
     * 配置适配器和页面切换监听器
     */
    private fun setupPager() {
        // The list order sets the page index. It must match the order of the tabs.o calls: 首页,
        // 相关知识, 实用工具 and 我的.
        val fragments = ArrayList<BaseFragment>()
        fragments.add(ComposingStickFragment())
        fragments.add(Tab2Frament())
        fragments.add(Tab3Frament())
        fragments.add(MineFragment())

        pager.adapter = FragmentTabAdapter(supportFragmentManager, fragments)
        // With a limit of 4, every page stays alive, because from page 0 the limit reaches pages 1
        // to 3. Fragments keep their state when tabs switch.
        pager.offscreenPageLimit = fragments.size

        tabs.M(pager, false)
        pager.addOnPageChangeListener(PageChangeListener(fragments,this))

        // The pager reports no selection for its starting page, so currentFragment is seeded with
        // page 0 by hand. The first onPageSelected can then see which page is being left.
        currentFragment = fragments[0]
        if (currentFragment is CompassNewFragment) {
            (currentFragment as CompassNewFragment).setCompassVisible(true)
            bannerView.visibility = View.GONE
        } else {
            // The starting page is not a compass, so the banner is shown and every
            // CompassNewFragment in the list has its compass hidden.
            bannerView.visibility = View.VISIBLE
            for (fragment in fragments) {
                if(fragment is CompassNewFragment){
                    (fragment).setCompassVisible(false)
                }
            }

        }
    }

    /**
     * 设置 TabSegment 底部导航栏
     *
     * 配置标签样式、颜色、文字大小和四个主页签
     */
    private fun setupTabSegment() {
        // With swiping off, page changes can come only through the pager's other inputs, such as
        // the tab bar.
        pager.setSwipeable(false)
        val textSize = com.qmuiteam.qmui.util.e_2.l(this, 10)
        val builder = tabs.G()
        builder.h(1.0f)
        builder.j(textSize, textSize)
        // The unselected grey and the selected black are passed to b in that order.
        val normalColor = Color.parseColor("#CCCCCC")
        val selectColor = Color.parseColor("#000000")
        builder.b(normalColor, selectColor)
        builder.c(false)
        builder.k(false)

        tabs.o(
            buildTab(
                builder, R.mipmap.tab1_nor,
                R.mipmap.tab1_sel, "首页"
            )
        )
        tabs.o(
            buildTab(
                builder, R.mipmap.tab2_nor,
                R.mipmap.tab2_sel, "相关知识"
            )
        )
        tabs.o(
            buildTab(
                builder, R.mipmap.tab3_nor,
                R.mipmap.tab3_sel, "实用工具"
            )
        )
        tabs.o(
            buildTab(
                builder, R.mipmap.tab4_nor,
                R.mipmap.tab4_sel, "我的"
            )
        )
        tabs.A()
    }

    /**
     * ViewPager 页面切换监听器
     *
     * 监听页面变化，动态控制广告横幅和指南针的显示
     */
    class PageChangeListener(private val fragments: ArrayList<BaseFragment>,private val activity: MainActivity) : ViewPager.OnPageChangeListener{
        /**
         * Only the final selection matters to this listener, so scroll progress and scroll state
         * are ignored.
         */
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) {
        }

        /**
         * A worked case: page 0 is a compass and the user selects page 2, which is not one. The
         * banner becomes visible, page 0's compass is hidden, and currentFragment becomes page 2.
         */
        override fun onPageSelected(position: Int) {
            if (fragments[position] !is CompassNewFragment) {
                activity.bannerView.visibility = View.VISIBLE
                val currentFragment = activity.currentFragment
                if (currentFragment is CompassNewFragment) {
                    currentFragment.setCompassVisible(false)
                }
            } else {
                (fragments[position] as CompassNewFragment).setCompassVisible(true)
                activity.bannerView.visibility = View.GONE
            }
            // The update comes last so the next call compares against the page being left, not the
            // new one.
            activity.currentFragment = fragments[position]
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }
}
