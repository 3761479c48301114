package com.sysalin.tv.data.local

/** The player settings store under the name ActionSuspendLambda kind 18 reads ([PlayerSettingsDataStore.preferences]). */
typealias PlaybackPreferences = PlayerSettingsDataStore
