/*
 * Fetches a chart from the server using the parameters packed into the launch intent, then shows
 * the result as tabs of fragments. `start` puts the parameters into intent extras, `init` reads
 * the case name and sex, shows a loading indicator and calls `loadBaZiData`, which posts the form
 * and routes the reply to `onBaZiLoaded` or `onBaZiLoadFailed`. On success the response model is
 * stored in `basicModel`, cached as JSON in shared preferences and turned into tabs by
 * `setupTabs`. A per-day open counter is then updated in LitePal and an event is posted.
 * `setupTabs` relies on `basicModel` being set first, and two listeners keep the tab strip and the
 * `ViewPager` on the same index.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.galtarix.siue.R as LayoutR
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.adapter.FragmentTabAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.core.BaseFragment
import com.zentevik.bz.shot.entity.CSBasicModel
import com.zentevik.bz.shot.entity.CSBasicResp
import com.zentevik.bz.shot.entity.ComposingStickCaseModel
import com.zentevik.bz.shot.entity.ComposingStickCountModel
import com.zentevik.bz.shot.entity.TabEntity
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.fragment.CSGenerateReportFragment
import com.zentevik.bz.shot.fragment.CSMiddleInfoFragment
import com.zentevik.bz.shot.fragment.CSSeniorInfoFragment
import com.zentevik.bz.shot.fragment.CSSimpleInfoFragment
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.SpUtils
import com.zentevik.bz.shot.util.UiHelper
import com.zentevik.bz.shot.util.VipUtils
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.litepal.LitePal
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class ComposingStickDetailTabActivity : BaseActivity() {

    companion object {
        /**
         * A non-200 code shows the server message and returns early, so `basicModel` stays null
         * and no tabs or counter update happen. `basicModel` must be assigned before `setupTabs`,
         * because `buildCaseModel` reads it; otherwise the report tab would never be added.
         */
        private fun onBaZiLoaded(activity: ComposingStickDetailTabActivity, resp: CSBasicResp) {
            activity.dismissLoading()
            if (resp.code != 200) {
                activity.showTip(activity.findViewById(R.id.topBar), resp.msg)
                return
            }
            activity.basicModel = resp.obj
            // Each successful load overwrites the cached JSON under the same preferences file and
            // key.
            val jsonStr = Gson().toJson(resp.obj)
            SpUtils(activity.mContext, "sp_name_cs_detail_data").putString("key_composing_stick_model", jsonStr)
            activity.setupTabs(resp.obj)
            // This work runs on the IO dispatcher inside `lifecycleScope`, so it is cancelled if
            // the activity is destroyed before it finishes.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                // Daily counter: without a record for today the table is cleared and restarted at 1
                var model = LitePal.where("time = ?", DateUtils.today().toString())
                    .findFirst(ComposingStickCountModel::class.java)
                if (model == null) {
                    LitePal.deleteAll(ComposingStickCountModel::class.java)
                    model = ComposingStickCountModel(DateUtils.today(), 1)
                    model.save()
                } else {
                    // For example, a stored count of 3 for today becomes 4 and is saved against
                    // the record's own id.
                    model.todayCount = model.todayCount + 1
                    model.saveOrUpdate("id = ?", model.id.toString())
                }
                // The event is posted in both branches, once the counter has been saved.
                EventBus.getDefault().post(EventBusBean(10005))
            }
        }

        /**
         * The exception itself is not shown; the user sees a generic message, and the activity
         * stays open with no tabs.
         */
        private fun onBaZiLoadFailed(activity: ComposingStickDetailTabActivity, e: Throwable) {
            activity.dismissLoading()
            activity.showTip(activity.findViewById(R.id.topBar), "未获取到排盘信息")
        }

        /**
         * These extra keys must match the ones read back in `init` and `loadBaZiData`.
         * `isSaveCase` and `isDST` are ints that are forwarded unchanged to the request.
         */
        fun start(
            context: Context, isSaveCase: Int, solarCalendar: String, solarTime: String, address: String,
            latitude: String, longitude: String, sex: Int, caseName: String, isDST: Int
        ) {
            context.startActivity<ComposingStickDetailTabActivity>(
                "key_is_save_case" to isSaveCase,
                "key_solar_calendar" to solarCalendar,
                "key_solar_time" to solarTime,
                "key_address" to address,
                "key_latitude" to latitude,
                "key_longitude" to longitude,
                "key_sex" to sex,
                "key_case_name" to caseName,
                "key_is_dst" to isDST
            )
        }
    }

    private var pagerAdapter: FragmentTabAdapter? = null
    /**
     * Stays null until a response with code 200 arrives; `buildCaseModel` checks it before use.
     */
    private var basicModel: CSBasicModel? = null
    /**
     * Index i of `fragments` must line up with index i of `tabTitles`, since both lists go to the
     * adapter together.
     */
    private val fragments = ArrayList<BaseFragment>()
    /**
     * The three starting titles match the three fragments that `setupTabs` always adds; a fourth
     * may be appended for VIP users.
     */
    private val tabTitles = arrayListOf("基本信息", "基础排盘", "高级信息")
    private val tabEntities = ArrayList<CustomTabEntity>()

    /**
     * Both are read in `init` before the request, which sends them and also passes them to every
     * tab.
     */
    private var caseName = ""
    private var sex = 0

    override fun getLayoutId() = LayoutR.layout.activity_composing_stick_detail

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).apply {
            setTitle("排盘详情")
            addLeftBackImageButton().singleClick(400L) {
                finish()
            }
        }
        // A missing extra becomes an empty string rather than null.
        caseName = intent.getStringExtra("key_case_name")?:""
        sex = intent.getIntExtra("key_sex", 0)
        // Dismissed in both the success and the failure callback.
        showLoading("正在加载...")
        loadBaZiData()
        findViewById<ImageView>(R.id.tvErrorFeedback).singleClick(400L) {
            FeedbackCenterActivity.start(mContext)
        }
    }

    private fun loadBaZiData() {
        // Int extras default to 0 when absent.
        val isSaveCase = intent.getIntExtra("key_is_save_case", 0)
        val solarCalendar = intent.getStringExtra("key_solar_calendar")
        val solarTime = intent.getStringExtra("key_solar_time")
        val address = intent.getStringExtra("key_address")
        val latitude = intent.getStringExtra("key_latitude")
        val longitude = intent.getStringExtra("key_longitude")
        val isDST = intent.getIntExtra("key_is_dst", 0)
        // Only the calendar date and time are required; address and coordinates may be null and
        // are passed on as they are.
        if (TextUtils.isEmpty(solarCalendar) || TextUtils.isEmpty(solarTime)) {
            Toast.makeText(this, "请选择您的信息", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // Comes from a stored settings switch and is sent as 1 when on, otherwise 0.
        val isSplitZiShi =
            if (SpUtils(mContext, "sp_name_constant").getBoolean("key_switch_zi_shi", false)) 1 else 0

        RxHttp.postForm("api/baZi/getBaZiDataOnNew")
            .apply {
                add("appid", "YOUR_APP_ID")
                add("userId", UserManager.getInstance().userId)
                add("isSaveCase", isSaveCase)
                add("solarCalendar", solarCalendar)
                add("solarTime", solarTime)
                add("address", address)
                add("latitude", latitude)
                add("longitude", longitude)
                add("sex", sex)
                add("caseName", caseName)
                add("isDST", isDST)
                add("isSplitZiShi", isSplitZiShi)
            }
            .asClass(CSBasicResp::class.java)
            .to(RxLife.c(this))
            .subscribe({
                onBaZiLoaded(this, it)
            }) {
                onBaZiLoadFailed(this, it)
            }
    }

    /**
     * Returns null, with a tip, when no chart has loaded yet. Otherwise it copies the chart into a
     * case model, using "" for missing text fields and 0 for missing numbers. Its only caller is
     * `setupTabs`, which runs after `basicModel` is set, so in that path the result is non-null.
     */
    private fun buildCaseModel(): ComposingStickCaseModel? {
        if (basicModel == null) {
            showTip(findViewById(R.id.topBar), "正在获取排盘数据，请耐心等待")
            return null
        }
        return ComposingStickCaseModel().apply {
            caseName = this@ComposingStickDetailTabActivity.caseName
            sex = this@ComposingStickDetailTabActivity.sex
            solarTime = basicModel?.solarTime ?: ""
            val bz = basicModel?.baZi
            year = bz?.year ?: ""
            month = bz?.month ?: 0
            day = bz?.day ?: 0
            hour = bz?.hour ?: 0
            minute = bz?.minute ?: 0

            nongLiYear = bz?.nongLiYear ?: ""
            nongLiMonth = bz?.nongLiMonth ?: ""
            nongLiDay = bz?.nongLiDay ?: ""
            nongLiHour = bz?.nongLiHour ?: ""

            animal = basicModel?.animal ?: ""

            tianGanYear = bz?.tianGanYear ?: ""
            tianGanMonth = bz?.tianGanMonth ?: ""
            tianGanDay = bz?.tianGanDay ?: ""
            tianGanHour = bz?.tianGanHour ?: ""

            diZhiYear = bz?.diZhiYear ?: ""
            diZhiMonth = bz?.diZhiMonth ?: ""
            diZhiDay = bz?.diZhiDay ?: ""
            diZhiHour = bz?.diZhiHour ?: ""
        }
    }

    /**
     * Must run at most once per instance: it appends to `fragments`, `tabTitles` and `tabEntities`
     * without clearing them, so a second call would duplicate the tabs.
     */
    private fun setupTabs(model: CSBasicModel) {
        val caseName = this.caseName
        // Fragments receive display text for sex, while the request sends the raw int.
        val sex = UiHelper.SexTextFormatter.format(this.sex)
        fragments.apply {
            add(CSSimpleInfoFragment.newInstance(caseName, sex))
            add(CSMiddleInfoFragment.newInstance(caseName, sex))
            add(CSSeniorInfoFragment.newInstance(caseName, sex))
        }

        val caseModel = buildCaseModel()
        // The title and fragment are appended together so indexes stay aligned. For example, a VIP
        // user gets four tabs, with the report at index 3.
        if (VipUtils.isVip() && caseModel != null) {
            tabTitles.add("排盘报告")
            fragments.add(CSGenerateReportFragment.newInstance(caseModel))
        }

        // Built after the optional append, so the tab count matches the fragment count.
        tabTitles.forEach {
            tabEntities.add(TabEntity(it))
        }
        pagerAdapter = FragmentTabAdapter(supportFragmentManager, fragments, tabTitles)
        val viewPager = findViewById<ViewPager>(R.id.viewPager).apply {
            adapter = pagerAdapter
        }
        findViewById<CommonTabLayout>(R.id.tabLayout).apply {
            setTabData(tabEntities)
            currentTab = 0
            // Selecting a tab moves the pager to that page; the page-change listener below does
            // the reverse, so tapping and swiping keep both views on the same index.
            setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    this@ComposingStickDetailTabActivity.findViewById<CommonTabLayout>(R.id.tabLayout).currentTab = position
                    this@ComposingStickDetailTabActivity.findViewById<ViewPager>(R.id.viewPager).currentItem = position
                }

                override fun onTabReselect(position: Int) {}
            })
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                findViewById<CommonTabLayout>(R.id.tabLayout).currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }
}
