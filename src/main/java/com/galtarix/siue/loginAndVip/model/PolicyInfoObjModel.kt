/*
 * Holds an id and a page URL; its toString shows only the URL.
 */
package com.galtarix.siue.loginAndVip.model

class PolicyInfoObjModel {
    var id = 0
    var pageUrl = ""
    override fun toString(): String {
        return "PolicyInfoObjModel(pageUrl='$pageUrl')"
    }
}
