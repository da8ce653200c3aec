/*
 * A drop-down list popup that shows listData in a RecyclerView and passes a tapped row back to a
 * listener, then closes. The adapter is built during init, so the base class must have mBinding
 * ready when the constructor runs. Selection lives on the CommonModel items themselves.
 * refreshSelectedItem marks every item whose id matches, clears the rest, and hands the same list
 * to the adapter again. The setters for background and width return the popup so calls can be
 * chained. Both showAsDropDown overloads reapply the downward animation before showing.
 */
package com.zentevik.bz.shot.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtarix.siue.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentevik.bz.shot.adapter.CommonListAdapter
import com.zentevik.bz.shot.base.BasePopupWindow
import com.zentevik.bz.shot.databinding.ListPopupWindowBinding
import com.zentevik.bz.shot.entity.CommonModel

class TimeSelPopupWindow(context: Context, private val listData: List<CommonModel>) : BasePopupWindow<ListPopupWindowBinding>(context) {
    private var mListener: ItemClickListener? = null
    private var adapter: CommonListAdapter? = null

    init {
        initData()
    }

    private fun initData() {
        adapter = CommonListAdapter()
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.adapter = adapter
        adapter?.k0 { adapter1: BaseQuickAdapter<*, *>, view: View, position: Int ->
            mListener?.onItemClick(this@TimeSelPopupWindow, adapter1, view, position)
            // The listener runs before dismiss, so it can still use the popup it is given.
            dismiss()
        }
        adapter?.e0(listData)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_list_popup_window1
    }

    override fun getDarkViewId(): Int {
        return mBinding.viewDark.id
    }

    override fun initAnimStyle(context: Context) {
        super.initAnimStyle(context)
        setAnimStyleDown(context, mBinding.layoutContent)
    }

    override fun initView() {
        super.initView()
        setWrapScreen()
    }

    fun refreshSelectedItem(id: Int) {
        // If the list is empty, nothing is changed and the adapter is not called.
        if (listData.isNotEmpty()) {
            for (m in listData) {
                m.setSelect(m.id == id)
            }
            adapter?.e0(listData)
        }
    }

    fun setItemClickListener(listener: ItemClickListener?) {
        mListener = listener
    }

    fun setPopupWindowBackground(background: Int): TimeSelPopupWindow {
        // Zero or negative values are ignored and the current background is kept.
        if (background > 0) mBinding.layoutContent.setBackgroundResource(background)
        return this
    }

    fun setViewWidth(width: Int): TimeSelPopupWindow {
        // New params replace the old ones, so any margins set earlier are lost, and the height
        // always wraps its content.
        mBinding.layoutContent.layoutParams = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
        return this
    }

    override fun showAsDropDown(anchor: View) {
        // This is set again on every show, even though initAnimStyle already applied it once.
        setAnimStyleDown(context, mBinding.layoutContent)
        super.showAsDropDown(anchor)
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        setAnimStyleDown(context, mBinding.layoutContent)
        super.showAsDropDown(anchor, xoff, yoff)
    }

    interface ItemClickListener {
        fun onItemClick(popupWindow: TimeSelPopupWindow, adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }
}
