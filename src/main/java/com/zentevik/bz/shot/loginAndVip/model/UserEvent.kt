package com.zentevik.bz.shot.loginAndVip.model

/**
 * Carries no fields; its type alone marks the event.
 */
class UserEvent
