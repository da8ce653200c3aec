/*
 * Shows a list of CommonModel items in a drop-down popup backed by a RecyclerView and reports the
 * tapped row through ItemClickListener. The list is wired up during construction. The listener,
 * selection, background and width can be set afterwards, before showing. The background and width
 * setters return this, so calls can be chained. Every tap closes the popup, whether or not a
 * listener is set.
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
import com.zentevik.bz.shot.databinding.CommonListPopupBinding
import com.zentevik.bz.shot.entity.CommonModel
import com.zentevik.bz.shot.entity.ListItemDecoration

/**
 * <pre>
 *     desc   : 公用list PopupWindow
 * </pre>
 */
class CommonListPopupWindow(context: Context, private val listData: List<CommonModel>) :
    BasePopupWindow<CommonListPopupBinding>(context) {

    private var adapter: CommonListAdapter? = null
    private var mListener: ItemClickListener? = null

    init {
        initData()
    }

    private fun initData() {
        adapter = CommonListAdapter()
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.addItemDecoration(ListItemDecoration(context))
        mBinding.recyclerView.adapter = adapter

        // The lambda receives the adapter, the tapped view and its position, and passes this popup
        // along with them so the receiver can read the row or act on the popup.
        adapter?.k0 { adapter, view, position ->
            if (mListener != null) {
                mListener?.onItemClick(this, adapter, view, position)
            }
            dismiss()
        }
        adapter?.e0(listData)
    }

    override fun getLayoutId(): Int = R.layout.layout_list_popup_window

    override fun getDarkViewId(): Int = mBinding.darkView.id

    override fun initAnimStyle(context: Context) {
        super.initAnimStyle(context)
        setAnimStyleDown(context, mBinding.container)
    }

    override fun initView() {
        super.initView()
    }

    /**
     * 记录选中的item
     */
    fun refreshSelectedItem(selectedId: Int) {
        // Changes the caller's CommonModel objects in place. With ids 1, 2, 3 and selectedId 2,
        // only item 2 ends up selected, and items sharing an id would all be selected. An empty
        // list skips the refresh entirely.
        if (listData.isNotEmpty()) {
            listData.forEach {
                it.select = it.id == selectedId
            }
            adapter?.e0(listData)
        }
    }

    fun setItemClickListener(listener: ItemClickListener?) {
        this.mListener = listener
    }

    /**
     * 设置弹窗的背景
     * @param backgroundRes
     */
    fun setPopupWindowBackground(backgroundRes: Int): CommonListPopupWindow {
        // A zero or negative resource id leaves the current background as it is.
        if (backgroundRes > 0) {
            mBinding.container.setBackgroundResource(backgroundRes)
        }
        return this
    }

    /**
     * 设置弹窗的宽度
     * @param width
     */
    fun setViewWidth(width: Int): CommonListPopupWindow {
        // Replaces the container's layout params with the given fixed width and a wrap-content
        // height.
        mBinding.container.layoutParams = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
        return this
    }

    override fun showAsDropDown(anchor: View) {
        // The downward animation is applied again before each show, in both showAsDropDown
        // variants.
        setAnimStyleDown(context, mBinding.container)
        super.showAsDropDown(anchor)
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        setAnimStyleDown(context, mBinding.container)
        super.showAsDropDown(anchor, xoff, yoff)
    }

    interface ItemClickListener {
        fun onItemClick(popupWindow: CommonListPopupWindow, adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }

}
