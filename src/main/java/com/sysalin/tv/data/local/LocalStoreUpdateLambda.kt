package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Writes one of [store]'s switches: kind 11 trailer autoplay, any other the clock. */
class LocalStoreUpdateLambda(
    private val store: LocalStore,
    private val value: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.dataStore.edit { it[if (kind == 11) store.trailerAutoplayKey else store.clockEnabledKey] = value }
    }
}
