/*
 * Holds one list row's icons, texts, type and switch state.
 */
package com.galtarix.siue.entity

class MineModel(var mineId : Int = 0, var imageResLeft : Int, var title : String,var desc : String = "", var imageResRight : Int = -1, var type : Int = 0, var isSwitchCheck : Boolean = false) {

}
