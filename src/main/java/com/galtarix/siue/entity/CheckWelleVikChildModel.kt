package com.galtarix.siue.entity

import com.adapter.library.library.library.base.library.TreeNode
import java.io.Serializable

class CheckWelleVikChildModel(var title: String, var childType: String) : TreeNode(), Serializable {

    /**
     * Returning null marks this entry as a leaf with no children in the tree.
     */
    override fun getChildNode(): List<TreeNode>? {
        return null
    }

}
