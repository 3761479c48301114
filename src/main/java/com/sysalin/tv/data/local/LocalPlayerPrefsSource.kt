package com.sysalin.tv.data.local

/** DispatchThunk case 4 names the device-local player preferences' owner so. */
typealias LocalPlayerPrefsSource = LocalPlayerPreferences
