/*
 * Popup window listing the given strings in a four-column grid, with a close link and an
 * underlined search link that starts SearchSizhuActivity. The grid is built once in init from the
 * list passed to the constructor. Each showAsDropDown variant, like initAnimStyle, reapplies the
 * downward animation on the content layout before showing. A background resource can be set
 * through a chainable call.
 */
package com.zentevik.bz.shot.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.galtarix.siue.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentevik.bz.shot.activity.SearchSizhuActivity
import com.zentevik.bz.shot.adapter.SiZhuAdapter2
import com.zentevik.bz.shot.base.BasePopupWindow
import com.zentevik.bz.shot.databinding.LayoutSiZhuInfoBinding
import com.zentevik.bz.shot.entity.GridSpaceItemDecoration
import com.zentevik.bz.shot.util.click.singleClick

/**
 * 干支详情查看
 */
class SiZhuPopupWindow(context: Context,private val listData: List<String>) : BasePopupWindow<LayoutSiZhuInfoBinding>(context) {
    override fun getLayoutId(): Int {
        return R.layout.layout_si_zhu_info
    }

    private var mListener: ItemClickListener? = null

    interface ItemClickListener {
        fun onItemClick(popupWindow: SiZhuPopupWindow, adapter: BaseQuickAdapter<*, *>, view: View?, position: Int)
    }

    private var mAdapter: SiZhuAdapter2? = null

    init {
        mAdapter =SiZhuAdapter2()
        // Four columns per row, so for example eight strings fill two rows.
        mBinding.recyclerView.layoutManager = GridLayoutManager(context,4 )
        mBinding.recyclerView.addItemDecoration(GridSpaceItemDecoration(4, 10, 10))
        mBinding.recyclerView.adapter = mAdapter
        mAdapter?.e0(listData)
    }

    override fun initAnimStyle(context: Context) {
        super.initAnimStyle(context)
        setAnimStyleDown(context, mBinding.contentLayout)
    }

    override fun initView() {
        super.initView()
        //下划线
        mBinding.tvSearch.paintFlags = mBinding.tvSearch.paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        mBinding.tvClose.singleClick {
            dismiss()
        }
        mBinding.tvSearch.singleClick {
            context.startActivity(Intent(context,SearchSizhuActivity::class.java))
        }
    }

    fun setItemClickListener(mListener: ItemClickListener?) {
        this.mListener = mListener
    }

    /**
     * Non-positive ids are ignored and the current background stays; returns this so calls can be
     * chained.
     */
    fun setPopupWindowBackground(backgroundResId: Int): SiZhuPopupWindow {
        if (backgroundResId > 0) {
            mBinding.contentLayout.setBackgroundResource(backgroundResId)
        }
        return this
    }

    override fun showAsDropDown(anchor: View) {
        // The animation style is set before the superclass shows the window so that it applies to
        // this showing.
        setAnimStyleDown(context, mBinding.contentLayout)
        super.showAsDropDown(anchor)
    }

    override fun showAsDropDown(anchor: View, xOff: Int, yOff: Int) {
        setAnimStyleDown(context, mBinding.contentLayout)
        super.showAsDropDown(anchor, xOff, yOff)
    }
}
