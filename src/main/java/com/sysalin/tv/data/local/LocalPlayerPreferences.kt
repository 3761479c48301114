/*
 * Builds one settings store and keys for the player's aspect mode, letterbox, tunneled fill and
 * stats HUD options. It then derives one flow per option from the store's data stream, with the
 * integer argument choosing which option each flow maps.
 */
package com.sysalin.tv.data.local

import android.content.Context
import corruption.CorruptionHandler
import defaults.DefaultValueSupplier
import files.StoreFileProvider
import keys.KeyFactory
import v4.SettingsStoreFactory

class LocalPlayerPreferences(val context: Context) {
    val dataStore = SettingsStoreFactory.create(
        CorruptionHandler(DefaultValueSupplier(16)),
        null,
        StoreFileProvider(this, 4),
        6
    )

    val aspectModeKey = KeyFactory.intKey("aspect_mode")
    val transparentLetterboxKey = KeyFactory.booleanKey("transparent_letterbox")
    val tunneledSurfaceFillKey = KeyFactory.booleanKey("tunneled_surface_fill")
    val playerStatsHudEnabledKey = KeyFactory.booleanKey("player_stats_hud_enabled")
    /**
     * The stats HUD has two separate flags, enabled and active, stored under distinct keys.
     */
    val playerStatsHudActiveKey = KeyFactory.booleanKey("player_stats_hud_active")

    // All flows read the same store; the number picks which value each one maps
    val aspectModeFlow: AspectModeFlow = AspectModeFlow(dataStore.store.data, this, 4)

    val transparentLetterboxFlow: IndexedFlow = IndexedFlow(dataStore.store.data, this, 0)

    val tunneledSurfaceFillFlow: IndexedFlow = IndexedFlow(dataStore.store.data, this, 1)

    val playerStatsHudEnabledFlow: IndexedFlow = IndexedFlow(dataStore.store.data, this, 2)

    /**
     * An alias, so both names refer to the same flow object and collectors of either see the same
     * values.
     */
    val playerStatsHudFlow = playerStatsHudEnabledFlow

    val playerStatsHudActiveFlow: IndexedFlow = IndexedFlow(dataStore.store.data, this, 3)
}
