/*
 * Shows a titled group per item, with a nested vertical list of the item's entries rendered by
 * SeniorShenShaAdapter.
 */
package app.bazi.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galtarix.siue.R
import com.galtarix.siue.entity.SeniorShenShaModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SeniorShenShaAdapter2 : SelectableAdapter<SeniorShenShaModel, BaseViewHolder>(R.layout.item_senior_shen_sha2) {
    override fun convert(holder: BaseViewHolder, item: SeniorShenShaModel) {
        holder.setText(R.id.tvTitle, item.title)
        val mRv = holder.getView<RecyclerView>(R.id.rv)
        // A new inner adapter and LinearLayoutManager are built on every bind. A recycled row
        // therefore replaces its nested list wholesale with item.list.
        val adapter = SeniorShenShaAdapter()
        mRv.layoutManager = LinearLayoutManager(context)
        mRv.adapter = adapter
        adapter.setList(item.list)
    }
}
