/*
 * A serializable selectable item with an id, title, content and selection flag.
 */
package com.galtarix.siue.entity

import java.io.Serializable

class CommonModel(var id: Int, var title: String, var content: String = "",
                  var isSelect: Boolean = false) : Serializable {

    /**
     * Delegates with id 0, blank title and content, and the item unselected.
     */
    constructor() : this(0, "", "", false)
}
