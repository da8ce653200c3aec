/*
 * Shows the strings passed at construction in a four-column grid through NoticeAdapter, inside a
 * popup whose layout and binding come from BasePopupWindow. The init block fills the adapter once
 * when the popup is built, so the grid holds whatever listData contained at that moment. The title
 * closes the popup, and the underlined subtitle opens SearchSizhuActivity. Both showAsDropDown
 * overloads reapply the downward animation before showing, so every drop-down show slides down.
 */
package com.galtarix.siue.dialog

import com.galtarix.siue.R
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.bazi.adapter.NoticeAdapter
import app.common.base.BasePopupWindow
import app.ui.binding.details.FragmentDetailsBinding
import app.bazi.util.view.singleClick
import com.galtarix.siue.activity.SearchSizhuActivity
import com.galtarix.siue.entity.GridSpaceItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 四柱八字列表pop
 */
class SiZhuPopupWindow(context: Context, private val listData: List<String>) :
    BasePopupWindow<FragmentDetailsBinding>(context) {

    private var mAdapter: NoticeAdapter? = null
    private var mListener: ItemClickListener? = null

    init {
        initData()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        mAdapter = NoticeAdapter()
        // The grid's span count of 4 is the same 4 passed as the first argument to
        // GridSpaceItemDecoration, so the two values should change together.
        mBinding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        mBinding.recyclerView.addItemDecoration(GridSpaceItemDecoration(4, 10, 10))
        mBinding.recyclerView.adapter = mAdapter
        mAdapter?.setList(listData)
    }

    /** 初始化进场出场动画风格  */
    override fun initAnimStyle(context: Context) {
        super.initAnimStyle(context)
        setAnimStyleDown(context, mBinding.constraintLayout)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_si_zhu_info
    }
    override fun initView() {
        super.initView()
        // OR-ing keeps the text view's existing paint flags and adds underline and anti-aliasing
        // on top of them.
        mBinding.subtitleText.paintFlags = mBinding.subtitleText.paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        mBinding.titleText.singleClick {
            dismiss()
        }

        mBinding.subtitleText.singleClick {
          context.startActivity(Intent(context,SearchSizhuActivity::class.java))
        }
    }

    /**
     * 设置Item点击监听
     */
    fun setItemClickListener(listener: ItemClickListener?) {
        mListener = listener
    }

    /**
     * 设置PopupWindow的背景
     */
    fun setPopupWindowBackground(resid: Int): SiZhuPopupWindow {
        // A resource id of zero or less leaves the current background unchanged; returning this
        // lets calls be chained.
        if (resid > 0) mBinding.constraintLayout.setBackgroundResource(resid)
        return this
    }

    override fun showAsDropDown(anchor: View) {
        // Applied again before each show, so the animation style set in initAnimStyle cannot be
        // lost between shows.
        setAnimStyleDown(context, mBinding.constraintLayout)
        super.showAsDropDown(anchor)
    }

    override fun showAsDropDown(anchor: View, xOffset: Int, yOffset: Int) {
        setAnimStyleDown(context, mBinding.constraintLayout)
        super.showAsDropDown(anchor, xOffset, yOffset)
    }

    interface ItemClickListener {
        fun onItemClick(popupWindow: SiZhuPopupWindow?, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int)
    }
}
