/*
 * Describes one on-demand catalog entry, identified across playlists by a composite key.
 */
package app.ondemand

data class VodItem(
    val playlistId: String,
    val kind: ContentType2,
    val id: String,
    val name: String,
    val icon: String?,
    val categoryId: String,
    val ext: String?,
    val tmdbId: String?,
    val year: Int?,
    val rating: String?,
    val addedSec: Long,
    val genre: String?,
    val copies: Int,
) {
    /**
     * For example, kind code m, playlist p1 and id 42 give "m:p1:42".
     */
    val key: String get() = "${kind.code}:$playlistId:$id"
}
