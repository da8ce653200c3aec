/*
 * Single-field holder whose status defaults to 0 until assigned.
 */
package com.galtarix.siue.entity

class GenerateReportStatusModel {

    var status = 0

}
