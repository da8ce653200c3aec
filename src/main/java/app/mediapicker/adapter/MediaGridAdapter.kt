/*
 * Binds each media cell of the picker grid: it loads the cover or tints an audio icon, shows a
 * duration, and draws the selection mark as a check box or a numbered badge. Taps edit the
 * inherited selection list in place; the tapped cell updates its own views, while other affected
 * rows are refreshed through notifyItemChanged and rebound here. parameter.needPreview picks the
 * selecting view: with preview on, the cover opens the preview and the badge or check mask
 * selects; with it off, the cover itself selects. parameter.max caps the list, and a max of 1
 * turns a further tap into a swap.
 */
package app.mediapicker.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import app.main.DensityUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.doris.media.picker.R
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.model.MediaPickerParameter
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import common.core.res.ResUtils

class MediaGridAdapter(parameter: MediaPickerParameter, listener: SelectionListener) :
    BaseMediaAdapter(parameter, listener, R.layout.media_picker_item) {

    /**
     * The position comes from the item, and is compared with currentPosition to choose the play
     * icon.
     */
    public override fun convert(holder: BaseViewHolder, item: MediaModel) {
        val position = getItemPosition(item)
        val cover = holder.getView<QMUIRadiusImageView2>(R.id.mediaPicker_cover)
        //类型3为音频
        if (item.type == 3) {
            // Cancels any pending image load so a recycled cell's earlier request does not draw
            // over the audio icon.
            Glide.with(context).clear(cover)
            // Tint only when a colour other than colorPrimary is configured.
            if (parameter.audioIconColorRes != R.color.colorPrimary) {
                cover.setColorFilter(
                    ResUtils.getColor(
                        context,
                        parameter.audioIconColorRes
                    )
                )
            }
        } else {
            // Holders are reused, so a tint left from an audio binding must be removed before
            // loading an image.
            cover.clearColorFilter()
            Glide
                .with(context).load(item.path).into(cover)
        }
        if (item.type == 2 || item.type == 3) {
            holder.setText(R.id.mediaPicker_duration, item.durationTransform)
        } else {
            // Other types get an empty label so a recycled duration does not linger.
            holder.setText(R.id.mediaPicker_duration, "")
        }

        val checkBox = holder.getView<CheckBox>(R.id.mediaPicker_check)
        val checkMask = holder.getView<View>(R.id.mediaPicker_check_mask)
        val numBorder = holder.getView<TextView>(R.id.mediaPicker_num)
        val numBadge = holder.getView<TextView>(R.id.mediaPicker_num_oval)
        val audioOp = holder.getView<ImageView>(R.id.mediaPicker_audio_op)

        //初始化状态
        checkBox.visibility = View.GONE
        // Every control is reset here because a reused holder carries the previous item's state.
        checkMask.visibility = View.GONE
        audioOp.visibility = View.GONE

        checkBox.isChecked = selectedModels.contains(item)
        numBorder.visibility = View.GONE
        numBadge.visibility = View.GONE
        val indexOf = selectedModels.indexOf(item)
        // The label is the 1-based selection order: an item at index 2 shows 3, and an unselected
        // one shows nothing.
        numBorder.text = if (indexOf < 0) "" else (indexOf + 1).toString()
        numBadge.text = if (indexOf >= 0) (indexOf + 1).toString() else ""

        val background = numBorder.background as GradientDrawable
        background.setStroke(
            DensityUtils.dpToPx(context, 1f),
            ResUtils.getColor(context, parameter.numBorderColorRes)
        )
        numBorder.background = background

        //音频播放按钮
        if (item.type == 3) {
            audioOp.visibility = View.VISIBLE
            // Only the row matching currentPosition shows pause; setCurrentPosition rebinds the
            // old and new rows so the icons swap.
            if (getCurrentPosition() == position) {
                audioOp.setImageResource(R.drawable.media_picker_pause)
            } else {
                audioOp.setImageResource(R.drawable.media_picker_play)
            }
        }

        if (parameter.needPreview) {
            cover.setOnClickListener(View.OnClickListener {
                listener.onPreviewClick(cover, item)
            })
            if (parameter.showNum) {
                numBadge.visibility = View.VISIBLE
                numBadge.setOnClickListener(View.OnClickListener {
                    if (selectedModels.contains(item)) {
                        // Later-selected items move down one place, so each is rebound to show its
                        // new number; removing A from [A, B, C] refreshes B as 1 and C as 2.
                        var index = selectedModels.indexOf(item)
                        selectedModels.removeAt(index)
                        while (index < selectedModels.size) {
                            notifyItemChanged(getItemPosition(selectedModels[index]))
                            index++
                        }
                        numBadge.text = ""
                    } else if (selectedModels.size < parameter.max) {
                        // Under the limit the item is appended, so its number is the new list
                        // size.
                        selectedModels.add(item)
                        numBadge.text = selectedModels.size.toString()
                    } else if (parameter.max == 1) {
                        // With a single-item limit the old choice is replaced rather than refused,
                        // and its row is rebound to drop the mark.
                        val i = getItemPosition(selectedModels[0])
                        selectedModels.clear()
                        selectedModels.add(item)
                        notifyItemChanged(i)
                        numBadge.text = selectedModels.size.toString()
                    } else {
                        // At the limit with max above 1 the list is left unchanged.
                        listener.onMaxSelected()
                    }
                })
            } else {
                // In check box mode the mask view receives the selection tap, since the cover
                // opens the preview.
                checkBox.visibility = View.VISIBLE
                checkMask.visibility = View.VISIBLE
                checkMask.setOnClickListener(View.OnClickListener {
                    if (selectedModels.contains(item)) {
                        val index = selectedModels.indexOf(item)
                        selectedModels.removeAt(index)
                        for (i in index until selectedModels.size) {
                            notifyItemChanged(getItemPosition(selectedModels[i]))
                        }
                        checkBox.isChecked = false
                    } else if (selectedModels.size < parameter.max) {
                        selectedModels.add(item)
                        checkBox.isChecked = true
                    } else if (parameter.max == 1) {
                        val i = getItemPosition(selectedModels[0])
                        selectedModels.clear()
                        selectedModels.add(item)
                        notifyItemChanged(i)
                        checkBox.isChecked = true
                    } else {
                        listener.onMaxSelected()
                    }
                })
            }
        } else {
            // Without preview, the number is shown only for selected items, while the check box
            // shows for all.
            if (parameter.showNum) {
                if (selectedModels.contains(item)) {
                    numBorder.visibility = View.VISIBLE
                } else {
                    numBorder.visibility = View.GONE
                }
            } else {
                checkBox.visibility = View.VISIBLE
            }

            // The same three cases as the badge, but here the number border is hidden or shown in
            // place.
            cover.setOnClickListener(View.OnClickListener {
                if (selectedModels.contains(item)) {
                    var index = selectedModels.indexOf(item)
                    selectedModels.removeAt(index)
                    while (index < selectedModels.size) {
                        notifyItemChanged(getItemPosition(selectedModels[index]))
                        index++
                    }
                    checkBox.isChecked = false
                    numBorder.visibility = View.GONE
                } else if (selectedModels.size < parameter.max) {
                    selectedModels.add(item)
                    checkBox.isChecked = true
                    numBorder.text = selectedModels.size.toString()
                    if (parameter.showNum) {
                        numBorder.visibility = View.VISIBLE
                    }
                } else if (parameter.max == 1) {
                    val i = getItemPosition(selectedModels[0])
                    selectedModels.clear()
                    selectedModels.add(item)
                    notifyItemChanged(i)
                    checkBox.isChecked = true
                    numBorder.text = selectedModels.size.toString()
                    if (parameter.showNum) {
                        numBorder.visibility = View.VISIBLE
                    }
                } else {
                    listener.onMaxSelected()
                }
            })

        }
    }
}
