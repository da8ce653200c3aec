package com.zentevik.bz.shot.loginAndVip.model

/**
 * Holds the phone number returned by the mobile login check.
 */
class MobileLoginCheckDataModel {
    var phone = ""
}
