/*
 * Groups a title with a mutable list of SeniorShenShaChildModel entries.
 */
package com.galtarix.siue.entity

class SeniorShenShaModel {
    var title: String = ""
    var list: ArrayList<SeniorShenShaChildModel> = ArrayList()
}
