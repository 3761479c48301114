package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.booleanPreferencesKey

/** The keys of the auth session notice store that [PinFlagResetLambda] reads and resets. */
class AuthSessionNoticeDataStore {
    val enabledKey = booleanPreferencesKey("enabled")
    val verifiedKey = booleanPreferencesKey("verified")
    val pendingKey = booleanPreferencesKey("pending")
}
