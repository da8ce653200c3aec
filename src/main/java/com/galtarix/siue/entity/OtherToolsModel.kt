/*
 * Pairs a tool id with an image resource id.
 */
package com.galtarix.siue.entity

class OtherToolsModel(var id : Int, var imageRes : Int) {

}
