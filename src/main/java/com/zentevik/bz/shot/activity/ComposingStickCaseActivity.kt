/*
 * Shows the logged-in user's saved cases in a paged list and lets the user open, delete or rename
 * each one through server calls. Starter opens this activity only when UserManager reports a
 * login, and otherwise opens the login screen. init sets the title and back button, builds the
 * adapter in setupRecycler, then fetches the first page. Later pages reuse loadCases, which
 * advances pageIndex after each successful page. Delete and rename change the adapter row at the
 * tapped position only after the server answers code 200, and every failed page load goes through
 * rollbackPage.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtarix.siue.R
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.adapter.CaseAdapter2
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.dialog.CaseFuncDialog
import com.zentevik.bz.shot.entity.CommonResultResp
import com.zentevik.bz.shot.entity.ComposingStickCaseModel
import com.zentevik.bz.shot.entity.ComposingStickCaseResp
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.click.ClickUtils
import kotlinx.android.synthetic.main.activity_composing_stick_case.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class ComposingStickCaseActivity : BaseActivity() {
    companion object Starter {
        /**
         * The login check runs before launch: with no login, LoginIndexActivity.start is called
         * with false and this activity is not started.
         */
        fun start(context: Context) {
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<ComposingStickCaseActivity>()
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }

    private lateinit var mAdapterCase: CaseAdapter2
    /**
     * The page the next load will request, starting at 1. loadCases raises it by one only after a
     * page arrives and more pages remain.
     */
    private var pageIndex = 1
    /**
     * Rows per page, sent to the server as the "limit" parameter.
     */
    private var pageSize = 15


    override fun getLayoutId(): Int {
        return R.layout.activity_composing_stick_case
    }

    override fun init() {
        this.topBar.u("我的案例")
        val backButton = this.topBar.h()
        // A second tap on the back button less than 400 ms after an accepted one is ignored, so a
        // quick double tap finishes the activity once.
        backButton.setOnClickListener(ThrottleClickListener(backButton, 400L, this))
        // This must run before loadCases, because the response handler writes into the lateinit
        // mAdapterCase.
        this.setupRecycler()
        this.loadCases()
    }

    /**
     * position is the row captured when the menu was opened. On code 200 that row is passed to
     * mAdapterCase.Z. Any other code shows the server's msg in a tip, and a request error shows
     * the exception text.
     */
    private fun requestDelete(userCaseId: Long, position: Int) {
        this.showLoading("正在删除")
        val param = RxHttp.s("api/baZi/DelUserCase")
        param.w("appid", "YOUR_APP_ID")
        param.w("userId", UserManager.getInstance().getUserId())
        param.w("caseId", userCaseId)
        param.c(CommonResultResp::class.java).j(RxLife.c(this)).b({
            this.dismissLoading()
            if (it.code == 200) {
                this.mAdapterCase.Z(position)
                this.dismissLoading()
            } else {
                this.showTip(topBar, "删除失败：" + it.msg)
            }
        }, {
            this.dismissLoading()
            this.showTip(topBar, "删除失败：" + it.message)
        })
    }

    /**
     * The local model's caseName changes only after code 200 and is then written back to the same
     * row with a0, so a failed request leaves the old name on screen.
     */
    private fun requestRename(userCaseId: Long, caseName: String, position: Int) {
        this.showLoading("正在修改")
        val param = RxHttp.s("api/baZi/updateUserCaseName")
        param.w("appid", "YOUR_APP_ID")
        param.w("userId", UserManager.getInstance().getUserId())
        param.w("caseId", userCaseId)
        param.w("caseName", caseName)
        param.c(CommonResultResp::class.java).j(RxLife.c(this)).b({
            this.dismissLoading()
            if (it.code == 200) {
                val model = this.mAdapterCase.C(position) as ComposingStickCaseModel
                model.caseName = caseName
                this.mAdapterCase.a0(position, model)
                this.dismissLoading()
            } else {
                this.showTip(topBar, "修改失败：" + it.msg)
            }
        }, {
            this.dismissLoading()
            this.showTip(topBar, "修改失败：" + it.message)
        })
    }

    /**
     * Page 1 replaces the adapter data through e0, and later pages append through e. Example with
     * pageCount 3: loading pages 1 and 2 raises pageIndex each time. When page 3 arrives, 3 <= 3
     * holds, so pageIndex stays at 3 and E().u() is called instead of E().s().
     */
    private fun loadCases() {
        this.showLoading("正在加载")
        val param = RxHttp.s("api/baZi/getUserCaseBaZiList")
        param.w("appid", "YOUR_APP_ID")
        param.w("userId", UserManager.getInstance().getUserId())
        // the server reads the page number from "pageSize" and the page length from "limit"
        param.w("pageSize", this.pageIndex)
        param.w("limit", this.pageSize)
        param.c(ComposingStickCaseResp::class.java).j(RxLife.c(this)).b({
            this.dismissLoading()
            // A code-200 reply with an empty list goes through rollbackPage, just as a non-200
            // code does.
            if (it.code == 200 && it.data.isNotEmpty()) {
                if (this.pageIndex == 1){
                    mAdapterCase.e0(it.data)
                }else{
                    mAdapterCase.e(it.data)
                }
                if (it.pageCount <= pageIndex) {
                    mAdapterCase.E().u()
                } else {
                    pageIndex += 1
                    mAdapterCase.E().s()
                }
                this.dismissLoading()
            } else {
                this.rollbackPage()
            }
        }, {
            // Network and parse errors also go through rollbackPage and show no tip.
            this.rollbackPage()
        })
    }

    /**
     * Built once in setupRecycler and passed to c0. It fills its parent, and CENTER_INSIDE never
     * scales the icon up.
     */
    private fun createEmptyView(): View {
        val img = ImageView(this.mContext)
        img.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        img.setImageResource(R.mipmap.icon_empty)
        img.scaleType = ImageView.ScaleType.CENTER_INSIDE
        return img
    }

    private fun setupRecycler() {
        this.mAdapterCase = CaseAdapter2()
        this.mAdapterCase.c0(this.createEmptyView())
        this.rvCase.layoutManager = LinearLayoutManager(this.mContext)
        this.rvCase.adapter = this.mAdapterCase
        this.mAdapterCase.E().x(true)
        // loadCases itself is passed to y, so further pages come from the same method that reads
        // and advances pageIndex.
        this.mAdapterCase.E().y(this::loadCases)
        // A row tap opens the detail screen with the case's solarTime passed twice, its sex,
        // caseName and isDst, plus a fixed 0 and three empty strings.
        this.mAdapterCase.k0 { _, _, position ->
            val model = this.mAdapterCase.C(position) as ComposingStickCaseModel
            ComposingStickDetailTabActivity.start(this.mContext, 0, model.solarTime, model.solarTime, "", "", "", model.sex, model.caseName, model.isDst)
        }
        // ivMore is passed to d, and the h0 handler below acts only when the tapped view's id is
        // ivMore.
        this.mAdapterCase.d(R.id.ivMore)
        this.mAdapterCase.h0 { _, view, position ->
            if (view.id == R.id.ivMore) {
                val model = this.mAdapterCase.C(position) as ComposingStickCaseModel
                // A new dialog is built for each tap. Its listener captures position, so delete
                // and rename both target the row that was tapped, using the caseId the dialog
                // reports.
                CaseFuncDialog(this.mContext, model.id, model.caseName).apply {
                    this.setOnFuncListener(object : CaseFuncDialog.OnFuncListener {
                        override fun onDelete(caseId: Long, caseName: String) {
                            requestDelete(caseId, position)
                        }

                        override fun onEditName(caseId: Long, caseName: String) {
                            requestRename(caseId, caseName, position)
                        }
                    })
                }.show()
            }
        }
    }

    /**
     * pageIndex is kept as the page that failed, never below 1, so the next load requests it again.
     * At page 1 the adapter data is set to null; otherwise E().s() is
     * called.
     */
    private fun rollbackPage() {
        this.dismissLoading()
        if (this.pageIndex < 1) {
            this.pageIndex = 1
        }
        if (this.pageIndex == 1) {
            this.mAdapterCase.e0(null)
        } else {
            this.mAdapterCase.E().s()
        }
    }

    /**
     * Checks the time ClickUtils stores for the constructor's view, not the clicked v. A tap is
     * accepted when more than interval ms have passed since that time, or at any time when view is
     * Checkable. Each accepted tap records the current time and finishes activity.
     */
    class ThrottleClickListener(val view: View, val interval: Long, val activity: ComposingStickCaseActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val curClickTime = System.currentTimeMillis()
            val lastClickTime = ClickUtils.getLastClickTime(view)
            if (curClickTime - lastClickTime > interval || view is Checkable) {
                // 记录点击时间
                ClickUtils.setLastClickTime(view, curClickTime)
                val thisView = this.view as QMUIAlphaImageButton
                activity.finish()
            }
        }
    }
}
