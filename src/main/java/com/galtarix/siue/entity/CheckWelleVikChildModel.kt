/*
 * A leaf entry for a node-based list adapter, carrying a title and a child type string.
 */
package com.galtarix.siue.entity

import com.chad.library.adapter.base.entity.node.BaseNode
import java.io.Serializable

class CheckWelleVikChildModel(var title: String, var childType: String) : BaseNode(), Serializable {

    /**
     * Returning null marks this node as having no children, so it always stays a leaf.
     */
    override val childNode: MutableList<BaseNode>?
        get() {
            return null
        }

}
