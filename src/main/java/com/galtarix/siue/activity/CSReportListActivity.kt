/*
 * Shows the signed-in user's reports as a paged list fetched from the server, with
 * pull-to-refresh, load-more paging and a per-row menu to delete, rename or open a report. The
 * list state lives in two places: reportAdapter holds the rows and pageNum holds the page that the
 * next loadReports call will request. Every request answers on a success or error callback that
 * clears the loading UI and then either updates the adapter in place or shows an error tip. Delete
 * and rename act on the row position captured when the menu was opened.
 */
package com.galtarix.siue.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bazi.adapter.ComposingStickReportAdapter
import app.account.user.session.UserManager
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import app.rx.RxLifecycle
import com.galtarix.siue.R
import com.galtarix.siue.ad.AdActivity
import com.galtarix.siue.dialog.ReportFuncDialog
import com.galtarix.siue.entity.CommonResultResp
import com.galtarix.siue.entity.ComposingStickReportModel
import com.galtarix.siue.entity.ComposingStickReportResp
import com.galtarix.siue.loginAndVip.ui.LoginIndexActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import rxhttp.wrapper.param.RxHttp
import org.jetbrains.anko.startActivity

@SuppressLint(value = ["SetTextI18n"])
class CSReportListActivity : AdActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Only a logged-in user reaches the list. Anyone else is sent to the login screen
            // instead.
            if (UserManager.getInstance().isLoggedIn) {
                context.startActivity<CSReportListActivity>()
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_cs_report_list

    /**
     * setupAdapter must run before loadReports, because the load callbacks use the lateinit
     * reportAdapter and would fail if it were not yet set.
     */
    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        topBar.setTitle("解析列表")

        val leftBackButton = topBar.addLeftBackImageButton()
        leftBackButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                val collectTime = System.currentTimeMillis()
                val lastTime: Long = getLastClickTime(leftBackButton)
                // This debounces the back button. The time is stored only when a click is
                // accepted, so clicks at 1000, 1300 and 1500 ms close the screen on 1000 and 1500
                // but not on 1300, since 1300 − 1000 = 300 is not above 400. A Checkable view
                // skips the check.
                if (collectTime - lastTime > 400 || leftBackButton is Checkable) {
                    setLastClickTime(leftBackButton, collectTime)
                    finish()
                }
            }
        })

        setupAdapter()
        showLoading("正在加载")
        loadReports()

        swipeRefreshLayout.setOnRefreshListener { onRefreshReports() }
    }

    private lateinit var reportAdapter: ComposingStickReportAdapter
    /**
     * pageNum moves forward only after a page loads and more pages remain. A pull-to-refresh
     * resets it to 1, and page 1 replaces the whole list instead of appending to it.
     */
    private var pageNum = 1 // 当前页码 默认值为 1
    private var pageSize = 15 // 每页显示的数量 默认值为 15

    private fun setupAdapter() {
        reportAdapter = ComposingStickReportAdapter()
        reportAdapter.setEmptyView(createEmptyView())

        findViewById<RecyclerView>(R.id.rvReport).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvReport).adapter = reportAdapter

        // Load-more is ignored while a refresh runs, and refresh is ignored while load-more runs.
        // This keeps two requests from changing pageNum and the adapter at the same time.
        reportAdapter.loadMoreModule.isEnableLoadMore = true
        reportAdapter.loadMoreModule.setOnLoadMoreListener {
            if (!findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
                loadReports()
            }
        }

        reportAdapter.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }
        reportAdapter.addChildClickViewIds(R.id.imgFunc)
        reportAdapter.setOnItemChildClickListener { adapter, view, position -> onItemChildClick(adapter, view, position) }
    }

    private fun createEmptyView(): View {
        val imageView = ImageView(mContext)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.setImageResource(R.mipmap.empty_report)
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        return imageView
    }

    private fun onRefreshReports() {
        if (reportAdapter.loadMoreModule.isLoading) {
            return
        }
        // The spinner is set here as well as by the gesture itself, so it stays visible until
        // onReportListLoaded or handleLoadFailure clears it.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        pageNum = 1
        loadReports()
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position comes from the adapter's own click callback, so it is expected to point at
        // an existing row.
        val model = reportAdapter.getItem(position) as ComposingStickReportModel?
        openReportDetail(model!!)
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, childView: View, position: Int) {
        val id = childView.id
        if (id == R.id.imgFunc) {
            val model = reportAdapter.getItem(position) as ComposingStickReportModel?
            val dialog = ReportFuncDialog(mContext, model!!.id, model.paiPanReportName)
            dialog.setOnFuncListener(object : ReportFuncDialog.OnFuncListener {
                override fun onDelete(reportId: Long, name: String) {
                    deleteReport(reportId, position)
                }

                override fun onEditName(reportId: Long, name: String) {
                    renameReport(reportId, name, position)
                }

                override fun onReport(reportId: Long, name: String) {
                    openReportDetail(model)
                }
            })
            dialog.show()
        }
    }

    /**
     * Each call requests page pageNum with pageSize rows. The response handler then decides
     * whether the rows replace the list or are appended to it.
     */
    private fun loadReports() {
        RxHttp.get("api/baZi/getUserPaiPanReportList")
            .param("appid", "YOUR_APP_ID")
            .param("userId", UserManager.getInstance().userId)
            // 服务端以 pageSize 字段接收页码
            .param("pageSize", pageNum)
            .param("limit", pageSize)
            .execute<ComposingStickReportResp>(ComposingStickReportResp::class.java)
            .to(RxLifecycle.bindLifecycle<ComposingStickReportResp>(this))
            .subscribe({ resp -> onReportListLoaded(resp) }, { t -> onLoadError(t) })
    }

    private fun onReportListLoaded(resp: ComposingStickReportResp) {
        hideLoading()
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        // A success code with an empty list is handled like a failure. On page 1 this clears the
        // list so the empty image shows, and on later pages it resets the load-more footer.
        if (resp.code == 200 && !resp.data.isEmpty()) {
            if (pageNum == 1) {
                reportAdapter.setList(resp.data)
            } else {
                reportAdapter.addData(resp.data)
            }
            // With pageCount = 3, loading page 1 sets pageNum to 2 and keeps load-more on. Loading
            // page 3 then finds 3 <= 3, so the footer shows that the end is reached and pageNum
            // stays at 3.
            if (resp.pageCount <= pageNum) {
                reportAdapter.loadMoreModule.loadMoreEnd()
            } else {
                pageNum++
                reportAdapter.loadMoreModule.loadMoreComplete()
            }
            hideLoading()
        } else {
            handleLoadFailure()
        }
    }

    private fun onLoadError(t: Throwable) {
        handleLoadFailure()
    }

    private fun handleLoadFailure() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        hideLoading()
        // pageNum stays at the failed page, but never below 1. At page 1 the list is cleared so the
        // empty image shows. On later pages, only the load-more footer is reset so loading can be
        // tried again.
        if (pageNum < 1) {
            pageNum = 1
        }
        if (pageNum == 1) {
            reportAdapter.setList(null)
        } else {
            reportAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * On success the row at the captured position is removed locally, so the list is not reloaded.
     * Both the error code and the thrown exception lead to a tip on the top bar.
     */
    private fun deleteReport(reportId: Long, position: Int) {
        showLoading("正在删除")
        RxHttp.get("api/baZi/DelUserPaiPanReport")
            .param("appid", "YOUR_APP_ID")
            .param("userId", UserManager.getInstance().userId)
            .param("reportId", reportId)
            .execute<CommonResultResp>(CommonResultResp::class.java)
            .to(RxLifecycle.bindLifecycle<CommonResultResp>(this))
            .subscribe({ resp -> onDeleteResult(position, resp) }, { t -> onDeleteError(t) })
    }

    private fun onDeleteResult(position: Int, resp: CommonResultResp) {
        hideLoading()
        if (resp.code == 200) {
            reportAdapter.removeAt(position)
            hideLoading()
        } else {
            showErrorTip(findViewById(R.id.topBar), "删除失败：" + resp.msg)
        }
    }

    private fun onDeleteError(e: Throwable) {
        hideLoading()
        showErrorTip(findViewById(R.id.topBar), "删除失败：" + e.message)
    }

    /**
     * The new name is sent to the server first. The local row changes only after the server
     * returns code 200.
     */
    private fun renameReport(reportId: Long, reportName: String, position: Int) {
        showLoading("正在修改")
        RxHttp.get("api/baZi/updateUserPaiPanReportName")
            .param("appid", "YOUR_APP_ID")
            .param("userId", UserManager.getInstance().userId)
            .param("reportId", reportId)
            .param("paiPanReportName", reportName)
            .execute<CommonResultResp>(CommonResultResp::class.java)
            .to(RxLifecycle.bindLifecycle<CommonResultResp>(this))
            .subscribe({ resp -> onRenameResult(position, reportName, resp) }, { t -> onRenameError(t) })
    }

    private fun onRenameResult(position: Int, reportName: String, resp: CommonResultResp) {
        hideLoading()
        if (resp.code == 200) {
            // The existing model is changed in place and then passed to setData, so that only this
            // row is redrawn with the new name.
            val model = reportAdapter.getItem(position) as ComposingStickReportModel?
            model!!.paiPanReportName = reportName
            reportAdapter.setData(position, model)
            hideLoading()
        } else {
            showErrorTip(findViewById(R.id.topBar), "修改失败：" + resp.msg)
        }
    }

    private fun onRenameError(e: Throwable) {
        hideLoading()
        showErrorTip(findViewById(R.id.topBar), "修改失败：" + e.message)
    }

    private fun openReportDetail(model: ComposingStickReportModel) {
        // Status 1 opens the detail screen for the chart built from the report's solar time and
        // sex. Status 0 and -1 show a notice instead, and any other status does nothing.
        when (model.reportStatus) {
            0 -> showNoticeTip(findViewById(R.id.topBar), "正在生成解析中，请稍后进行查看")
            1 -> CSReportDetailActivity.start(mContext, model.solarTime, model.sex, false, model.reportType.toString())
            -1 -> showNoticeTip(findViewById(R.id.topBar), "解析生成失败，消耗的次数已返还至您账户")
        }
    }
}
