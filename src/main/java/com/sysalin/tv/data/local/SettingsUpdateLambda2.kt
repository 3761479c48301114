package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Writes one of [store]'s subtitle flags, run on the store's dispatcher: kind 7 the preferred-languages-only flag, any other the SDH strip. */
class SettingsUpdateLambda2(
    private val store: LocalStore,
    private val value: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.dataStore.edit { it[if (kind == 7) store.showOnlyPreferredLanguagesKey else store.stripSdhKey] = value }
    }
}
