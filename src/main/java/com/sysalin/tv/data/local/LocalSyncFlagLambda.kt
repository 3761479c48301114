package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences

/** One debrid settings write inside a preferences edit; kind 1 stores whether debrid is on. */
class LocalSyncFlagLambda(
    private val store: DebridKeyStore,
    private val value: Boolean,
    private val kind: Int,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        if (kind != 1) throw IllegalArgumentException("LocalSyncFlagLambda kind $kind")
        preferences[store.enabledKey] = value
    }
}
