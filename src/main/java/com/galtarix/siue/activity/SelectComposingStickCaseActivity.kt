/*
 * Lists the signed-in user's saved chart cases page by page, lets the user pick one, and sends the
 * pick back over EventBus before closing. init reads the next-step type from the intent, builds
 * the list, then starts the first load. Later pages come from the load-more listener, which reuses
 * loadCases and the shared page counter. A successful non-empty response replaces the list on page
 * 1 or appends to it, then either advances page or ends loading; any failure goes through
 * onLoadFailed. An event tagged 10004 resets page to 1 and reloads.
 */
package com.galtarix.siue.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import app.bazi.adapter.ComposingStickCaseAdapter
import app.account.user.session.UserManager
import app.rx.RxLifecycle
import com.galtarix.siue.R
import com.galtarix.siue.ad.AdActivity
import com.galtarix.siue.entity.ComposingStickCaseResp
import com.galtarix.siue.entity.event.EventBusBean
import com.galtarix.siue.loginAndVip.ui.LoginIndexActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import rxhttp.wrapper.param.RxHttp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * 选取排盘案例以进行下一步操作的界面
 */
@SuppressLint("SetTextI18n")
class SelectComposingStickCaseActivity : AdActivity() {
    /**
     * 表示即将下一步操作的类型
     */
    private var type: Int = 0
    /**
     * 当前的页码
     */
    private var page: Int = 1
    /**
     * 每页的个数
     */
    private var pageSize: Int = 15
    /**
     * 选中使用案例列的索引
     */
    private var selectedPosition = -1

    /**
     * Created in initRecyclerView, which init calls before loadCases, so the load callbacks and
     * click handlers can use it.
     */
    private lateinit var mAdapterCase: ComposingStickCaseAdapter

    override fun getLayoutId(): Int = R.layout.activity_select_composing_stick_case

    override fun init() {
        // mTopBar
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)!!
        topBar.setTitle("选择案例")
        // 返回键
        val leftBack = topBar.addLeftBackImageButton()
        leftBack.setOnClickListener {
            // 400 毫秒内的重复点击不处理
            val currentTimeMillis = System.currentTimeMillis()
            // A click passes only when more than 400 ms have passed since the stored click time.
            // For clicks at 1000 ms and 1300 ms, the second is dropped because 300 is not above
            // 400. Checkable views pass every time.
            if (currentTimeMillis - leftBack.getLastClickTime() > 400L || leftBack is Checkable) {
                leftBack.setLastClickTime(currentTimeMillis)
                finish()
            }
        }

        // 下一步操作的类型
        type = intent.getIntExtra("key_type", 0)
        // recyclerView / adapter
        initRecyclerView()
        loadCases()

        // 完成
        val commit = findViewById<TextView>(R.id.tvCommit)!!
        commit.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - commit.getLastClickTime() > 400L || commit is Checkable) {
                commit.setLastClickTime(currentTimeMillis)
                // selectedPosition stays -1 until an item is tapped, so the commit button refuses
                // to post until then.
                if (selectedPosition < 0) {
                    showNoticeTip(topBar, "请先选择案例")
                } else {
                    // Tag 10001 carries the chosen adapter item together with the type read from
                    // the intent, so the receiver can tell which next step to run.
                    EventBus.getDefault().post(
                        EventBusBean(
                            10001,
                            mAdapterCase.getItem(selectedPosition),
                            type
                        )
                    )
                    finish()
                }
            }
        }

        // 新建案例按钮
        val addCase = findViewById<TextView>(R.id.tvAddCase)!!
        addCase.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - addCase.getLastClickTime() > 400L || addCase is Checkable) {
                addCase.setLastClickTime(currentTimeMillis)
                AddComposingStickActivity.launch(mContext)
            }
        }
    }

    private fun initRecyclerView() {
        mAdapterCase = ComposingStickCaseAdapter()

        // 空布局处理
        mAdapterCase.setEmptyView(createEmptyView())

        val rvCase: RecyclerView = findViewById(R.id.rvCase)!!
        rvCase.layoutManager = LinearLayoutManager(mContext)
        rvCase.adapter = mAdapterCase

        // 上拉加载更多
        mAdapterCase.loadMoreModule.isEnableLoadMore = true
        // Each load-more request calls the same loadCases, which reads the page value already
        // advanced by the previous success.
        mAdapterCase.loadMoreModule.setOnLoadMoreListener { loadCases() }

        // item 点击
        mAdapterCase.setOnItemClickListener { _, view, position ->
            selectedPosition = position
            // The position is stored here for the commit handler and also passed to the adapter,
            // which keeps its own copy.
            mAdapterCase.setSelectedPosition(position)
        }
    }

    private fun createEmptyView(): View {
        val iv = ImageView(mContext)
        iv.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        iv.setImageResource(R.mipmap.icon_empty)
        iv.scaleType = ImageView.ScaleType.CENTER_INSIDE

        return iv
    }

    private fun loadCases() {
        showLoading("正在加载")
        RxHttp.create("api/baZi/getUserCaseBaZiList")
            .addParam("appid", "YOUR_APP_ID")
            .addParam("userId", UserManager.getInstance().getUserId())
            .addParam("pageSize", page)
            .addParam("limit", pageSize)
            .execute(ComposingStickCaseResp::class.java)
            .to(RxLifecycle.bindLifecycle<ComposingStickCaseResp>(this))
            .subscribe(
                { resp ->
                    dismissLoading()
                    // A 200 response with an empty list is treated like an error. On page 1,
                    // onLoadFailed then clears the list so the empty view shows.
                    if (resp.code == 200 && resp.data.isNotEmpty()) {
                        if (page == 1) mAdapterCase.setNewData(resp.data)
                        else mAdapterCase.addData(resp.data)

                        // With pageCount 3, loading page 3 ends load-more for good. Loading page 2
                        // instead moves page to 3, so the next scroll fetches the last page.
                        if (resp.pageCount == page) {
                            mAdapterCase.loadMoreModule.loadMoreEnd(true)
                        } else {
                            // 下一页的页码
                            page += 1
                            mAdapterCase.loadMoreModule.loadMoreComplete()
                        }
                        dismissLoading()
                    } else {
                        onLoadFailed()
                    }
                },
                {
                    onLoadFailed()
                })
    }

    /**
     * 出错或本页没有请求到数据，页码保持不变（最小为 1）
     */
    private fun onLoadFailed() {
        dismissLoading()
        // page starts at 1 and is only ever increased or reset to 1, so this guard holds the
        // minimum of 1.
        if (page < 1) {
            page = 1
        }
        if (page == 1) {
            // On a first-page failure the list is cleared. On later pages only the load-more state
            // is finished, and page is left unchanged, so scrolling again retries the same page.
            mAdapterCase.setNewData(null)
        } else {
            mAdapterCase.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * Runs on the main thread because it reaches the adapter and the loading dialog through
     * loadCases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventBusBean) {
        when (event.tag) {
            // 重新开始加载
            10004 -> {
                // Resetting page before loading makes the response replace the list instead of
                // appending to it.
                page = 1
                loadCases()
            }
        }
    }


    companion object {
        /**
         * 打开本 Activity，未登录时跳转登录页
         * @param context 上下文
         * @param type 下一步操作的类型
         */
        fun start(context: Context, type: Int = 0) {
            // Only a logged-in user opens this screen with the type extra; anyone else is sent to
            // the login page instead.
            if (UserManager.getInstance().isLoggedIn) {
                context.startActivity<SelectComposingStickCaseActivity>("key_type" to type)
            } else {
                LoginIndexActivity.startLoginPage(context, false)
            }
        }
    }
}
