package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Removes the entries named [keys] from [store]'s active-profile preferences; [variant] (0 or 1) is kept, both clear alike. */
class ClearPagesBlock(
    val store: LocalStore,
    val keys: Set<String>,
    val completion: Continuation<*>?,
    val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.dataStore.edit { p -> keys.forEach { p.remove(stringPreferencesKey(it)) } }
    }
}
