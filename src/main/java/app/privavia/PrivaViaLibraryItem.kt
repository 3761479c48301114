package app.privavia

/** An item on a PrivaVia list: its kind and media, when it was added (epoch ms) and its rank on the list. */
data class PrivaViaLibraryItem(
    val type: MediaType,
    val media: PrivaViaMedia,
    val addedAt: Long = 0L,
    val rank: Int? = null,
) {
    /** The same entry as [other]: the same kind and a shared id. */
    fun matchesItem(other: PrivaViaLibraryItem): Boolean = type == other.type && media.ids.matches(other.media.ids)
}
