package app.home3

/**
 * The image a card loads: its artwork [url] (null when the item has none) and the [key] that
 * names the item the image belongs to.
 */
data class ImageKey(
    val url: String?,
    val key: String,
)
