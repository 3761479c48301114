package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.stringSetPreferencesKey

/** The key of the stored item id set ("items"). */
object ItemsPreferences {
    val itemsKey = stringSetPreferencesKey("items")
}
