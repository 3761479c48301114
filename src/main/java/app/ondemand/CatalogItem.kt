package app.ondemand

/** One film or series of a playlist source, as stored in the local on-demand database. */
data class CatalogItem(
    val sourceId: String,
    val type: VodKind,
    val streamId: String,
    val name: String,
    val icon: String?,
    val categoryId: String,
    val extension: String?,
    val tmdbId: String?,
    val year: Int?,
    val addedSec: Long,
    val favorite: Boolean,
    val genre: String? = null,
) {
    val kind: VodKind get() = type
    val playlistId: String get() = sourceId
    val ext: String? get() = extension

    /** Kind, source and stream id: the same id stays distinct across sources. */
    fun key(): String = "${type.key}:$sourceId:$streamId"
}
