/*
 * Turns raw titles into compact keys. cleanTitle strips leading tag prefixes and pattern-matched
 * noise, tokenize lowercases the text and splits it into words, and normalizeTitle and toSearchKey
 * join those words with no separator. Patterns, word lists and the cleanTitle cache all live in
 * LocalDatabase, so cleanTitle results are memoized per raw input.
 */
package app.ondemand

import java.util.Locale

/**
 * Cleans and tokenizes titles so that matching titles compare equal.
 */
object TitleNormalizer {
    fun normalizeTitle(name: String): String {
        val words = tokenize(cleanTitle(name)).toMutableList()
        // drop trailing noise words, keeping at least one word
        while (words.size > 1) {
            val last = words.last()
            // A trailing word is dropped if it is in the noise word set or fully matches the noise
            // pattern; the size check stops before the last remaining word.
            if (last !in LocalDatabase.trailingNoiseWords && !LocalDatabase.trailingNoisePattern.matches(last)) break
            words.removeAt(words.lastIndex)
        }
        return words.joinToString("")
    }

    fun cleanTitle(s: String): String {
        LocalDatabase.cleanCache[s]?.let { return it }
        var title = s.trim()
        var stripped = 0
        // strip up to three leading tag prefixes
        while (stripped < 3) {
            val match = LocalDatabase.prefixPattern.find(title) ?: break
            val prefix = match.groupValues[1].trim()
            // A prefix counts as junk if it is known, or if it has 2 to 12 characters, no
            // whitespace, is not all digits, has at least as many upper as lower case letters, and
            // some letter or digit; e.g. "HD" qualifies, but "Movie" (1 upper, 4 lower) does not.
            val isJunk = prefix.lowercase(Locale.ROOT) in LocalDatabase.knownPrefixes ||
                    (prefix.length in 2..12 &&
                            prefix.none { it.isWhitespace() } &&
                            !prefix.all { it.isDigit() } &&
                            prefix.count { it.isUpperCase() } >= prefix.count { it.isLowerCase() } &&
                            prefix.any { it.isLetterOrDigit() })
            if (!isJunk) break
            val rest = title.substring(match.range.last + 1).trim()
            // Stops rather than strip a prefix that would leave nothing after it.
            if (rest.isBlank()) break
            stripped++
            title = rest
        }
        title = LocalDatabase.noisePattern.replace(title, "")
        title = LocalDatabase.extraNoisePattern.replace(title, "")
        title = LocalDatabase.tagPattern.replace(title, "")
        title = LocalDatabase.trailingTagPattern.replace(title, "").trim()
        // If cleaning blanks the title, the trimmed input is returned instead; the result is
        // cached under the untrimmed input.
        return (title.ifBlank { s.trim() }).also { LocalDatabase.cleanCache[s] = it }
    }

    fun toSearchKey(s: String): String = tokenize(s).joinToString("")

    fun tokenize(s: String): ArrayList<String> {
        val t = LocalDatabase.noisePattern.replace(s, "")
        val u = LocalDatabase.separatorPattern.replace(t, " ").lowercase()
        val base = LocalDatabase.symbolPattern.replace(u, " ")
        return LocalDatabase.wordSplitPattern.split(base)
            .filterTo(ArrayList()) { it.isNotBlank() }
    }

    /**
     * Uses the last numberPattern match; null when there is none or it doesn't fit in an Int.
     */
    fun parseLastNumber(name: String): Int? =
        LocalDatabase.numberPattern.findAll(name).lastOrNull()?.value?.toIntOrNull()
}
