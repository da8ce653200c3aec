/*
 * Lists feedback types as text items and marks the single chosen one through the view's selected
 * state.
 */
package app.bazi.adapter

import android.widget.TextView
import com.galtarix.siue.R
import com.galtarix.siue.entity.FeedbackTypeModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class FeedbackTypeAdapter : SelectableAdapter<FeedbackTypeModel,
        BaseViewHolder>(R.layout.item_feedback_type) {
    init {
        // -1 matches no position, so no type starts out selected.
        this.selectedPosition = -1
    }
    override fun convert(holder: BaseViewHolder, item: FeedbackTypeModel) {
        holder.setText(R.id.tvContent, item.content)

        // Each bind sets selected to true or false, so only the matching position stays marked.
        holder.getView<TextView>(R.id.tvContent).setSelected(holder.bindingAdapterPosition == selectedPosition)
    }
}
