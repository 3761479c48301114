package app.stream

import kotlinx.serialization.Serializable

/**
 * One badge import: named by the URL it came from, its filters and overrides, and whether it is
 * the active import.
 */
@Serializable
data class StreamBadgeGroup(
    val name: String,
    val filters: List<StreamBadgeFilter> = emptyList(),
    val overrides: List<StreamBadgeOverride> = emptyList(),
    val isDefault: Boolean = false,
)
