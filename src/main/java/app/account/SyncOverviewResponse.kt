/*
 * Serializable overview of String-to-Int maps plus profiles keyed by string; every field defaults
 * to an empty map, so missing keys still decode.
 */
package app.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName annotations map library_items, watch_progress and watched_items to the camelCase
 * properties.
 */
@Serializable
@SerialName("com.sysalin.tv.ui.screens.account.AccountViewModel.SyncOverviewResponse")
data class SyncOverviewResponse(
    val addons: Map<String, Int> = emptyMap(),
    val plugins: Map<String, Int> = emptyMap(),
    @SerialName("library_items") val libraryItems: Map<String, Int> = emptyMap(),
    @SerialName("watch_progress") val watchProgress: Map<String, Int> = emptyMap(),
    @SerialName("watched_items") val watchedItems: Map<String, Int> = emptyMap(),
    val profiles: Map<String, ProfileInfo> = emptyMap()
)
