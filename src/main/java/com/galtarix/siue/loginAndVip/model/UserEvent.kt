/*
 * Declares an empty class that holds no data beyond its own type.
 */
package com.galtarix.siue.loginAndVip.model

class UserEvent
