/*
 * Shows listData as a popup list through a CommonTitleAdapter inside a card view. The list is
 * filled during construction. Tapping a row forwards the adapter, view and position to the
 * listener and then closes the popup. refreshSelectedItem marks the model whose id matches and
 * pushes the same list to the adapter again. The setters return this so calls can be chained, and
 * both showAsDropDown overloads apply the downward animation to the card again before showing.
 */
package com.galtarix.siue.dialog

import com.galtarix.siue.R
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.bazi.adapter.CommonTitleAdapter
import app.common.base.BasePopupWindow
import app.ui.binding.details.CardDetailsBinding
import com.galtarix.siue.entity.CommonModel
import com.chad.library.adapter.base.BaseQuickAdapter

class TimeSelPopupWindow(context: Context, private val listData: List<CommonModel>) :
        BasePopupWindow<CardDetailsBinding>(context) {

    private var mListener: ItemClickListener? = null
    private var adapter: CommonTitleAdapter? = null

    init {
        initData()
    }

    private fun initData() {
        adapter = CommonTitleAdapter()
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.adapter = adapter
        adapter?.setOnItemClickListener { adapter, view, position ->
            if (mListener != null) mListener!!.onItemClick(this, adapter, view, position)
            dismiss()
        }
        // The adapter gets the caller's list objects, which refreshSelectedItem later changes in
        // place.
        adapter?.setList(listData)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_list_popup_window1
    }

    override fun getDarkViewId(): Int {
        return mBinding.linearLayout.id
    }

    override fun initAnimStyle(context: Context) {
        super.initAnimStyle(context)
        setAnimStyleDown(context, mBinding.cardView)
    }

    public override fun initView() {
        super.initView()
        setWrapScreen()
    }

    fun refreshSelectedItem(id: Int) {
        // An empty list leaves the adapter untouched.
        if (listData != null && listData.isNotEmpty()) {
            for (model in listData) {
                // Example: with ids 1, 2 and 3 and id = 2, only the second model is selected. An
                // id with no match clears every selection.
                model.isSelect = model.id == id
            }
            adapter?.setList(listData)
        }
    }

    fun setItemClickListener(listener: ItemClickListener?) {
        mListener = listener
    }

    fun setViewWidth(width: Int): TimeSelPopupWindow {
        // The width is in pixels and the height wraps its content. These LinearLayout params
        // replace any earlier layout params of the card.
        mBinding.cardView.layoutParams = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
        return this
    }

    fun interface ItemClickListener {
        fun onItemClick(
                popupWindow: TimeSelPopupWindow,
                adapter: BaseQuickAdapter<*, *>?,
                view: View,
                position: Int
        )
    }

    fun setPopupWindowBackground(background: Int): TimeSelPopupWindow {
        // A value of zero or less keeps the current background.
        if (background > 0) mBinding.cardView.setBackgroundResource(background)
        return this
    }

    override fun showAsDropDown(anchor: View) {
        // The animation is reapplied on every show, not only the one set in initAnimStyle.
        setAnimStyleDown(context, mBinding.cardView)
        super.showAsDropDown(anchor)
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        setAnimStyleDown(context, mBinding.cardView)
        super.showAsDropDown(anchor, xoff, yoff)
    }
}
