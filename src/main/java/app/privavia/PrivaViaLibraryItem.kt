package app.privavia

/**
 * An item on a PrivaVia list: its kind and media, its description and genres, when it was added (epoch ms), its rank
 * on the list and its release date.
 */
data class PrivaViaLibraryItem(
    val type: MediaType,
    val media: PrivaViaMedia,
    val description: String? = null,
    val genres: List<String> = emptyList(),
    val addedAt: Long = 0L,
    val rank: Int? = null,
    val releaseDate: String? = null,
) {
    /** The same entry as [other]: the same kind and a shared id. */
    fun matchesItem(other: PrivaViaLibraryItem): Boolean = type == other.type && media.ids.matches(other.media.ids)
}
