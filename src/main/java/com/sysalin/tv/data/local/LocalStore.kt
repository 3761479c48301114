package com.sysalin.tv.data.local

/** The player settings store is read under this name too (playerSettingsDataStore: LocalStore). */
typealias LocalStore = PlayerSettingsDataStore
