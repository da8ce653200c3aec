package com.zentevik.bz.shot.loginAndVip.model

/**
 * Carries no fields; its type alone asks listeners to refresh user data.
 */
class UserRefreshEvent
