/*
 * Builds the home screen from a bottom tab bar, a pager of four fragments and a banner ad
 * container. init adds the tabs first, then fills the pager and links the tab bar to it, and
 * finally reloads the user, switch values and version check. A page-change listener tracks
 * currentFragment: selecting a compass page registers its sensor and hides the banner, and leaving
 * one unregisters the sensor and shows the banner again. onResume clears the banner container for
 * VIP users.
 */
package com.galtarix.siue.activity

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.account.user.session.UserManager
import app.bazi.adapter.PageAdapter
import app.common.base.BaseDialogFragment
import app.mine.MineFragment
import com.galtarix.siue.R
import com.galtarix.siue.ad.AdActivity
import com.galtarix.siue.fragment.CompassNewFragment
import com.galtarix.siue.fragment.ComposingStickFragment
import com.galtarix.siue.fragment.Tab2Frament
import com.galtarix.siue.fragment.Tab3Frament
import com.galtarix.siue.util.CheckVersionUtils
import com.galtarix.siue.util.FuncSwitchUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import com.qmuiteam.qmui.widget.tab.QMUITabSegment

/**
 * app主页
 */
class MainActivity : AdActivity() {

    /**
     * The layout must provide the pager, tabs and bannerView ids that every method below looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * 新建并且配置tab
     */
    fun createTab(
        builder: QMUITabBuilder, @DrawableRes imgNormal: Int
        , @DrawableRes imgSelect: Int, title: String
    ): QMUITab {
        // Only icons and text are set here, so the style settings made on the shared builder in
        // initTabs carry over to every tab.
        builder.setNormalDrawable(ContextCompat.getDrawable(this, imgNormal))
            .setSelectedDrawable(ContextCompat.getDrawable(this, imgSelect))
            .setText(title)
        return builder.build(this)
    }

    /**
     * Holds the page last selected, so onPageSelected can turn off the sensor of the page being
     * left; initPager sets it before any page change can occur.
     */
    private var currentFragment: BaseDialogFragment? = null

    fun initTabs() {
        val pager = findViewById<QMUIViewPager>(R.id.pager)
        // With swiping off, pages change only through the tab bar.
        pager.setSwipeable(false)
        // 10 dp in pixels; despite the name, it is used as both the normal and the selected text
        // size.
        val sidePadding = QMUIDisplayHelper.dp2px(this, 10)

        val tabSegment = findViewById<QMUITabSegment>(R.id.tabs)
        val builder = tabSegment.tabBuilder()
        builder.setSelectedIconScale(1f)
            .setTextSize(sidePadding, sidePadding)
            .setColor(
                Color.parseColor("#CCCCCC"),
                Color.parseColor("#000000")
            )
            .setDynamicChangeIconColor(false)
            .skinChangeWithTintColor(false)
        // Tabs are added in the same order as the fragments in initPager, so tab i selects
        // fragments[i].
        tabSegment.addTab(
            createTab(
                builder,
                R.mipmap.tab1_nor,
                R.mipmap.tab1_sel,
                "首页"
            )
        )
        findViewById<QMUITabSegment>(R.id.tabs).addTab(
            createTab(
                builder,
                R.mipmap.tab2_nor,
                R.mipmap.tab2_sel,
                "相关知识"
            )
        )
        findViewById<QMUITabSegment>(R.id.tabs).addTab(
            createTab(
                builder,
                R.mipmap.tab3_nor,
                R.mipmap.tab3_sel,
                "实用工具"
            )
        )
        findViewById<QMUITabSegment>(R.id.tabs).addTab(
            createTab(
                builder,
                R.mipmap.tab4_nor,
                R.mipmap.tab4_sel,
                "我的"
            )
        )
        // Makes the segment lay out the tabs added above.
        findViewById<QMUITabSegment>(R.id.tabs).notifyDataChanged()
    }


    fun initPager() {
        val fragments = ArrayList<BaseDialogFragment>()
        fragments.add(ComposingStickFragment())
        fragments.add(Tab2Frament())
        fragments.add(Tab3Frament())
        fragments.add(MineFragment())

        val pager = findViewById<QMUIViewPager>(R.id.pager)
        pager.adapter = PageAdapter(supportFragmentManager, fragments)
        // With the limit equal to the page count (4), every page stays attached once created, so
        // switching tabs does not recreate fragments.
        pager.offscreenPageLimit = fragments.size
        // Passing false keeps the tabs built in initTabs instead of taking titles from the
        // adapter.
        findViewById<QMUITabSegment>(R.id.tabs).setupWithViewPager(
            findViewById<QMUIViewPager>(R.id.pager),
            false
        )
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // For example, if the compass page is selected and the user picks a non-compass
                // tab, this branch shows the banner and unregisters the sensor of currentFragment,
                // which is still the compass page.
                if (fragments[position] !is CompassNewFragment) {
                    findViewById<FrameLayout>(R.id.bannerView).visibility = View.VISIBLE
                    if (currentFragment is CompassNewFragment) {
                        (currentFragment as CompassNewFragment).updateSensorRegistration(false)
                    }
                } else {
                    (fragments[position] as CompassNewFragment).updateSensorRegistration(true)            
                    findViewById<FrameLayout>(R.id.bannerView).visibility = View.GONE
                }
                // Set only after the checks above, so they still see the page being left.
                currentFragment = fragments[position] 
            }
        })

        // 初始化当前Fragment
        currentFragment = fragments[0]
        // The listener does not fire for the starting page, so its sensor and banner state are
        // applied here.
        if (currentFragment is CompassNewFragment) {
            // 如果是指南针页面，立即注册传感器并隐藏广告
            (currentFragment as CompassNewFragment).updateSensorRegistration(true)            
            findViewById<FrameLayout>(R.id.bannerView).visibility = View.GONE
        } else {
            // No compass page is showing, so any compass fragment in the list is explicitly
            // unregistered.
            findViewById<FrameLayout>(R.id.bannerView).visibility = View.VISIBLE
            // 如果不是指南针页面，确保指南针传感器不被注册
            fragments.forEach { fragment ->
                if (fragment is CompassNewFragment) {
                    fragment.updateSensorRegistration(false)
                }
            }
        }
    }

    override fun init() {
        // 设置页面切换动画
        overridePendingTransition(R.anim.page_fade_in, R.anim.page_fade_out)
        // initTabs must run first, because initPager links the tab bar to the pager.
        initTabs()
        initPager()
        UserManager.getInstance().reloadUser()
        FuncSwitchUtils.loadSwitchValues()
        CheckVersionUtils.checkAppVersion()
    }

    override fun onResume() {
        super.onResume()
        // 检查用户VIP状态，如果是VIP则移除广告
        if (UserManager.getInstance().isVip()) {
            val mAdContainer = findViewById<FrameLayout>(R.id.bannerView)
            if (mAdContainer.childCount > 0) {
                mAdContainer.removeAllViews()
            }
        }
    }
}
