/*
 * Type defaults to -1 and content to empty, but the constructor overwrites both.
 */
package com.galtarix.siue.entity

class FeedbackTypeModel {
    var type = -1

    var content = ""

    constructor(type: Int, content: String) {
        this.type = type
        this.content = content
    }

}
