package com.galtarix.siue.entity

import com.adapter.library.library.library.base.library.TreeGroupNode
import com.adapter.library.library.library.base.library.TreeNode

class CheckWelleVikTypeModel(private val childNode: List<TreeNode>?, var title: String, var imageRes: Int) : TreeGroupNode() {

    /**
     * The child list comes straight from the constructor; null means the group has no children.
     */
    override fun getChildNode(): List<TreeNode>? {
        return childNode
    }

}
