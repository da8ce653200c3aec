/*
 * Shows the signed-in user's saved cases as a paged list, and lets the user open, rename or delete
 * each one. init sets up the back button and the adapter, then fetches the first page. Each scroll
 * to the end calls loadCases again, which reads the shared pageSize counter; that counter moves
 * forward only after a page that is not the last one arrives. Rename and delete go through
 * CaseFuncDialog and send one request each. On code 200 they patch the adapter row at the position
 * captured when the dialog opened, so the list is not fetched again after an edit.
 */
package com.galtarix.siue.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bazi.adapter.ComposingStickCaseProvider
import app.account.user.session.UserManager
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import app.rx.RxLifecycle
import com.galtarix.siue.R
import com.galtarix.siue.ad.AdActivity
import com.galtarix.siue.dialog.CaseFuncDialog
import com.galtarix.siue.entity.CommonResultResp
import com.galtarix.siue.entity.ComposingStickCaseModel
import com.galtarix.siue.entity.ComposingStickCaseResp
import com.galtarix.siue.loginAndVip.ui.LoginIndexActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import rxhttp.wrapper.param.RxHttp

/**
 * 我的案例
 */
@SuppressLint("SetTextI18n")
class ComposingStickCaseActivity : AdActivity() {

    companion object {
        /**
         * Only a logged-in user reaches the case list; otherwise the login page opens and this
         * activity is not started.
         */
        fun start(context: Context) {
            if (UserManager.getInstance().isLoggedIn()) {
                context.startActivity(Intent(context, ComposingStickCaseActivity::class.java))
            } else {
                LoginIndexActivity.startLoginPage(context, false)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_composing_stick_case
    }

    /**
     * Assigned in setupList, which init runs before loadCases, so every request callback can rely
     * on it.
     */
    lateinit var mAdapterCase: ComposingStickCaseProvider
    /**
     * Page number sent to the server, starting at 1. A value of 1 also tells the result handler to
     * replace the list rather than append to it.
     */
    private var pageSize = 1
    private var limit = 15

    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)!!
        topBar.setTitle("我的案例")
        val backButton = topBar.addLeftBackImageButton()
        // 防止重复点击：两次点击间隔需超过 400 毫秒
        backButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: a tap at 1000 ms followed by one at 1300 ms is 300 ms apart, not over 400,
            // so the second tap is ignored; a Checkable view skips the time test.
            if (currentTimeMillis - backButton.getLastClickTime() > 400L || backButton is Checkable) {
                backButton.setLastClickTime(currentTimeMillis)
                finish()
            }
        }
        // The adapter must exist before loadCases, because the result handlers write into
        // mAdapterCase.
        setupList()
        loadCases()
    }

    /**
     * 数据列表
     */
    private fun setupList() {
        mAdapterCase = ComposingStickCaseProvider()
        // This image fills the list whenever the adapter holds no items, such as after a failed or
        // empty first page.
        mAdapterCase.setEmptyView(createPlaceholderView())
        findViewById<RecyclerView>(R.id.rvCase)!!.layoutManager =
            LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvCase)!!.adapter = mAdapterCase
        mAdapterCase.loadMoreModule.apply {
            enableLoadMoreEndClick = true
            // Reaching the end of the list fetches the next page, using the pageSize value already
            // advanced by the previous result.
            setOnLoadMoreListener {
                reloadCases()
            }
        }

        mAdapterCase.setOnItemClickListener { adapter, view, position ->
            openCaseDetail(adapter, view, position)
        }
        // Only taps on bt_function inside a row reach the child click listener, which opens the
        // action dialog.
        mAdapterCase.addChildClickViewIds(R.id.bt_function)
        mAdapterCase.setOnItemChildClickListener { adapter, view, position ->
            showCaseFuncDialog(adapter, view, position)
        }
    }

    /**
     * 加载案例列表
     */
    private fun loadCases() {
        showLoading("正在加载")
        val request = RxHttp.request("api/baZi/getUserCaseBaZiList")
        request.addParam("appid", "YOUR_APP_ID")
        request.addParam("userId", UserManager.getInstance().getUserId())
        // pageSize carries the page number and limit carries the row count per page.
        request.addParam("pageSize", pageSize)
        request.addParam("limit", limit)
        request.execute(ComposingStickCaseResp::class.java)
            .to(RxLifecycle.bind(this))
            .subscribe(
                { resp -> onCaseListLoaded(resp) },
                { e -> onCaseListError(e) }
            )
    }

    private fun onCaseListLoaded(resp: ComposingStickCaseResp) {
        hideLoading()
        // An empty data list is treated like a failure, even with code 200.
        if (resp.code == 200 && resp.data.isNotEmpty()) {
            if (pageSize == 1) {
                mAdapterCase.setNewData(resp.data)
            } else {
                mAdapterCase.addData(resp.data)
            }
            // Example: with pageCount 3, pages 1 and 2 each end in loadMoreComplete and bump
            // pageSize to 2 and then 3; page 3 meets 3 <= 3 and calls loadMoreEnd instead.
            if (resp.pageCount <= pageSize) {
                mAdapterCase.loadMoreModule.loadMoreEnd()
            } else {
                pageSize++
                mAdapterCase.loadMoreModule.loadMoreComplete()
            }
            hideLoading()
        } else {
            handleLoadError()
        }
    }

    private fun onCaseListError(e: Throwable) {
        handleLoadError()
    }

    /**
     * On page 1 the list is cleared so the placeholder appears. On later pages the footer is reset
     * without moving pageSize, so the next scroll to the end asks for the same page again.
     */
    private fun handleLoadError() {
        hideLoading()
        // Keeps pageSize at 1 or above, so the first-page branch below still applies.
        if (pageSize < 1) {
            pageSize = 1
        }
        if (pageSize == 1) {
            mAdapterCase.setNewData(null)
        } else {
            mAdapterCase.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * 加载列表
     */
    private fun reloadCases() {
        loadCases()
    }

    /**
     * 显示弹窗
     */
    private fun showCaseFuncDialog(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.bt_function -> {
                // This position is captured here and reused by the delete and rename callbacks,
                // which later act on that same row.
                val aitem = mAdapterCase.getItem(position) as ComposingStickCaseModel
                val caseFuncDialog = CaseFuncDialog(
                    mContext,
                    aitem.id,
                    aitem.caseName
                )
                caseFuncDialog.setOnFuncListener(object : CaseFuncDialog.OnFuncListener {
                    override fun onDelete(caseId: Long, name: String) {
                        deleteCase(caseId, position)
                    }

                    override fun onEditName(caseId: Long, name: String) {
                        updateCaseName(caseId, name, position)
                    }
                })
                caseFuncDialog.show()
            }
        }
    }

    /**
     * 打开案例详情
     */
    private fun openCaseDetail(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only solarTime, sex, caseName and isDst come from the row; the other arguments are fixed
        // values.
        val aitem = mAdapterCase.getItem(position) as ComposingStickCaseModel
        ComposingStickDetailTabActivity.start(
            mContext,
            0,
            aitem.solarTime,
            aitem.solarTime,
            "",
            "",
            "",
            aitem.sex,
            aitem.caseName,
            aitem.isDst
        )
    }

    /**
     * 删除案例
     */
    private fun deleteCase(caseId: Long, position: Int) {
        showLoading("正在删除")
        val request = RxHttp.request("api/baZi/DelUserCase")
        request.addParam("appid", "YOUR_APP_ID")
        request.addParam("userId", UserManager.getInstance().getUserId())
        request.addParam("caseId", caseId)
        request.execute(CommonResultResp::class.java)
            .to(RxLifecycle.bind(this))
            .subscribe(
                { resp -> onDeleteResult(position, resp) },
                { e -> onDeleteError(e) }
            )
    }

    private fun onDeleteResult(position: Int, resp: CommonResultResp) {
        hideLoading()
        if (resp.code == 200) {
            // Removes the row locally instead of fetching again, so pageSize and the loaded pages
            // stay as they were.
            mAdapterCase.remove(position)
            hideLoading()
        } else {
            // A failure shows the server's msg as a tip anchored on the top bar and leaves the
            // list unchanged.
            showErrorTip(findViewById<QMUITopBarLayout>(R.id.topBar)!!, "删除失败：" + resp.msg)
        }
    }

    private fun onDeleteError(e: Throwable) {
        hideLoading()
        // A transport or parse error shows the exception message in the same way, and the row
        // stays in the list.
        showErrorTip(findViewById<QMUITopBarLayout>(R.id.topBar)!!, "删除失败：" + e.message)
    }

    /**
     * 修改案例名称
     */
    private fun updateCaseName(caseId: Long, caseName: String, position: Int) {
        showLoading("正在修改")
        val request = RxHttp.request("api/baZi/updateUserCaseName")
        request.addParam("appid", "YOUR_APP_ID")
        request.addParam("userId", UserManager.getInstance().getUserId())
        request.addParam("caseId", caseId)
        request.addParam("caseName", caseName)
        request.execute(CommonResultResp::class.java)
            .to(RxLifecycle.bind(this))
            .subscribe(
                { resp -> onCaseNameUpdated(position, caseName, resp) },
                { e -> onCaseNameUpdateError(e) }
            )
    }

    private fun onCaseNameUpdated(position: Int, caseName: String, resp: CommonResultResp) {
        hideLoading()
        if (resp.code == 200) {
            // The model is changed in place and then set back, so the adapter redraws that row
            // with the new name.
            val aitem = mAdapterCase.getItem(position) as ComposingStickCaseModel
            aitem.caseName = caseName
            mAdapterCase.setData(position, aitem)
            hideLoading()
        } else {
            showErrorTip(findViewById<QMUITopBarLayout>(R.id.topBar)!!, "修改失败：" + resp.msg)
        }
    }

    private fun onCaseNameUpdateError(e: Throwable) {
        hideLoading()
        // A failed request leaves the old name both on screen and in the row's model.
        showErrorTip(findViewById<QMUITopBarLayout>(R.id.topBar)!!, "修改失败：" + e.message)
    }

    /**
     * Built in code rather than inflated: a full-size image that is centred and scaled down to fit
     * without cropping.
     */
    private fun createPlaceholderView(): View {
        val imageView = ImageView(mContext)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.setImageResource(R.mipmap.icon_empty)
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        return imageView
    }
}
