/*
 * Binds media rows and handles their selection. For type 3 the cover is cleared and can be tinted,
 * and a play/pause icon is shown; other types load the cover from the path. convert fills the
 * cover, the info line and the selection controls; parameter.needPreview and parameter.showNum
 * decide whether a tap previews or selects and whether a badge or a checkbox shows. clickNum,
 * clickCheck and clickItem apply the same rules to the inherited selectedModels list, whose order
 * gives each badge its number.
 */
package app.mediapicker.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.doris.media.picker.R
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.model.MediaPickerParameter
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

import common.core.res.ResUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MediaPickerItemAdapter(parameter: MediaPickerParameter, listener: SelectionListener) : BaseMediaAdapter(parameter, listener, R.layout.media_picker_item_row) {

    /**
     * Formats lastModifed as year, month and day separated by dots.
     */
    val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)

    override fun convert(holder: BaseViewHolder, item: MediaModel) {
        val cover = holder.getView<QMUIRadiusImageView2>(R.id.mediaPicker_cover)
        // type 3: audio
        if(item.type == 3){
            // Drops any pending Glide load for this recycled view, so an earlier image cannot
            // arrive on a type 3 row.
            Glide.with(context).clear(cover)
            if(parameter.audioIconColorRes != R.color.colorPrimary)
                cover.setColorFilter(ResUtils.getColor(context, parameter.audioIconColorRes))
        } else {
            // The view may have been tinted while it showed a type 3 row, so the filter is cleared
            // before the image loads.
            cover.clearColorFilter()
            Glide.with(context).load(item.path).into(cover)
        }
        holder.setText(R.id.mediaPicker_name, item.name)
        val infoSb = StringBuffer()
        // type 2 and 3 show a duration, the rest their size in pixels
        if(item.type == 3 || item.type == 2)
            // Two tabs separate the parts. An image row reads like "1080x1920", the date, then the
            // size; type 2 and 3 rows begin with the duration instead.
            infoSb.append(item.durationTransform).append("\t\t")
        else
            infoSb.append(item.width).append("x").append(item.height).append("\t\t")
        infoSb.append(dateFormat.format(Date(item.lastModifed))).append("\t\t").append(item.sizeTransform)
        holder.setText(R.id.mediaPicker_info, infoSb.toString())

        val item_layout = holder.getView<ConstraintLayout>(R.id.mediaPicker_item)
        val check = holder.getView<CheckBox>(R.id.mediaPicker_check)
        val checkMask = holder.getView<View>(R.id.mediaPicker_check_mask)
        val checkNum = holder.getView<TextView>(R.id.mediaPicker_num_oval)
        val audioOp = holder.getView<ImageView>(R.id.mediaPicker_audio_op)

        if(parameter.isLight){
            holder.setTextColor(R.id.mediaPicker_name, Color.WHITE)
            check.buttonTintList = ColorStateList.valueOf(Color.WHITE)
            checkNum.setBackgroundResource(R.drawable.media_picker_bg_check_num_oval)
        }

        //init
        check.visibility = View.GONE
        checkMask.visibility = View.GONE
        // Every control is hidden first, because holders are recycled. The branches below then
        // show only the controls this mode needs.
        check.isChecked = selectedModels.contains(item)
        checkNum.visibility = View.GONE
        // The badge is the 1-based place in selection order. The third item selected shows "3",
        // and an unselected item shows an empty string.
        checkNum.text = if(selectedModels.indexOf(item) < 0) "" else (selectedModels.indexOf(item)+1).toString()
        if(item.type == 3){
            audioOp.visibility = View.VISIBLE
            // The pause icon appears only on the row whose adapter position equals
            // currentPosition; every other type 3 row shows play.
            if(currentPosition == getItemPosition(item))
                audioOp.setImageResource(R.drawable.media_picker_pause)
            else
                audioOp.setImageResource(R.drawable.media_picker_play)
        } else {
            audioOp.visibility = View.GONE
        }
        // With preview on, a row tap opens the preview and selection happens only through the
        // badge or the check mask. Without preview, a row tap toggles selection.
        if(parameter.needPreview){
            item_layout.setOnClickListener { listener.onPreviewClick(cover, item) }
            if(parameter.showNum){
                checkNum.visibility = View.VISIBLE
                checkNum.setOnClickListener{
                    clickNum(checkNum, item)
                }
            } else {
                check.visibility = View.VISIBLE
                checkMask.visibility = View.VISIBLE
                checkMask.setOnClickListener {
                    clickCheck(check, item)
                }
            }
        } else {
            if(parameter.showNum){
                checkNum.visibility = View.VISIBLE
            } else {
                check.visibility = View.VISIBLE
            }
            item_layout.setOnClickListener {
                clickItem(check, checkNum, item)
            }
        }
    }

    /**
     * The tapped item is deselected if selected. Otherwise it is added while fewer than max are
     * selected, it replaces the single selection when max is 1, and in any other case the listener
     * is told the limit is reached.
     */
    private fun clickNum(checkNum: TextView, item: MediaModel) {
        if(selectedModels.contains(item)){
            val index = selectedModels.indexOf(item)
            selectedModels.removeAt(index)
            val size = selectedModels.size
            // numbers of the following selections shift down by one
            for(i in index until size){
                // After removeAt, the items from index onward are those that followed the removed
                // one. From [A, B, C], removing A rebinds B and C so they show 1 and 2.
                notifyItemChanged(getItemPosition(selectedModels[i]))
            }
            checkNum.text = ""
        } else if(selectedModels.size < parameter.max){
            selectedModels.add(item)
            checkNum.text = selectedModels.size.toString()
        } else if(parameter.max == 1){
            // single selection: replace the selected item
            val oldPosition = getItemPosition(selectedModels[0])
            selectedModels.clear()
            selectedModels.add(item)
            // Rebinding the old row clears its badge. The tapped row is updated directly instead.
            notifyItemChanged(oldPosition)
            checkNum.text = selectedModels.size.toString()
        } else {
            // max is above 1 and already reached, so the selection stays unchanged.
            listener.onMaxSelected()
        }
    }

    /**
     * Applies the same rules as clickNum to the checkbox. Later rows are still rebound after a
     * removal.
     */
    private fun clickCheck(check: CheckBox, item: MediaModel) {
        if(selectedModels.contains(item)){
            val index = selectedModels.indexOf(item)
            selectedModels.removeAt(index)
            val size = selectedModels.size
            for(i in index until size){
                notifyItemChanged(getItemPosition(selectedModels[i]))
            }
            check.isChecked = false
        } else if(selectedModels.size < parameter.max){
            selectedModels.add(item)
            check.isChecked = true
        } else if(parameter.max == 1){
            val oldPosition = getItemPosition(selectedModels[0])
            selectedModels.clear()
            selectedModels.add(item)
            notifyItemChanged(oldPosition)
            check.isChecked = true
        } else {
            listener.onMaxSelected()
        }
    }

    /**
     * Sets both the checkbox and the badge, because this path serves both showNum modes.
     */
    private fun clickItem(check: CheckBox, checkNum: TextView, item: MediaModel) {
        if(selectedModels.contains(item)){
            val index = selectedModels.indexOf(item)
            selectedModels.removeAt(index)
            val size = selectedModels.size
            for(i in index until size){
                notifyItemChanged(getItemPosition(selectedModels[i]))
            }
            check.isChecked = false
            checkNum.text = ""
        } else if(selectedModels.size < parameter.max){
            selectedModels.add(item)
            check.isChecked = true
            // With max 9 and two items selected, tapping a third adds it and shows "3".
            checkNum.text = selectedModels.size.toString()
        } else if(parameter.max == 1){
            val oldPosition = getItemPosition(selectedModels[0])
            selectedModels.clear()
            selectedModels.add(item)
            notifyItemChanged(oldPosition)
            check.isChecked = true
            checkNum.text = selectedModels.size.toString()
        } else {
            listener.onMaxSelected()
        }
    }
}
