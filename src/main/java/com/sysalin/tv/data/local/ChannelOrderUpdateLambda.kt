package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Writes one profile switch as [value]: kind 0 the profile picker at start, kind 1 auto play, any
 * other kind the active profile's PIN lock: off clears its PIN; on keeps it (a PIN is set only by entering one).
 */
class ChannelOrderUpdateLambda(
    private val store: ChannelOrderStore,
    private val value: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.dataStore.edit { p ->
            when (kind) {
                0 -> p[store.profileSelectionKey] = value
                1 -> p[store.autoPlayKey] = value
                else -> if (!value) {
                    val active = p[store.activeProfileKey] ?: UserProfile.PRIMARY_PROFILE_ID
                    ChannelOrderStore.decodeOrder(store, p[store.key]).firstOrNull { it.id == active }
                        ?.let { store.upsert(p, it.copy(pin = null)) }
                }
            }
        }
    }
}
