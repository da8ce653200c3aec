/*
 * Holds only hePanId, a Long that stays 0 until it is assigned.
 */
package com.zentevik.bz.shot.entity

class SynastryChartCreateModel {
    var hePanId: Long = 0
}
