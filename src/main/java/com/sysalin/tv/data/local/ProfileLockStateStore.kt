package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * The app-wide "profile_lock_state" store (WatchedFlag's Context delegate): which profiles have a
 * PIN, as [PinSettingsRepository] keeps it.
 */
val Context.profileLockStateStore: DataStore<Preferences>
    get() = WatchedFlag.profileLockStateStore.getValue(this, WatchedFlag.delegatedProperties[0])
