/*
 * Shows the details of a chart computed from a person's birth data. Launcher.start packs the data
 * into Intent extras, and init reads the name and sex before calling requestBaZiData. That method
 * posts everything to the server, and on a code-200 reply it keeps the model, caches it as JSON in
 * shared prefs and builds the tabs. It then updates today's count row in LitePal on an IO
 * coroutine and posts an EventBus event. The tab strip and the ViewPager each carry a listener
 * that moves the other, so tapping and swiping stay in step.
 */
package com.galtarix.siue.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.bazi.adapter.PageAdapter
import app.common.base.BaseDialogFragment
import app.account.user.session.UserManager
import app.common.core.util.DateUtils
import app.feedback.AlmanacHelper
import app.feedback.SharedPrefsStore
import app.bazi.util.view.singleClick
import com.galtarix.siue.R
import com.galtarix.siue.ad.AdActivity
import com.galtarix.siue.entity.CSBasicModel
import com.galtarix.siue.entity.CSBasicResp
import com.galtarix.siue.entity.ComposingStickCaseModel
import com.galtarix.siue.entity.ComposingStickCountModel
import com.galtarix.siue.entity.TabEntity
import com.galtarix.siue.entity.event.EventBusBean
import com.galtarix.siue.fragment.CSGenerateReportFragment
import com.galtarix.siue.fragment.CSMiddleInfoFragment
import com.galtarix.siue.fragment.CSSeniorInfoFragment
import com.galtarix.siue.fragment.CSSimpleInfoFragment
import com.galtarix.siue.util.FuncSwitchUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import app.rx.RxLifecycle
import kotlinx.android.synthetic.main.activity_composing_stick_detail_tab.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal
import org.litepal.extension.findFirst
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class ComposingStickDetailTabActivity : AdActivity() {
    /**
     * start writes every argument under a key string that init and requestBaZiData read back; a
     * renamed key on either side makes the read fall back to its default of 0 or null.
     */
    companion object Launcher {

        fun start(
            context: Context, isSaveCase: Int, solarCalendar: String, solarTime: String,
            address: String, latitude: String, longitude: String, sex: Int, caseName: String,
            isDst: Int
        ) {
            val intent = Intent(context, ComposingStickDetailTabActivity::class.java).apply {
                putExtra("key_is_save_case", isSaveCase)
                putExtra("key_solar_calendar", solarCalendar)
                putExtra("key_solar_time", solarTime)
                putExtra("key_address", address)
                putExtra("key_latitude", latitude)
                putExtra("key_longitude", longitude)
                putExtra("key_sex", sex)
                putExtra("key_case_name", caseName)
                putExtra("key_is_dst", isDst)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until a code-200 response arrives; buildCaseModel refuses to build while it is
     * null.
     */
    private var basicModel: CSBasicModel? = null
    private var pagerAdapter: PageAdapter? = null
    /**
     * mFragments and mTitles are parallel lists: index i of each must describe the same page for
     * PageAdapter and the tab entities. The three starting titles match the three fragments that
     * setupTabs always adds first.
     */
    private val mFragments = ArrayList<BaseDialogFragment>()
    private val mTitles = arrayListOf("基本信息", "基础排盘", "高级信息")

    private var caseName: String = ""
    private var sex: Int = 0

    /**
     * Filled from mTitles in setupTabs, one entity per title.
     */
    private val mTabEntities = ArrayList<CustomTabEntity>()

    override fun getLayoutId(): Int {
        return R.layout.activity_composing_stick_detail_tab
    }

    /**
     * caseName and sex are read here, before requestBaZiData, because the request posts both and
     * setupTabs uses them.
     */
    override fun init() {
        topBar.setTitle("排盘详情")
        topBar.addLeftBackImageButton().singleClick {
            finish()
        }
        //初始化姓名和性别
        caseName = intent.getStringExtra("key_case_name") ?: ""
        sex = intent.getIntExtra("key_sex", 0)
        // The dialog is dismissed in both the success and the error callback of the request.
        showLoadingDialog("正在加载...")
        requestBaZiData()
        tvErrorFeedback.singleClick {
            FeedbackCenterActivity.start(mContext)
        }
    }

    /**
     * Reads the launch extras and stops early if they are incomplete: a missing or empty date or
     * time shows a toast and closes the activity before any network call.
     */
    private fun requestBaZiData() {
        val isSaveCase = intent.getIntExtra("key_is_save_case", 0)
        val mSolarCalendar = intent.getStringExtra("key_solar_calendar")
        val mSolarTime = intent.getStringExtra("key_solar_time")
        val solarAddress = intent.getStringExtra("key_address")
        val solarLatitude = intent.getStringExtra("key_latitude")
        val solarLongitude = intent.getStringExtra("key_longitude")
        val isDst = intent.getIntExtra("key_is_dst", 0)
        if (mSolarCalendar.isNullOrEmpty() || mSolarTime.isNullOrEmpty()) {
            Toast.makeText(this, "请选择您的信息", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val spUtils = SharedPrefsStore(mContext, "sp_name_constant")
        //是否拆分子时
        val isSplitZiShi = spUtils.getBoolean("key_switch_zi_shi", false)
        // The stored boolean is sent as an int: an absent key reads false and is sent as 0.
        val filterSZiShi = if (isSplitZiShi) {
            1
        } else {
            0
        }
        // The form response is parsed into CSBasicResp and passed through RxLifecycle.toMain(this)
        // before subscribing.
        RxHttp.postForm("api/baZi/getBaZiDataOnNew")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().userId)
            .add("isSaveCase", isSaveCase)
            .add("solarCalendar", mSolarCalendar)
            .add("solarTime", mSolarTime)
            .add("address", solarAddress)
            .add("latitude", solarLatitude)
            .add("longitude", solarLongitude)
            .add("sex", sex)
            .add("caseName", caseName)
            .add("isDST", isDst)
            .add("isSplitZiShi", filterSZiShi)
            .asClass(CSBasicResp::class.java)
            .to(RxLifecycle.toMain(this))
            .subscribe({ ret ->
                dismissTipDialog()
                // Only code 200 counts as success; any other code shows ret.msg from the server.
                if (ret.code == 200) {
                    basicModel = ret.obj
                    //存储八字数据
                    val csDetailDataJson = Gson().toJson(ret.obj)
                    SharedPrefsStore(
                        mContext,
                        "sp_name_cs_detail_data"
                    ).putString("key_composing_stick_model", csDetailDataJson)
                    setupTabs(ret.obj)
                    // The count bookkeeping runs on Dispatchers.IO after setupTabs has returned,
                    // so the database work stays off the main thread.
                    lifecycleScope.launch(Dispatchers.IO) {
                        //当天无记录时重置数据
                        val model = LitePal.where(
                            "time = ?",
                            DateUtils.getTodayStartMillis().toString()
                        )
                            .findFirst<ComposingStickCountModel>()
                        // No row has today's start millis, so every row is deleted and a fresh row
                        // with todayCount 1 is saved. For example, a row left from yesterday with
                        // todayCount 5 is removed and replaced, so the table ends with one row.
                        if (model == null) {
                            LitePal.deleteAll(ComposingStickCountModel::class.java)
                            //插入新数据
                            val todayModel = ComposingStickCountModel(
                                time = DateUtils.getTodayStartMillis(),
                                todayCount = 1
                            )
                            todayModel.save()
                        } else {
                            // A row for today exists, so its count goes up by one and the row is
                            // updated by its id (3 becomes 4).
                            model.todayCount++
                            model.saveOrUpdate(
                                "id = ?",
                                model.id.toString()
                            )
                        }
                        //刷新新的数据
                        EventBus.getDefault().post(EventBusBean(10005))
                    }
                } else {
                    showNoticeTip(topBar, ret.msg)
                }
            }, { _ ->
                dismissTipDialog()
                // Reached on a network or parse failure; nothing is cached and no tabs are built.
                showNoticeTip(topBar, "未获取到排盘信息")
            })
    }

    /**
     * Copies the chart fields from basicModel into a ComposingStickCaseModel. Null strings become
     * "" and null numbers become 0. Returns null with a tip while basicModel is not yet loaded.
     * From setupTabs it runs after basicModel has been assigned, so that call passes the null
     * check.
     */
    private fun buildCaseModel(): ComposingStickCaseModel? {
        if (basicModel == null) {
            showNoticeTip(topBar, "正在获取排盘数据，请耐心等待")
            return null
        }
        val model = ComposingStickCaseModel()
        model.caseName = caseName
        model.sex = sex
        model.solarTime = basicModel?.solarTime ?: ""
        val baZiModel = basicModel?.baZi
        model.year = baZiModel?.year ?: ""
        model.month = baZiModel?.month ?: 0
        model.day = baZiModel?.day ?: 0
        model.hour = baZiModel?.hour ?: 0
        model.minute = baZiModel?.minute ?: 0
        model.nongLiYear = baZiModel?.nongLiYear ?: ""
        model.nongLiMonth = baZiModel?.nongLiMonth ?: ""
        model.nongLiDay = baZiModel?.nongLiDay ?: ""
        model.nongLiHour = baZiModel?.nongLiHour ?: ""
        model.animal = basicModel?.animal ?: ""
        model.tianGanYear = baZiModel?.tianGanYear ?: ""
        model.tianGanMonth = baZiModel?.tianGanMonth ?: ""
        model.tianGanDay = baZiModel?.tianGanDay ?: ""
        model.tianGanHour = baZiModel?.tianGanHour ?: ""
        model.diZhiYear = baZiModel?.diZhiYear ?: ""
        model.diZhiMonth = baZiModel?.diZhiMonth ?: ""
        model.diZhiDay = baZiModel?.diZhiDay ?: ""
        model.diZhiHour = baZiModel?.diZhiHour ?: ""
        return model
    }

    /**
     * The parameter is not read; the fragments get the caseName and sex fields. The lists are
     * appended to and never cleared, so a second call would add duplicate pages and tabs.
     */
    private fun setupTabs(basicModel: CSBasicModel) {
        val sName = caseName
        val sSex = AlmanacHelper.getSexName(sex)
        mFragments.add(CSSimpleInfoFragment.newInstance(sName, sSex))
        mFragments.add(CSMiddleInfoFragment.newInstance(sName, sSex))
        mFragments.add(CSSeniorInfoFragment.newInstance(sName, sSex))
        val csCaseModel = this.buildCaseModel()
        // The fourth page is added only when FuncSwitchUtils allows it and a case model could be
        // built. Its title is appended here so the two lists keep the same length.
        if (FuncSwitchUtils.isHavePaiPanReport() && csCaseModel != null) {
            mTitles.add("案例解析")
            mFragments.add(CSGenerateReportFragment.newInstance(csCaseModel))
        }
        // One entity per title, so the tab count equals the fragment count (three or four).
        for (i in 0 until mTitles.size) {
            mTabEntities.add(TabEntity(mTitles[i]))
        }
        pagerAdapter = PageAdapter(supportFragmentManager, mFragments, mTitles)
        viewPager.adapter = pagerAdapter
        tabLayout.setTabData(mTabEntities)
        tabLayout.currentTab = 0
        // A tap on a tab moves the pager to the same index.
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                tabLayout.currentTab = position
                viewPager.currentItem = position
            }

            // Tapping the current tab again does nothing.
            override fun onTabReselect(position: Int) {

            }
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // A swipe to a page selects the matching tab, completing the two-way sync with the tab
            // listener above.
            override fun onPageSelected(position: Int) {
                tabLayout.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }
}
