package app.stream

import kotlinx.serialization.Serializable

/** The user's change to one badge of an import: another image, or the badge switched off. */
@Serializable
data class StreamBadgeOverride(
    val groupId: String = "",
    val badgeName: String = "",
    val imageURL: String = "",
    val isEnabled: Boolean = true,
)
