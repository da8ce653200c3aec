/*
 * Hosts three date-bound pages in a swipeable tab strip for the date passed as "key_date",
 * defaulting to today in the year, month, day marker pattern. init wires the throttled back
 * button, resolves the date, then builds the tabs, so every fragment is created with the resolved
 * date. onPostInit queues a launch of CheckLuckyTimeActivity through the top bar's post queue. The
 * Launcher companion opens this screen only for a logged-in user and records the click; otherwise
 * it routes to the login screen.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.galtarix.siue.R
import com.flyco.tablayout.SlidingTabLayout
import com.zentevik.bz.shot.adapter.FragmentTabAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.core.BaseFragment
import com.zentevik.bz.shot.fragment.PerpetualCalendarInfoFragment
import com.zentevik.bz.shot.fragment.PersonalCalendarFragment
import com.zentevik.bz.shot.fragment.YellowCalendarFragment
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.VipUtils
import com.zentevik.bz.shot.util.click.ClickUtils
import kotlinx.android.synthetic.main.activity_perpetual_calendar_detail_tab.*
import org.jetbrains.anko.startActivity

@SuppressLint("SetTextI18n")
class PerpetualCalendarDetailTabActivity : BaseActivity() {

    /**
     * Filled once in setupTabs, and the insertion order sets each page's tab position.
     */
    private val fragments: ArrayList<BaseFragment> = ArrayList()
    /**
     * Three titles passed alongside the three fragments to FragmentTabAdapter. Reordering one list
     * means reordering the other to keep them in step.
     */
    private val tabTitles = arrayListOf("\u4e07\u5e74\u5386", "\u65f6\u8fb0\u8be6\u89e3", "\u9ec4\u5386\u8be6\u89e3")
    private lateinit var pagerAdapter: FragmentTabAdapter
    private var selectedDate: String = ""

    override fun getLayoutId(): Int = R.layout.activity_perpetual_calendar_detail_tab

    override fun init() {
        topBar.h().setOnClickListener {
            // ignore repeated taps within 400 ms
            val currentTimeMillis = System.currentTimeMillis()
            // A per-view 400 ms throttle. If a tap at 1000 ms is stored, a tap at 1300 ms gives
            // 300 and is dropped without updating the stored time. A tap at 1500 ms gives 500,
            // passes, and stores 1500. A Checkable view bypasses the wait.
            if (currentTimeMillis - ClickUtils.getLastClickTime(it) > 400L || it is Checkable) {
                ClickUtils.setLastClickTime(it, currentTimeMillis)
                finish()
            }
        }
        val pickedDate = intent.getStringExtra("key_date")
        // Must be set before setupTabs, which passes it to each fragment's newInstance.
        selectedDate = pickedDate ?: DateUtils.getCurrentDate("yyyy\u5e74MM\u6708dd\u65e5")
        setupClicks()
        setupTabs()
    }

    private fun setupClicks() {
        val tvSelectLuckyTime = findViewById<TextView>(R.id.tvSelectLuckyTime)
        tvSelectLuckyTime.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Uses the same throttle as the back button. Times are kept per view, so a recent tap
            // on one view does not block another.
            if (currentTimeMillis - ClickUtils.getLastClickTime(tvSelectLuckyTime) > 400L || tvSelectLuckyTime is Checkable) {
                ClickUtils.setLastClickTime(tvSelectLuckyTime, currentTimeMillis)
                // Uses the same function key that onPostInit passes to CheckLuckyTimeActivity.
                requestFunction("funcCheckLuckyTime")
            }
        }

        val tvErrorFeedback = findViewById<ImageView>(R.id.tvErrorFeedback)
        tvErrorFeedback.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickUtils.getLastClickTime(tvErrorFeedback) > 400L || tvErrorFeedback is Checkable) {
                ClickUtils.setLastClickTime(tvErrorFeedback, currentTimeMillis)
                FeedbackCenterActivity.start(mContext)
            }
        }
    }

    private fun setupTabs() {
        fragments.add(PerpetualCalendarInfoFragment.newInstance(selectedDate))
        fragments.add(YellowCalendarFragment.newInstance(selectedDate))
        fragments.add(PersonalCalendarFragment.newInstance(selectedDate))
        // The fragment and title lists are both filled before the adapter is built, so it receives
        // all three pages at once.
        pagerAdapter = FragmentTabAdapter(supportFragmentManager, fragments, tabTitles)
        viewPager.adapter = pagerAdapter
        val st = findViewById<SlidingTabLayout>(R.id.tabLayout)
        st.setViewPager(viewPager)
        // Opens on the first page, the one built from PerpetualCalendarInfoFragment.
        st.currentTab = 0
    }

    override fun onPostInit() {
        // post defers the start call until the UI thread runs the top bar's queued work, rather
        // than launching it inside the current call.
        topBar.post {
            CheckLuckyTimeActivity.start(mContext, "funcCheckLuckyTime")
        }
    }

    companion object Launcher {
        fun launch(context: Context, selectDate: String, clickType: String) {
            // A logged-out user gets LoginIndexActivity with false, and no click is tracked.
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<PerpetualCalendarDetailTabActivity>("key_date" to selectDate)
                // Tracked only after the start call, so only logged-in taps are recorded.
                VipUtils.trackClick(clickType)
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }
}
