/*
 * Shows the signed-in user's paged list of synastry charts. Pages are fetched by form POST into
 * ChartListAdapter, with pull-to-refresh and automatic load-more. pageNum is shared state: refresh
 * and the event handler reset it to 1, each successful page moves it forward unless the server's
 * pageCount marks the last page, and rollbackPage handles empty or failed replies. Refresh and
 * load-more each return early while the other is running. The more icon opens a dialog whose
 * delete callback removes the chart on the server, then drops the row at the tapped position.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtarix.siue.R
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.adapter.ChartListAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.dialog.SynastryChartFuncDialog
import com.zentevik.bz.shot.entity.CommonResultResp
import com.zentevik.bz.shot.entity.SynastryChartListResp
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.activity_synastry_chart_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class SynastryChartListActivity : BaseActivity() {

    companion object Launcher {
        /**
         * Users who are not logged in are sent to the login screen instead of this list.
         */
        fun start(context: Context) {
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<SynastryChartListActivity>()
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }

    private lateinit var chartAdapter: ChartListAdapter
    /**
     * Next page to request. It starts at 1 and is only incremented after a page arrives that isn't
     * the last.
     */
    private var pageNum = 1
    /**
     * Page size sent with every list request.
     */
    private var pageSize = 15

    override fun getLayoutId(): Int {
        return R.layout.activity_synastry_chart_list
    }

    override fun init() {
        topBar.setTitle("合盘记录")
        topBar.addLeftBackImageButton().singleClick(400L) { finish() }

        initAdapter()

        // The loading dialog is dismissed on every result path, success or error.
        showLoading("正在加载")
        loadChartList()
        swipeRefreshLayout.setOnRefreshListener {
            // Refresh is ignored while load-more is pending, so pageNum is not reset under a
            // request that will append.
            if (chartAdapter.loadMoreModule.isLoading) return@setOnRefreshListener
            swipeRefreshLayout.isRefreshing = true
            pageNum = 1
            loadChartList()
        }

    }

    private fun initAdapter() {
        chartAdapter = ChartListAdapter()
        chartAdapter.setEmptyView(createEmptyView())
        rvSynastryChart.layoutManager = LinearLayoutManager(mContext)
        rvSynastryChart.adapter = chartAdapter
        chartAdapter.loadMoreModule.isAutoLoadMore = true
        chartAdapter.loadMoreModule.setOnLoadMoreListener {
            // The mirror guard: load-more does nothing during a refresh, so a refreshed page 1 is
            // not followed by a stale append.
            if (swipeRefreshLayout.isRefreshing) {
                return@setOnLoadMoreListener
            }
            loadChartList()
        }
        chartAdapter.setOnItemClickListener { _, view, position ->
            var chartModel = chartAdapter.getItem(position)
            SynastryChartDetailActivity.launch(mContext, chartModel.id)
        }
        chartAdapter.addChildClickViewIds(R.id.ivMore)
        chartAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.ivMore) {
                val chartModel = chartAdapter.getItem(position)
                val dialog = SynastryChartFuncDialog(mContext, chartModel.id)
                dialog.setOnFuncListener(object : SynastryChartFuncDialog.OnFuncListener {
                    override fun onDelete(hePanId: Long) {
                        // position is the adapter index when the dialog opened, and deleteChart
                        // removes that row after the server accepts.
                        deleteChart(hePanId, position)
                    }
                })
                dialog.show()
            }
        }
    }

    private fun loadChartList() {
        RxHttp.postForm("api/baZi/getUserHePanList")
            .apply {
                add("appid", "YOUR_APP_ID")
                add("userId", UserManager.getInstance().getUserId())

                add("pageSize", pageNum)
                add("limit", pageSize)

            }
            .asResponse(SynastryChartListResp::class.java)
            .`as`(RxLife.`as`<SynastryChartListResp>(this))
            .subscribe({
                dismissLoading()
                swipeRefreshLayout.isRefreshing = false
                // A 200 reply with an empty data list takes the same path as an error, so page 1
                // ends up showing the empty view.
                if (it.code == 200 && it.data.isNotEmpty()) {

                    // Page 1 replaces the whole list, which is how refresh discards old rows;
                    // later pages append.
                    if (pageNum == 1) {
                        chartAdapter.setList(it.data)
                    } else {
                        chartAdapter.addData(it.data)
                    }
                    // With pageCount 3, a reply for page 3 ends load-more; a reply for page 2 sets
                    // pageNum to 3 and re-arms loading.
                    if (it.pageCount <= pageNum) {
                        chartAdapter.loadMoreModule.loadMoreEnd()
                    } else {
                        pageNum += 1
                        chartAdapter.loadMoreModule.loadMoreComplete()
                    }
                    dismissLoading()
                } else {
                    rollbackPage()
                }
            }, {
                rollbackPage()
            })
    }

    /**
     * This keeps pageNum at the page that failed, clamped to at least 1. At page 1 the list is cleared so
     * the empty view shows; at a later page, load-more is re-armed so it can retry.
     */
    private fun rollbackPage() {
        swipeRefreshLayout.isRefreshing = false
        dismissLoading()
        if (pageNum < 1) {
            pageNum = 1
        }
        if (pageNum == 1) {
            chartAdapter.setList(null)
        } else {
            chartAdapter.loadMoreModule.loadMoreComplete()
        }
    }


    private fun deleteChart(hePanId: Long, position: Int) {
        showLoading("正在删除")
        RxHttp.postForm("api/baZi/delUserHePan")
            .apply {
                add("appid", "YOUR_APP_ID")
                add("userId", UserManager.getInstance().getUserId())
                add("hePanId", hePanId)
            }
            .asResponse(CommonResultResp::class.java)
            .`as`(RxLife.`as`<CommonResultResp>(this))
            .subscribe({
                dismissLoading()
                if (it.code == 200) {
                    // The row is removed locally by index instead of reloading the list.
                    chartAdapter.remove(position)
                    dismissLoading()
                } else {
                    // On failure the row stays and the server message is shown.
                    showTip(topBar, "删除失败：" + it.msg)
                }
            }, {
                dismissLoading()
                showTip(topBar, "删除失败：" + it.message)

            })
    }

    /**
     * 带图片的空布局
     */
    private fun createEmptyView(): View {
        // Fills the list area and centres the image, shown by the adapter when its data is empty.
        val iv = ImageView(mContext)
        iv.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        iv.setImageResource(R.mipmap.icon_empty)
        iv.scaleType = ImageView.ScaleType.CENTER_INSIDE
        return iv
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventBusBean) {
        when (event.tag) {
            // Event tag 10003 reloads the list from page 1.
            10003 -> {
                // Reset before loading so the reply replaces the list via setList.
                pageNum = 1
                loadChartList()
            }
        }
    }
}
