package com.sysalin.tv.data.local

/** A sign-in that ended on its own (session expired or revoked) and that the home screen tells the user about. */
enum class AuthNotice {
    ACCOUNT_LOGGED_OUT,
    TRAKT_LOGGED_OUT,
}
