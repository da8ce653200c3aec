/*
 * Shows a paged list of the user's cases, lets the user pick one and hands the pick back to other
 * screens. fetchCases requests the page held in pageNum. handleResponse and onLoadFailed feed the
 * result into the adapter and move pageNum forward. The adapter's y callback calls fetchCases
 * again for later pages, and a 10004 event restarts from page 1. A tapped row is stored in
 * selectedPos, which ConfirmClickListener reads together with type and mAdapterCase.
 */
package com.zentevik.bz.shot.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtarix.siue.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.R as ShotR
import com.zentevik.bz.shot.adapter.CaseAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.entity.ComposingStickCaseResp
import com.zentevik.bz.shot.entity.event.EventBusBean
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.user.UserManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class SelectComposingStickCaseActivity : BaseActivity() {
    /**
     * Assigned in initAdapter; fetch callbacks and the click listeners read it, so initAdapter
     * must run before any of them.
     */
    internal lateinit var mAdapterCase: CaseAdapter
    internal var type = 0
    /**
     * The next page to request; it starts at 1 and is incremented only after a successful page
     * that is not the last.
     */
    private var pageNum = 1
    private var pageSize = 15
    /**
     * A value of -1 means no row is chosen yet.
     */
    internal var selectedPos = -1

    /**
     * Lets the listener classes in this module reach mContext to launch other screens.
     */
    internal val pageContext: Context
        get() = mContext


    override fun getLayoutId(): Int = R.layout.activity_select_composing_stick_case

    override fun init() {
        findViewById<QMUITopBarLayout>(ShotR.id.topBar).setTitle("选择案例")
        val backButton = findViewById<QMUITopBarLayout>(ShotR.id.topBar).addLeftBackImageButton()
        backButton.setOnClickListener(BackClickListener(backButton, 400, this))

        // Falls back to 0 when the intent has no KEY_TYPE extra; ConfirmClickListener forwards
        // this value in its event.
        type = intent.getIntExtra(KEY_TYPE, 0)

        // The adapter is created before the first fetch because the response handlers write into
        // mAdapterCase.
        initAdapter()
        fetchCases()

        // 提交按钮点击事件
        findViewById<TextView>(ShotR.id.tvCommit).setOnClickListener(ConfirmClickListener( findViewById<TextView>(ShotR.id.tvCommit),400,this))


        // 添加新的案例
       findViewById<TextView>(ShotR.id.tvAddCase).setOnClickListener(AddCaseClickListener( findViewById<TextView>(ShotR.id.tvAddCase),400,this))
    }



    private fun fetchCases() {
        showLoading("正在加载")
        // The request sends pageNum and pageSize as form parameters.
        val request = RxHttp.postForm("api/baZi/getUserCaseBaZiList")
        request.addParams("appid", "YOUR_APP_ID")
        request.addParams("userId", UserManager.getInstance().userId)
        request.addParams("pageSize", pageNum)
        request.addParams("limit", pageSize)
        // RxLife.as(this) binds the subscription to this activity. Both the success path and the
        // error path go through handlers that hide the loading indicator.
        request.asClass(ComposingStickCaseResp::class.java)
            .`as`(RxLife.`as`(this))
            .subscribe({ resp ->
                handleResponse(resp)
            }, { e ->
                handleError(e) // 处理错误
            })
    }

    private fun handleResponse(resp: ComposingStickCaseResp) {
        hideLoading()
        // A non-200 code or an empty data list counts as failure, so an empty first page reaches
        // onLoadFailed.
        if (resp.code == 200 && !resp.data.isEmpty()) {
            // Page 1 goes to e0 and later pages go to e.
            if(pageNum==1){
                mAdapterCase.e0(resp.data)
            }else{
                mAdapterCase.e(resp.data)
            }
            // 检查是否还有更多数据
            if (resp.pageCount == pageNum) {
                // 没有更多数据了
                mAdapterCase.E().t(true)
            } else {
                // With pageCount 3, the responses for pages 1 and 2 raise pageNum to 3, and the
                // page 3 response takes the t(true) branch and leaves pageNum at 3.
                pageNum++
                mAdapterCase.E().s() // 完成加载
            }

            hideLoading()
        } else {
            // 没有数据或请求失败
            onLoadFailed() // 处理加载失败
        }
    }

    /**
     * The Throwable is not inspected; every error is handled like an empty result.
     */
    private fun handleError(e: Throwable) {
        onLoadFailed() // 调用错误处理方法
    }

    private fun initAdapter() {
        mAdapterCase = CaseAdapter()
        // The ImageView from createEmptyView is passed to c0.
        mAdapterCase.c0(createEmptyView())

        findViewById<RecyclerView>(ShotR.id.rvCase).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mAdapterCase
        }

        mAdapterCase.E().x(true)
        // This callback fetches with the current pageNum, which handleResponse has already
        // advanced past the last loaded page.
        mAdapterCase.E().y { fetchCases() }

        // Tapping a row only records its position; nothing is sent until the commit button is
        // clicked.
        mAdapterCase.k0 { _, _, position ->
            selectedPos = position
            mAdapterCase.setSelectedPosition(position)
        }
    }

    /**
     * Builds an ImageView that fills its parent and shows icon_empty scaled with CENTER_INSIDE.
     */
    private fun createEmptyView(): View {
        val imageView = ImageView(mContext)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.setImageResource(R.mipmap.icon_empty) // 设置图片
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE // 根据需要设置缩放类型
        return imageView
    }

    /**
     * Keeps the page that failed, clamped at 1. A failure at pageNum 1 stays at 1 and takes
     * the e0(null) branch; at pageNum 3 it stays at 3 and takes the else branch.
     */
    private fun onLoadFailed() {
        hideLoading()

        if(pageNum<1){
            pageNum=1
        }
        // 如果 pageNum 为 1，显示空视图
        if (pageNum == 1) {
            mAdapterCase.e0(null) // 显示空视图
        } else {
            mAdapterCase.E().s() // 完成加载
        }
    }
    /**
     * Exposes showNormalTip to ConfirmClickListener.
     */
    internal fun showTip(view: View, message: String) =
        showNormalTip(view, message)

    /**
     * Runs on the main thread, so it may touch the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventBusBean) {
        when (event.tag) {
            10004 -> {
                // Resetting to page 1 makes the next response go through the e0 branch.
                pageNum=1
                fetchCases()
            }
        }
    }

    companion object Launcher {
        const val  KEY_TYPE = "key_type"
        /**
         * A logged-in user gets this screen with type in the KEY_TYPE extra; anyone else is sent
         * to LoginIndexActivity.
         */
        fun start(context: Context, type: Int = 0) {
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<SelectComposingStickCaseActivity>(KEY_TYPE to type)
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }

}
