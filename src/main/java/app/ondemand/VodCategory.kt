package app.ondemand

/**
 * A VOD category of one playlist.
 */
data class VodCategory(
    val playlistId: String,
    val kind: VodKind,
    val id: String,
    val name: String,
    val count: Int,
) {
    /** Key made of the kind, the playlist id and the category id. */
    fun key(): String = "${kind.key}:$playlistId:$id"

    fun compositeKey(): String = key()
    val compositeKey: String get() = key()
}
