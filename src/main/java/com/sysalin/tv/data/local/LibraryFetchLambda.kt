package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences

/** Writes the library's chosen list key (kind 0) or type tab key (kind 1) into its settings. */
class LibraryFetchLambda(
    private val preferences: LibraryPreferences,
    private val value: String,
    continuation: Any?,
    private val kind: Int,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[if (kind == 0) LibraryPreferences.LIST_KEY else LibraryPreferences.TYPE_KEY] = value
    }
}
