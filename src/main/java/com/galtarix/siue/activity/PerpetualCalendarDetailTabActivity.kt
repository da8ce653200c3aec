/*
 * Shows three tabbed pages for one date, and only a logged-in user can open it. start passes the
 * date as the "key_date" extra and records the function use. init reads that date, or today's date
 * if it is absent, then wires the click listeners and builds the pager. Each tab fragment gets the
 * date when it is created, so the date must be read before the pager is set up. The lucky-time
 * button shows an ad tagged "funcCheckLuckyTime", and onAdSkipped continues from there by opening
 * CheckLuckyTimeActivity.
 */
package com.galtarix.siue.activity

import com.galtarix.siue.R
import android.annotation.SuppressLint
import android.content.Context
import android.widget.Checkable
import app.bazi.adapter.PageAdapter
import app.common.base.BaseDialogFragment
import app.bazi.main.fragment.HourCalendarFragment
import app.account.user.session.UserManager
import app.common.core.util.DateUtils
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import com.galtarix.siue.ad.AdActivity
import com.galtarix.siue.fragment.PerpetualCalendarInfoFragment
import com.galtarix.siue.fragment.PersonalCalendarFragment
import com.galtarix.siue.loginAndVip.ui.LoginIndexActivity
import com.galtarix.siue.util.FuncSwitchUtils
import kotlinx.android.synthetic.main.activity_perpetual_calendar_detail_tab.*
import org.jetbrains.anko.startActivity

@SuppressLint("SetTextI18n")
class PerpetualCalendarDetailTabActivity : AdActivity() {

    /**
     * Filled only by setupViewPager. A fragment's index matches the title at the same index in
     * titles.
     */
    private val fragments = ArrayList<BaseDialogFragment>()
    private val titles = arrayListOf<String>("万年历", "时辰详解", "黄历详解")
    private lateinit var pagerAdapter: PageAdapter
    private var date=""
    companion object {
        /**
         * A logged-out caller is sent to the login page instead, so the activity is not opened,
         * the selected date is dropped and the use is not recorded.
         */
        fun start(context: Context,selectDate:String,clickType: String) {
            if (UserManager.getInstance().isLoggedIn()) {
                context.startActivity<PerpetualCalendarDetailTabActivity>("key_date" to selectDate)
                FuncSwitchUtils.recordFuncUse(clickType)
            }else{
                LoginIndexActivity.startLoginPage(context,false)
            }

        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_perpetual_calendar_detail_tab
    }
    override fun onAdSkipped() {
        // Posting to topBar delays the start until topBar's message queue runs it.
        topBar.post {
            CheckLuckyTimeActivity.start(mContext, "funcCheckLuckyTime")
        }
    }
    private fun setupViewPager() {
        fragments.add(PerpetualCalendarInfoFragment.newInstance(date))
        fragments.add(HourCalendarFragment.newInstance(date))
        fragments.add(PersonalCalendarFragment.newInstance(date))
        pagerAdapter = PageAdapter(supportFragmentManager, fragments, titles)
        viewPager.adapter = pagerAdapter
        tabLayout.setViewPager(viewPager)
        tabLayout.currentTab=0

    }

    private fun bindClickListeners() {
        with(tvSelectLuckyTime) {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // ignore repeated taps within 400 ms
                if (currentTimeMillis - getLastClickTime() > 400L || this is Checkable) {
                    setLastClickTime(currentTimeMillis)
                    showAd("funcCheckLuckyTime")
                }
            }
        }
        with(tvErrorFeedback) {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getLastClickTime() > 400L || this is Checkable) {
                    setLastClickTime(currentTimeMillis)
                    FeedbackCenterActivity.start(mContext)
                }
            }
        }
    }

    override fun init() {
        with(topBar.addLeftBackImageButton()) {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getLastClickTime() > 400L || this is Checkable) {
                    setLastClickTime(currentTimeMillis)
                    finish()
                }
            }
        }
        // The fallback formats today's date when the activity is started without the extra, for
        // example other than through start.
        date = intent.getStringExtra("key_date")?: DateUtils.getCurrentDate("yyyy年MM月dd日")
        bindClickListeners()
        // This must come after the date is read, because each fragment receives the date in
        // newInstance.
        setupViewPager()
    }
}
