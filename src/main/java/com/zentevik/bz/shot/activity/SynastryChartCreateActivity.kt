/*
 * Lets a signed-in user pick two saved cases, one for the left column and one for the right, shows
 * each one's details and pillars, and submits both to the server to create a synastry record.
 * Tapping an add panel sets selectingRight and opens the case selector. The chosen case comes back
 * as an EventBus event, and doEvent uses selectingRight to store it in leftCase or rightCase and
 * fill that column. startAnalysis then needs both cases, posts them, and on success opens the
 * detail screen and closes this one.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.entity.ComposingStickCaseModel
import com.zentevik.bz.shot.entity.SynastryChartDetailResp
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.manager.UserManager
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.util.UiHelper
import com.zentevik.bz.shot.util.VipUtils
import com.zentevik.bz.shot.util.click.clickWithTrigger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

/**
 * The suppression covers the text built by concatenation and templates in showLeftCase and
 * showRightCase.
 */
@SuppressLint("SetTextI18n")
class SynastryChartCreateActivity : BaseActivity() {

    /**
     * Null until the selector sends back a case, and set to null again by the reset buttons;
     * startAnalysis will not submit while either side is null.
     */
    private var leftCase: ComposingStickCaseModel? = null
    private var rightCase: ComposingStickCaseModel? = null

    // Which side the next selected case fills
    private var selectingRight = false

    /**
     * The layout comes from the com.galtarix.siue R class, not the R imported above, so every R.id
     * looked up here must exist in that layout.
     */
    override fun getLayoutId() = com.galtarix.siue.R.layout.activity_synastry_chart

    /**
     * View.post runs startAnalysis on the UI thread after the top bar's pending work, so it runs
     * after init. On a fresh screen both cases are still null, so the call only shows the tip and
     * returns.
     */
    override fun postInitialization() {
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            startAnalysis()
        }
    }

    /**
     * Runs on the main thread because it writes the case fields and updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventBusBean) {
        // Only accepts an event with tag 10001 whose object2 is anything but 1 and whose object1
        // is a ComposingStickCaseModel; any other event is ignored.
        if (event.tag == 10001) {
            if (event.object2 != 1) {
                if (event.object1 is ComposingStickCaseModel) {
                    val caseModel = event.object1 as ComposingStickCaseModel
                    // For example, tapping viewAddReport2 sets selectingRight to true, so the next
                    // case to arrive fills rightCase and the right column. The flag stays the same
                    // until the other add panel is tapped.
                    if (selectingRight) {
                        rightCase = caseModel
                        showRightCase(caseModel)
                    } else {
                        leftCase = caseModel
                        showLeftCase(caseModel)
                    }
                }
            }
        }
    }

    /**
     * Sets the title and back button, then binds the rest of the screen's click handlers.
     */
    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("合盘")

        val backBt = topBar.addLeftBackImageButton()
        backBt.clickWithTrigger(400) {
            finish()
        }

        bindClickListeners()
    }

    /**
     * Both checks show the same tip, so the user is not told which side is missing.
     */
    private fun startAnalysis() {
        if (leftCase == null) {
            showTip(findViewById(R.id.topBar), "请先添加合盘命主")
            return
        }
        if (rightCase == null) {
            showTip(findViewById(R.id.topBar), "请先添加合盘命主")
            return
        }

        // The returned loading object is dismissed in both callbacks, each alongside hideLoading,
        // so the indicator closes on success, server error and request failure.
        val l = showLoading("正在加载")
        RxHttp.postForm("api/baZi/createHePanData")
            .run {
                add("appid", "YOUR_APP_ID")
                add("userId", UserManager.getInstance().userId)
                add("userCaseIdLeft", leftCase?.id)
                add("solarTimeLeft", leftCase?.solarTime)
                add("sexLeft", leftCase?.sex)
                add("userCaseNameLeft", leftCase?.caseName)
                add("userCaseIdRight", rightCase?.id)
                add("solarTimeRight", rightCase?.solarTime)
                add("sexRight", rightCase?.sex)
                add("userCaseNameRight", rightCase?.caseName)
            }
            .asClass(SynastryChartDetailResp::class.java)
            .`as`(RxLife.asOnMain(this))
            .subscribe({
                hideLoading()
                l.dismiss()

                // Code 200 records the usage event, opens the new record by its hePanId, and
                // finishes this screen so Back does not return to it. Any other code shows the
                // server's msg tagged "(01)".
                if (it.code == 200) {
                    VipUtils.track("funcCreateSynastryChart")
                    SynastryChartDetailActivity.launch(mContext, it.obj.hePanId)
                    finish()
                } else {
                    Toast.makeText(this, "分析失败(01)：" + it.msg, Toast.LENGTH_SHORT).show()
                }
            }, {
                l.dismiss()
                hideLoading()
                Toast.makeText(this, "分析失败(02)：" + it.message, Toast.LENGTH_SHORT).show()
            })

    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tvRecord).clickWithTrigger(400) {
            SynastryChartListActivity.start(mContext)
        }

        findViewById<TextView>(R.id.tvSynastryChart).clickWithTrigger(400) {
            logFunction("funcCreateSynastryChart")
        }

        // Shows the left add panel again and clears leftCase, so startAnalysis refuses to submit
        // until another left case is chosen.
        findViewById<ImageView>(R.id.ivResetCase).clickWithTrigger(400) {
            findViewById<LinearLayout>(R.id.viewAddReport).visibility = View.VISIBLE
            leftCase = null
        }

        findViewById<ImageView>(R.id.ivResetCase2).clickWithTrigger(400) {
            findViewById<LinearLayout>(R.id.viewAddReport2).visibility = View.VISIBLE
            rightCase = null
        }

        // selectingRight must be set before the selector opens, because doEvent reads it only when
        // the chosen case arrives.
        findViewById<LinearLayout>(R.id.viewAddReport).clickWithTrigger(400) {
            selectingRight = false
            SelectComposingStickCaseActivity.start(mContext)
        }

        findViewById<LinearLayout>(R.id.viewAddReport2).clickWithTrigger(400) {
            selectingRight = true
            SelectComposingStickCaseActivity.start(mContext)
        }

        // Opens the detail screen with the fixed id 11111L and the flag true, without needing any
        // selected case.
        findViewById<TextView>(R.id.tvExample).clickWithTrigger(400) {
            SynastryChartDetailActivity.launch(mContext, 11111L, true)
        }

    }

    /**
     * Hides the left add panel, fills the name, sex, dates and zodiac, then fills eight pillar
     * cells. Each cell's text colour comes from caseModel.getColorInt of that cell's own value,
     * resolved by ContextCompat.getColor, so getColorInt must return a colour resource id.
     */
    private fun showLeftCase(caseModel: ComposingStickCaseModel) {

        findViewById<LinearLayout>(R.id.viewAddReport).visibility = View.GONE
        findViewById<TextView>(R.id.tvCaseName).text = caseModel.caseName
        findViewById<TextView>(R.id.tvSex).text =
            "(" + UiHelper.SexTextFormatter.format(caseModel.sex) + ")"
        findViewById<TextView>(R.id.tvDateTime).text = "公历:${caseModel.dateFormat}"
        findViewById<TextView>(R.id.tvLunarDateTime).text = "农历:${caseModel.lunarDateFormat}"
        findViewById<TextView>(R.id.tvZodiac).text = "生肖:${caseModel.animal}"

        // The stem cells use view id suffixes 2 to 5 for year, month, day and hour, and the branch
        // cells below follow the same order.
        findViewById<TextView>(R.id.tvTianGanValue2).apply {
            text = caseModel.tianGanYear
            setTextColor(
                ContextCompat.getColor(
                    mContext, caseModel.getColorInt(
                        caseModel.tianGanYear
                    )
                )
            )
        }
        findViewById<TextView>(R.id.tvTianGanValue3).apply {
            text = caseModel.tianGanMonth
            setTextColor(
                ContextCompat.getColor(
                    mContext, caseModel.getColorInt(
                        caseModel.tianGanMonth
                    )
                )
            )
        }
        findViewById<TextView>(R.id.tvTianGanValue4).apply {
            text = caseModel.tianGanDay
            setTextColor(
                ContextCompat.getColor(
                    mContext, caseModel.getColorInt(
                        caseModel.tianGanDay
                    )
                )
            )
        }
        findViewById<TextView>(R.id.tvTianGanValue5).apply {
            text = caseModel.tianGanHour
            setTextColor(
                ContextCompat.getColor(
                    mContext, caseModel.getColorInt(
                        caseModel.tianGanHour
                    )
                )
            )
        }

        findViewById<TextView>(R.id.tvDiZhiValue2).apply {
            text = caseModel.diZhiYear
            setTextColor(
                ContextCompat.getColor(
                    mContext, caseModel.getColorInt(
                        caseModel.diZhiYear
                    )
                )
            )
        }
        findViewById<TextView>(R.id.tvDiZhiValue3).apply {
            text = caseModel.diZhiMonth
            setTextColor(
                ContextCompat.getColor(
                    mContext, caseModel.getColorInt(
                        caseModel.diZhiMonth
                    )
                )
            )
        }
        findViewById<TextView>(R.id.tvDiZhiValue4).apply {
            text = caseModel.diZhiDay
            setTextColor(
                ContextCompat.getColor(
                    mContext, caseModel.getColorInt(
                        caseModel.diZhiDay
                    )
                )
            )
        }
        findViewById<TextView>(R.id.tvDiZhiValue5).apply {
            text = caseModel.diZhiHour
            setTextColor(
                ContextCompat.getColor(
                    mContext,
                    caseModel.getColorInt(caseModel.diZhiHour)
                )
            )
        }
    }

    /**
     * Mirrors showLeftCase exactly for the right column, whose view ids have an extra "2"
     * (tvTianGanValue22 is the right-hand tvTianGanValue2). Any change to one method needs the
     * same change in the other.
     */
    private fun showRightCase(caseModel: ComposingStickCaseModel) {

        findViewById<LinearLayout>(R.id.viewAddReport2).visibility = View.GONE

        findViewById<TextView>(R.id.tvCaseName2).text = caseModel.caseName
        findViewById<TextView>(R.id.tvSex2).text =
            "(" + UiHelper.SexTextFormatter.format(caseModel.sex) + ")"
        findViewById<TextView>(R.id.tvDateTime2).text = "公历:${caseModel.dateFormat}"
        findViewById<TextView>(R.id.tvLunarDateTime2).text = "农历:${caseModel.lunarDateFormat}"
        findViewById<TextView>(R.id.tvZodiac2).text = "生肖:${caseModel.animal}"

        findViewById<TextView>(R.id.tvTianGanValue22).apply {
            text = caseModel.tianGanYear
            setTextColor(
                ContextCompat.getColor(
                    mContext, caseModel.getColorInt(
                        caseModel.tianGanYear
                    )
                )
            )
        }
        findViewById<TextView>(R.id.tvTianGanValue32).apply {
            text = caseModel.tianGanMonth
            setTextColor(
                ContextCompat.getColor(
                    mContext, caseModel.getColorInt(
                        caseModel.tianGanMonth
                    )
                )
            )
        }
        findViewById<TextView>(R.id.tvTianGanValue42).apply {
            text = caseModel.tianGanDay
            setTextColor(
                ContextCompat.getColor(
                    mContext, caseModel.getColorInt(
                        caseModel.tianGanDay
                    )
                )
            )
        }
        findViewById<TextView>(R.id.tvTianGanValue52).apply {
            text = caseModel.tianGanHour
            setTextColor(
                ContextCompat.getColor(
                    mContext, caseModel.getColorInt(
                        caseModel.tianGanHour
                    )
                )
            )
        }

        findViewById<TextView>(R.id.tvDiZhiValue22).apply {
            text = caseModel.diZhiYear
            setTextColor(
                ContextCompat.getColor(
                    mContext, caseModel.getColorInt(
                        caseModel.diZhiYear
                    )
                )
            )
        }
        findViewById<TextView>(R.id.tvDiZhiValue32).apply {
            text = caseModel.diZhiMonth
            setTextColor(
                ContextCompat.getColor(
                    mContext, caseModel.getColorInt(
                        caseModel.diZhiMonth
                    )
                )
            )
        }
        findViewById<TextView>(R.id.tvDiZhiValue42).apply {
            text = caseModel.diZhiDay
            setTextColor(
                ContextCompat.getColor(
                    mContext, caseModel.getColorInt(
                        caseModel.diZhiDay
                    )
                )
            )
        }
        findViewById<TextView>(R.id.tvDiZhiValue52).apply {
            text = caseModel.diZhiHour
            setTextColor(
                ContextCompat.getColor(
                    mContext,
                    caseModel.getColorInt(caseModel.diZhiHour)
                )
            )
        }
    }

    /**
     * Sends a signed-out user to the login screen with false instead of opening this screen, so
     * the userId posted by startAnalysis comes from a signed-in session when entry is through
     * start.
     */
    companion object {
        fun start(context: Context) {
            if (UserManager.getInstance().isLogin) {
                context.startActivity<SynastryChartCreateActivity>()
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }
}
