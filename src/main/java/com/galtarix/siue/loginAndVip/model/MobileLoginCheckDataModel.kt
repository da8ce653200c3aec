/*
 * Holds the phone number sent inside a mobile login check response.
 */
package com.galtarix.siue.loginAndVip.model

class MobileLoginCheckDataModel {
    var phone = ""
}
