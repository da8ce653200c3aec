/*
 * An expandable group node whose title, image resource and child nodes are all fixed when it is
 * constructed.
 */
package com.galtarix.siue.entity

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class CheckWelleVikTypeModel(override val childNode: MutableList<BaseNode>?, var title: String, var imageRes: Int) : BaseExpandNode()
