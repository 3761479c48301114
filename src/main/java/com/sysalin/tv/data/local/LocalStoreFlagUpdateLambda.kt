package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Writes one of [store]'s flags, run on the store's dispatcher: kind 7 preferred subtitle languages only, 14 detail badge, 24 trailer return to start, 6 remote listing, 5 trailer full screen, any other the SDH strip. */
class LocalStoreFlagUpdateLambda(
    private val store: LocalStore,
    private val value: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val key = when (kind) {
            7 -> store.showOnlyPreferredLanguagesKey
            14 -> store.detailBadgeEnabledKey
            24 -> store.trailerReturnToStartKey
            6 -> store.remoteListingEnabledKey
            5 -> store.trailerFullScreenKey
            else -> store.stripSdhKey
        }
        store.dataStore.edit { it[key] = value }
    }
}
