package ixrivo

data class AnimeVideoIdParts(
    val prefix: String,
    val id: Long,
    val episodeNumber: Int?,
) {
    /**
     * The printed label is IxrivoAnimeVideoIdParts, not the class name.
     */
    override fun toString(): String =
        "IxrivoAnimeVideoIdParts(prefix=$prefix, id=$id, episodeNumber=$episodeNumber)"
}
