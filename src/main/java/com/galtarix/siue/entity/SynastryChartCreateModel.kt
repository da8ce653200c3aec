/*
 * Holds a single Long id, hePanId, which stays 0L until it is set.
 */
package com.galtarix.siue.entity

class SynastryChartCreateModel {
    /**
     * 合盘id
     */
    var hePanId: Long = 0L
}
