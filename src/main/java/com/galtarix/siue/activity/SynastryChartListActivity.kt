/*
 * Shows the logged-in user's synastry chart records as a paged list, fetched from the server
 * fifteen per page. init builds the top bar and the recycler, then loads page 1. Later pages come
 * from the adapter's load-more callback, while a pull-to-refresh or an event with tag 10003 resets
 * page to 1 and loads again. The shared page field holds the next page to request and decides
 * whether a response replaces the list or is appended to it. Tapping a row opens its detail
 * screen, and the row's more button opens a dialog whose delete callback removes the record on the
 * server and then from the list.
 */
package com.galtarix.siue.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.user.session.UserManager
import app.bazi.adapter.SynastryChartProvider
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import app.rx.RxLifecycle
import com.galtarix.siue.R
import com.galtarix.siue.ad.AdActivity
import com.galtarix.siue.dialog.SynastryChartFuncDialog
import com.galtarix.siue.entity.CommonResultResp
import com.galtarix.siue.entity.SynastryChartListResp
import com.galtarix.siue.entity.event.EventBusBean
import com.galtarix.siue.loginAndVip.ui.LoginIndexActivity
import kotlinx.android.synthetic.main.activity_synastry_chart_list.*
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("SetTextI18n")
class SynastryChartListActivity : AdActivity() {

    /**
     * Assigned in initRecycler, which init calls before loadData; reading it before then throws
     * because the field is lateinit.
     */
    private lateinit var mAdapterChart: SynastryChartProvider

    /**
     * Next page to request, starting at 1; loadData advances it only after a successful response
     * that reports more pages remain.
     */
    private var page = 1
    /**
     * Sent as the limit parameter, so each request asks for up to 15 items.
     */
    private var pageSize = 15

    override fun getLayoutId(): Int { return R.layout.activity_synastry_chart_list }

    /**
     * Fills the parent and centers the no-data image, shrinking it if needed but never enlarging
     * it.
     */
    private fun createEmptyView(): View {
        val imageView = ImageView(mContext)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.layoutParams = layoutParams
        imageView.setImageResource(R.mipmap.no_data)
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        return imageView
    }

    private fun initRecycler() {
        mAdapterChart = SynastryChartProvider()
        mAdapterChart.setEmptyView(createEmptyView())
        rvSynastryChart.layoutManager = LinearLayoutManager(mContext)
        rvSynastryChart.adapter = mAdapterChart

        mAdapterChart.loadMoreModule.isEnableLoadMore = true
        mAdapterChart.loadMoreModule.setOnLoadMoreListener {
            // Skips load-more while a pull-to-refresh is running, so two requests never race to
            // change page; the refresh listener makes the matching check the other way.
            if (swipeRefreshLayout.isRefreshing) return@setOnLoadMoreListener
            loadData()
        }

        mAdapterChart.setOnItemClickListener { adapter, view, position ->
            val item = mAdapterChart.getItem(position)
            SynastryChartDetailActivity.launch(mContext, item.id)
        }

        mAdapterChart.addChildClickViewIds(R.id.ivMore)
        mAdapterChart.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ivMore) {
                val item = mAdapterChart.getItem(position)
                SynastryChartFuncDialog(mContext, item.id).apply {
                    setOnFuncListener(object : SynastryChartFuncDialog.OnFuncListener {
                        override fun onDelete(id: Long) {
                            // position is the row's index when the dialog opened, and
                            // requestDelete removes that index only after the server confirms.
                            requestDelete(id, position)
                        }
                    })
                }.show()
            }
        }
    }

    private fun loadData() {
        RxHttp.get("api/baZi/getUserHePanList")
            .addParam("appid", "YOUR_APP_ID")
            .addParam("userId", UserManager.getInstance().userId)
            // the page number is sent under "pageSize"
            .addParam("pageSize", page)
            .addParam("limit", pageSize)
            .execute(SynastryChartListResp::class.java)
            .to(RxLifecycle.bindLifecycle(this))
            .subscribe({
                dismissLoadingDialog()
                swipeRefreshLayout.isRefreshing = false
                // A non-200 code and an empty page are handled alike: on page 1 the list is
                // cleared, otherwise load-more is only marked complete.
                if (it.code != 200 || it.data.isEmpty()) {
                    onLoadFailed()
                } else {
                    if (page == 1) {
                        mAdapterChart.setNewInstance(it.data) // 首页
                    } else {
                        mAdapterChart.addData(it.data)        // 加载更多
                    }
                    // Example: with pageCount 3, pages 1 and 2 each succeed and advance page,
                    // while page 3 reaches loadMoreEnd and page stays at 3.
                    if (it.pageCount <= page) {
                        mAdapterChart.loadMoreModule.loadMoreEnd()
                    } else {
                        page ++
                        mAdapterChart.loadMoreModule.loadMoreComplete()
                    }

                    dismissLoadingDialog()
                }
            }, { onLoadFailed() })
    }

    private fun onLoadFailed() {
        swipeRefreshLayout.isRefreshing = false
        dismissLoadingDialog()
        // A failure keeps the page at the one that failed, never below 1, so the next load retries
        // that page.
        if (page < 1) {
            page = 1
        }
        if (page == 1) {
            mAdapterChart.setNewInstance(null)
        } else {
            mAdapterChart.loadMoreModule.loadMoreComplete()
        }
    }

    private fun requestDelete(id: Long, position: Int) {
        showLoadingDialog("正在删除")
        RxHttp.get("api/baZi/delUserHePan")
            .addParam("appid", "YOUR_APP_ID")
            .addParam("userId", UserManager.getInstance().userId)
            .addParam("hePanId", id)
            .execute(CommonResultResp::class.java)
            .to(RxLifecycle.bindLifecycle(this))
            .subscribe({
                dismissLoadingDialog()
                // The row leaves the list only on code 200; any other code, or a request error,
                // leaves the list unchanged and shows the message through showErrorTip.
                if (it.code == 200) {
                    mAdapterChart.removeAt(position)
                    dismissLoadingDialog()
                } else {
                    showErrorTip(topBar, "删除失败：${it.msg}")
                }
            }, {
                dismissLoadingDialog()
                showErrorTip(topBar, "删除失败：${it.message}")
            })
    }

    /**
     * EventBus delivers this on the main thread, so the adapter and page can be changed directly;
     * tags other than 10003 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventBusBean) {
        when (event.tag) {
            // Tag 10003 reloads the list from page 1.
            10003 -> {
                page = 1
                loadData()
            }
        }
    }

    companion object {
        fun start(context: Context) {
            // Users who are not logged in go to the login screen instead, and this list does not
            // open.
            if (UserManager.getInstance().isLoggedIn) {
                context.startActivity<SynastryChartListActivity>()
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }

    override fun init() {
        topBar.setTitle("合盘记录")
        val backButton: View = topBar.addLeftBackImageButton()
        // ignores repeated taps within 400 ms
        backButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A Checkable view passes on every tap, whatever the interval; the last accepted tap
            // time is kept per view through getLastClickTime and setLastClickTime.
            if (currentTimeMillis - getLastClickTime(backButton) > 400L || backButton is Checkable) {
                setLastClickTime(backButton, currentTimeMillis)
                finish()
            }
        }
        initRecycler()
        // The loading dialog opens before the first request, and both the success and the failure
        // paths dismiss it.
        showLoadingDialog("正在加载")
        loadData()
        swipeRefreshLayout.setOnRefreshListener {
            // Ignores a refresh while a load-more request is in flight, because resetting page in
            // the middle of that request would mix pages.
            if (mAdapterChart.loadMoreModule.isLoading) return@setOnRefreshListener
            swipeRefreshLayout.isRefreshing = true
            page = 1
            loadData()
        }
    }

}
