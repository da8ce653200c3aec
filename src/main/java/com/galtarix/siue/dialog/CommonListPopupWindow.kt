/*
 * Shows a list of CommonModel items in a popup RecyclerView that is built once during
 * construction. A tapped row is passed to the optional ItemClickListener, and then the popup
 * dismisses itself. refreshSelectedItem flags one item by id and redraws the list, while the width
 * and background setters return the window so calls can be chained before showing.
 */
package com.galtarix.siue.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.bazi.adapter.CommonTitleAdapter
import app.common.base.BasePopupWindow
import app.ui.binding.details.ContentDetailsBinding
import com.galtarix.siue.R
import com.galtarix.siue.entity.CommonModel
import com.galtarix.siue.entity.ListItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter

class CommonListPopupWindow(context: Context, private val listData: List<CommonModel>) : BasePopupWindow<ContentDetailsBinding>(context) {

    private var adapter: CommonTitleAdapter? = null
    private var mListener: ItemClickListener? = null

    init {
        initData()
    }

    private fun initData() {
        adapter = CommonTitleAdapter()
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.addItemDecoration(ListItemDecoration(context))
        mBinding.recyclerView.adapter = adapter
        // mListener is read at click time, so a listener set after construction still gets clicks,
        // and it runs before dismiss.
        adapter?.setOnItemClickListener { adapter, view, position ->
            mListener?.onItemClick(this, adapter, view, position)
            dismiss()
        }
        adapter?.setList(listData)
    }

    override fun getLayoutId(): Int {
        return R.layout.container_list_view
    }

    override fun getDarkViewId(): Int {
        return mBinding.linearLayout.id
    }

    override fun initAnimStyle(context: Context) {
        super.initAnimStyle(context)
        setAnimStyleDown(context, mBinding.constraintLayout)
    }

    override fun initView() {
        super.initView()
    }

    fun refreshSelectedItem(id: Int) {
        if (listData == null || listData.isEmpty()) {
            return
        }
        // This changes the models that were passed in. For ids 1, 2 and 3 with id 2, only the
        // second item is selected, and an unknown id clears every selection.
        listData.forEach {
            it.isSelect = it.id == id
        }

        adapter?.setList(listData)
    }

    fun setItemClickListener(listener: ItemClickListener?) {
        this.mListener = listener
    }

    fun setPopupWindowBackground(resId: Int) : CommonListPopupWindow {
        // A zero or negative resId is ignored, which leaves the layout's own background in place.
        if (resId > 0) {
            mBinding.constraintLayout.setBackgroundResource(resId)
        }
        return this
    }

    fun setViewWidth(width: Int) : CommonListPopupWindow {
        // Width is in pixels or a LayoutParams constant, and height stays wrap_content.
        mBinding.constraintLayout.layoutParams = LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        return this
    }

    interface ItemClickListener {
        fun onItemClick(
                window: CommonListPopupWindow?,
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
        )
    }

    override fun showAsDropDown(anchor: View) {
        // Both overloads set the downward animation again before showing, so each drop-down uses
        // it.
        setAnimStyleDown(context, mBinding.constraintLayout)
        super.showAsDropDown(anchor)
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        setAnimStyleDown(context, mBinding.constraintLayout)
        super.showAsDropDown(anchor, xoff, yoff)
    }
}
