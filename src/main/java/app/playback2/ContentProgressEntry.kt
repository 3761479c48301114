package app.playback2

/** A title's metadata that fills the missing fields of its watch progress entries; [episodes] by (season, episode). */
data class ContentProgressEntry(
    val name: String?,
    val poster: String?,
    val backdrop: String?,
    val logo: String?,
    val duration: Long,
    val episodes: Map<Pair<Int, Int>, Episode>,
) {
    data class Episode(val title: String?, val thumbnail: String?, val duration: Long?)
}
