package app.alignment

/**
 * The embedded subtitle samples the player's extractors hand on, per stream (the source key is the
 * stream URL, see [SeekCachingExtractor]). Each seek that is no quick repeat of the previous one
 * starts a new generation: the tracks read so far move into [history] and reading starts afresh.
 * Every field is read and written under [lock].
 */
object NoSubtitleTracks {
    val lock = Any()

    /** The media time (ms) of the last seek per source; null for an unknown time. */
    val lastSeekTimes = HashMap<String, Long?>()

    /** The elapsed realtime (ms) of the last seek per source. */
    val lastSeekAt = HashMap<String, Long>()

    /** The current generation per source; a source not seen yet is at generation 0. */
    val generations = HashMap<String, Long>()

    /** The samples read in the current generation per source, by track id. */
    val currentTracks = HashMap<String, LinkedHashMap<Int, MutableList<KeyedSubtitleSample>>>()

    /** The earlier generations per source, oldest first. */
    val history = HashMap<String, ArrayList<SeekCachingEntry>>()
}
