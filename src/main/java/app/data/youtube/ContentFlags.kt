package app.data.youtube

/** A stream format as the trailer extractor ranks it: its priority key, a flag sorted last, its list position. */
data class ContentFlags(val priorityKey: Any?, val flagged: Boolean = false, val position: Int = 0)

/** The extractor's format priority: [priorityKeys] in preferred order. */
class StreamExtractor(val priorityKeys: List<Any?> = emptyList()) {
    companion object {
        /** The key's place in the extractor's order; keys it does not list come after all listed ones. */
        @JvmStatic
        fun priority(extractor: StreamExtractor, key: Any?): Int =
            extractor.priorityKeys.indexOf(key).let { if (it < 0) extractor.priorityKeys.size else it }
    }
}
