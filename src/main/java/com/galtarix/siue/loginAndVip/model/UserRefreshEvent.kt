/*
 * Another empty class with no fields, distinguished from others only by its type.
 */
package com.galtarix.siue.loginAndVip.model

class UserRefreshEvent
