package com.sysalin.tv.data.local

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Stores [value] as the player store's int setting numbered [kind] (see [PlayerSettingsDataStore.storeNumbered]). */
class TrimCacheAction(
    private val store: PlayerSettingsDataStore,
    private val value: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = store.storeNumbered(kind, value)
}
