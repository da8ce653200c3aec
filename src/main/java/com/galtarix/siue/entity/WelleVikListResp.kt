/*
 * Pairs a code and message with obj, a list starting empty.
 */
package com.galtarix.siue.entity

class WelleVikListResp {
    var code = 0
    var msg = ""
    var obj = arrayListOf<WelleVikListModel>()
}
