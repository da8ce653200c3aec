/*
 * Shows the 选吉日 tree, with each type node followed by its activity nodes. For each flattened
 * position, getItemType turns the class of the node there into view type 0 or 1, and the two
 * providers added in init bind those rows.
 */
package app.bazi.adapter

import app.wellevik.WelleVikChildProvider
import app.wellevik.WelleVikTypeProvider
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.galtarix.siue.entity.CheckWelleVikChildModel
import com.galtarix.siue.entity.CheckWelleVikTypeModel

/**
 * 选吉日 types (view type 0) each followed by their activities (view type 1).
 */
class WelleVikTypeAdapter : BaseNodeAdapter() {
    var selectedPosition = 0

    init {
        addNodeProvider(WelleVikTypeProvider())
        addNodeProvider(WelleVikChildProvider())
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int = when (data[position]) {
        is CheckWelleVikTypeModel -> 0
        is CheckWelleVikChildModel -> 1
        else -> -1
    }
}
