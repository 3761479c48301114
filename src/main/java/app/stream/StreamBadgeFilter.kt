package app.stream

import kotlinx.serialization.Serializable

/**
 * One badge rule of an import: streams whose text matches [pattern] get the badge [name], drawn
 * as an image or as a tag in the given colours and style.
 */
@Serializable
data class StreamBadgeFilter(
    val id: String = "",
    val groupId: String = "",
    val name: String,
    val pattern: String,
    val imageURL: String = "",
    val isEnabled: Boolean = true,
    val tagColor: String = "",
    val tagStyle: String = "",
    val textColor: String = "",
    val borderColor: String = "",
)
