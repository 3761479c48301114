package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** A profile's preference store, as [PreferenceStore.forProfile] hands it out. */
typealias PreferenceWriter = DataStore<Preferences>
