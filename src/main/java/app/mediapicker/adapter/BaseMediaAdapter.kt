/*
 * Keeps the selection state that grid adapters bind against: an ordered list of chosen models
 * seeded from the picker parameter, and one current row position. selectedItems, selectedModels
 * and getSelectedItems all return the same list object, so a subclass edit made through any of
 * them is seen by the others.
 */
package app.mediapicker.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.model.MediaPickerParameter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule

abstract class BaseMediaAdapter(
    @JvmField val parameter: MediaPickerParameter, @JvmField val listener: SelectionListener,
    layoutResId: Int
) :
    BaseQuickAdapter<MediaModel, BaseViewHolder>(layoutResId), LoadMoreModule {

    /**
     * Order is selection order; subclasses show index plus one as the item's number.
     */
    @JvmField
    val selectedItems: ArrayList<MediaModel> = ArrayList()
    /**
     * -1 means no row is current.
     */
    @JvmField
    var currentPosition = -1

    init {
        selectedItems.addAll(parameter.pickerData)
    }

    fun getCurrentPosition(): Int {
        return currentPosition
    }

    val selectedCount: Int
        get() = selectedItems.size

    val selectedPosition: Int
        get() = currentPosition

    fun getParameter(): MediaPickerParameter {
        return parameter
    }

    fun getListener(): SelectionListener {
        return listener
    }

    /**
     * Rebinds both the old and the new row so the marker moves; going from 2 to 5 refreshes rows 2
     * and 5.
     */
    fun setCurrentPosition(position: Int) {
        if (position == currentPosition) {
            return
        }
        val i = currentPosition
        currentPosition = position
        notifyItemChanged(i)
        notifyItemChanged(position)
    }

    fun getSelectedItems(): ArrayList<MediaModel> {
        return selectedItems
    }

    val selectedModels: ArrayList<MediaModel>
        get() = selectedItems

    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return super.addLoadMoreModule(baseQuickAdapter)
    }

}
