package app.alignment

/** The tracks one generation of a source read before a seek started the next one. */
data class SeekCachingEntry(
    val generation: Long,
    val tracks: Map<Int, List<KeyedSubtitleSample>>,
)
