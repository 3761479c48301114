package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector [IndexedFlow] puts between the store and [downstream]: each preferences snapshot is
 * turned into one of [owner]'s switches (false when never set). [selector] 0 transparent letterbox,
 * 1 tunneled surface fill, 2 player stats HUD enabled, anything else the HUD being shown.
 */
class ItemPreview(
    val downstream: FlowCollector<Any?>,
    val owner: LocalPlayerPreferences,
    val selector: Int,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val key = when (selector) {
            0 -> owner.transparentLetterboxKey
            1 -> owner.tunneledSurfaceFillKey
            2 -> owner.playerStatsHudEnabledKey
            else -> owner.playerStatsHudActiveKey
        }
        downstream.emit(value[key] ?: false)
    }
}
