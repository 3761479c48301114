package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The keys of the auth session notice store that [PinFlagResetLambda] reads and resets. */
class AuthSessionNoticeDataStore(val context: Context) {
    val enabledKey = booleanPreferencesKey("enabled")
    val verifiedKey = booleanPreferencesKey("verified")
    val pendingKey = booleanPreferencesKey("pending")
    // The notice's state under the names PlayerTaskLambda kind 5 writes: pending (the flag noticeFlow reads), shown, dismissed.
    val noticePendingKey get() = pendingKey
    val noticeShownKey = booleanPreferencesKey("notice_shown")
    val noticeDismissedKey = booleanPreferencesKey("notice_dismissed")

    @Suppress("UNCHECKED_CAST")
    val dataStore: DataStore<Preferences> get() = AuthSessionNoticeStore.getAuthSessionNoticeStore(context) as DataStore<Preferences>

    /** Whether the Trakt session-ended notice waits to be shown. */
    val noticeFlow: Flow<Boolean> get() = dataStore.data.map { it[pendingKey] == true }

    /** Set once a section visibility was recorded here (SettingsUpdateCoroutine kind 7); the value has no member to store. */
    val sectionVisibilityKey = booleanPreferencesKey("section_visibility")
}
