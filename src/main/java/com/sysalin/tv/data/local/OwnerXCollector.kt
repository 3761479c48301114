package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.flow.FlowCollector

/**
 * The profile store's readers, one a variant ([DelegatingOwnerFlow] picks it): each snapshot of the
 * store gives 0 the profile list, 1 the active profile (1 until another is chosen), 2 whether the
 * active profile is locked by a PIN, 3 whether the profile picker is shown at start.
 */
class OwnerXCollector(
    private val collector: FlowCollector<Any?>,
    private val owner: ChannelOrderStore,
    private val variant: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val prefs = value as Preferences
        collector.emit(
            when (variant) {
                0 -> ChannelOrderStore.decodeOrder(owner, prefs[owner.key])
                1 -> prefs[owner.activeProfileKey] ?: UserProfile.PRIMARY_PROFILE_ID
                2 -> {
                    val active = prefs[owner.activeProfileKey] ?: UserProfile.PRIMARY_PROFILE_ID
                    ChannelOrderStore.decodeOrder(owner, prefs[owner.key]).firstOrNull { it.id == active }?.pinEnabled == true
                }
                else -> prefs[owner.profileSelectionKey] ?: false
            },
        )
    }
}
