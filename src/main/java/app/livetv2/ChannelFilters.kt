package app.livetv2

object ChannelFilters {
    @Volatile var blockedTerms: List<String> = emptyList()
    @Volatile var allowedTerms: List<String> = emptyList()
    @Volatile var categoryTerms: List<String> = emptyList()
    @Volatile var channelTerms: List<String> = emptyList()

    /**
     * Return true if [text] starts with or ends with any entry in [patterns].
     * Leading whitespace is stripped for the prefix check, trailing whitespace for the suffix check.
     */
    fun matchesAnyTerm(text: String, patterns: List<String>): Boolean {
        val left = text.trimStart()
        val right = text.trimEnd()
        return patterns.any { pattern ->
            left.startsWith(pattern) || right.endsWith(pattern)
        }
    }

    /** Splits a comma-separated list into trimmed, non-empty, distinct, sorted terms. */
    fun splitTerms(raw: String): List<String> {
        return raw.split(',')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
            .sortedWith(compareByDescending<String> { it.length })
    }
}
