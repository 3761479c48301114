package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Body of a `dataStore.edit { }` block that writes one of the owner's boolean settings.
 * Turning the option off also turns its sub-option off.
 */
internal class SettingsUpdateLambda(
    private val owner: LocalPlayerPreferences,
    private val value: Boolean,
    private val kind: Int,
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(queue: MutablePreferences) {
        // Kinds above 2, and negative kinds, write the second toggle.
        when (kind) {
            0 -> queue[owner.playerStatsHudActiveKey] = value
            1 -> {
                queue[owner.playerStatsHudEnabledKey] = value
                // Enabling the option leaves the sub-option as stored.
                if (!value) queue[owner.playerStatsHudActiveKey] = false
            }
            2 -> queue[owner.transparentLetterboxKey] = value
            else -> queue[owner.tunneledSurfaceFillKey] = value
        }
    }
}
