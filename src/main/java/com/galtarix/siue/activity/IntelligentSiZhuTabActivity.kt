package com.galtarix.siue.activity

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Checkable
import app.bazi.adapter.PageAdapter
import app.common.base.BaseDialogFragment
import app.account.user.session.UserManager
import app.common.core.util.DateUtils
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import com.galtarix.siue.R
import com.galtarix.siue.ad.AdActivity
import com.galtarix.siue.fragment.SiZhuGanZhiFragment
import com.galtarix.siue.fragment.SiZhuGongWeiFragment
import com.galtarix.siue.fragment.SiZhuLiuTongFragment
import com.galtarix.siue.loginAndVip.ui.LoginIndexActivity
import kotlinx.android.synthetic.main.activity_intelligentsizhutab.*
import org.jetbrains.anko.startActivity

/**
 * 智能八字
 */
@SuppressLint("SetTextI18n")
class IntelligentSiZhuTabActivity : AdActivity() {
    val fragments = ArrayList<BaseDialogFragment>()
    /**
     * Titles pair with fragments by index: 宫位, 流通, 干支 must stay in the same order as the fragments
     * added below.
     */
    val titles = arrayListOf("宫位", "流通", "干支")
    lateinit var pagerAdapter: PageAdapter
    /**
     * Every call appends three more fragments to the shared list, so it is only called once, from
     * init().
     */
    fun setupViewPager() {
        // 添加Fragment到列表
        fragments.add(SiZhuGongWeiFragment.newInstance())
        fragments.add(SiZhuLiuTongFragment.newInstance())
        fragments.add(SiZhuGanZhiFragment.newInstance())

        // 初始化PageAdapter并设置给ViewPager
        pagerAdapter = PageAdapter(
            supportFragmentManager,
            fragments,
            titles
        )

        viewPager.adapter = pagerAdapter

        tabLayout.setViewPager(viewPager)

        // Tab 0 is selected explicitly, so the first page shown is the 宫位 fragment.
        tabLayout.setCurrentTab(0)
    }

    override fun init() {
        val backButton = topBar.addLeftBackImageButton()
        // 400ms 内的重复点击被忽略
        backButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - backButton.getLastClickTime() > 400L || backButton is Checkable) {
                backButton.setLastClickTime(currentTimeMillis)
                finish()
            }
        }
        // When the extra is missing, the current date is used, in the form yyyy年MM月dd日.
        val key_date = intent.getStringExtra("key_date") ?: DateUtils.getCurrentDate("yyyy年MM月dd日")
        onInitData()
        setupViewPager()
    }

    fun onInitData() {

    }

    companion object Launcher {
        fun start(context: Context) {
            // Users who are not logged in are sent to the login screen instead of this one.
            if (UserManager.getInstance().isLoggedIn()) {
                context.startActivity<IntelligentSiZhuTabActivity>()
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }

    override fun onAdSkipped() {
        val activity = this
        // Posting to the view's queue runs the launch after the current frame's work, not inside
        // the ad callback.
        topBar.post {
            // 跳转到时辰吉凶
            CheckLuckyTimeActivity.start(activity.context, "funcCheckLuckyTime")
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_intelligentsizhutab
    }


}
