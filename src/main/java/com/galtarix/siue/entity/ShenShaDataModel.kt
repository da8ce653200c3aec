/*
 * Serializable name and paraphrase pair, so instances can pass through Java serialization.
 */
package com.galtarix.siue.entity

import java.io.Serializable

class ShenShaDataModel : Serializable {
    var shenShaName: String = ""
    var shenShaParaphrase: String = ""
}
