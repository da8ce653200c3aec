package com.galtarix.siue.entity

import com.chad.library.adapter.base.entity.node.BaseNode

class CheckWelleVikTypeModel(private val children: MutableList<BaseNode>?, var title: String, var imageRes: Int) : BaseNode() {

    /**
     * The child list comes straight from the constructor; null means the group has no children.
     */
    override val childNode: MutableList<BaseNode>? get() = children

}
