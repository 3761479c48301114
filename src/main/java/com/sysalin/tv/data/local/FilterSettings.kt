package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences

/**
 * The two boolean settings `ToggleFlow` reads through `BooleanFilterCollector`: one that reads
 * off while never stored, one that reads on.
 */
class FilterSettings(
    val defaultOffKey: Preferences.Key<Boolean>,
    val defaultOnKey: Preferences.Key<Boolean>,
)
