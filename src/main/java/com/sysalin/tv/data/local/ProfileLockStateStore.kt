package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The app-wide "profile_lock_state" store (WatchedFlag's Context delegate): which profiles have a
 * PIN, as [PinSettingsRepository] keeps it.
 */
val Context.profileLockStateStore: DataStore<Preferences> by preferencesDataStore(name = "profile_lock_state")
