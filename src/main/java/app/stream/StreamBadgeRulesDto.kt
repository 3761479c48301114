/*
 * Mirrors the badge import types with every field nullable and defaulted, so a shared file still
 * decodes when keys are absent.
 */
package app.stream

import kotlinx.serialization.Serializable

/** A badge import file as it is shared: every field may be missing. */
@Serializable
data class StreamBadgeRulesDto(
    val filters: List<StreamBadgeFilterDto> = emptyList(),
    val overrides: List<StreamBadgeOverrideDto> = emptyList(),
)

/**
 * One filter of a shared import, field for field like StreamBadgeFilter, but each field nullable.
 */
@Serializable
data class StreamBadgeFilterDto(
    val id: String? = null,
    val groupId: String? = null,
    val name: String? = null,
    val pattern: String? = null,
    val imageURL: String? = null,
    val isEnabled: Boolean? = null,
    val tagColor: String? = null,
    val tagStyle: String? = null,
    val textColor: String? = null,
    val borderColor: String? = null,
)

/**
 * One override of a shared import; its name field stands where StreamBadgeOverride has badgeName.
 */
@Serializable
data class StreamBadgeOverrideDto(
    val groupId: String? = null,
    val name: String? = null,
    val imageURL: String? = null,
    val isEnabled: Boolean? = null,
)
