/*
 * Shared helpers for picking and caching videos: a three-hour cache lifetime, an 11-character ID
 * pattern, locale tag cleanup, ranks for language and video type, and ISO-8601 parsing that never
 * throws.
 */
package app.data.youtube

import java.time.Duration
import java.time.Instant
import java.util.Locale

object MediaUtils {
    val CACHE_TTL: Duration = Duration.ofHours(3)
    /**
     * Anchored at both ends, so only exactly 11 letters, digits, underscores or hyphens match.
     */
    val YOUTUBE_ID_PATTERN = Regex("^[a-zA-Z0-9_-]{11}$")

    /** Turns a language tag into "xx" or "xx-YY" form; blank or plain "en" gives "en-US". */
    fun normalizeLocale(raw: String?): String {
        val candidate = raw
            ?.trim()
            ?.replace('_', '-')
            ?.takeIf { it.isNotBlank() }
            ?: return "en-US"

        // Only the first hyphen splits: "pt_br" gives "pt-BR", "zh-hant-tw" gives "zh-HANT-TW",
        // and "de-" drops the empty region to give "de".
        val normalized = if ("-" !in candidate) {
            candidate.lowercase(Locale.ROOT)
        } else {
            val parts = candidate.split("-", limit = 2)
            val language = parts[0].lowercase(Locale.ROOT)
            val region = parts.getOrNull(1)?.uppercase(Locale.ROOT)?.takeIf { it.isNotBlank() }
            listOfNotNull(language, region).joinToString("-")
        }

        return when (normalized) {
            "en" -> "en-US"
            "es-419" -> "es-MX"
            else -> normalized
        }
    }

    /**
     * Lower ranks sort first. Language itself is not lowercased, so it must already be lowercase
     * to reach rank 0.
     */
    fun languageRank(language: String, locales: String?): Int {
        val code = locales?.trim()?.lowercase(Locale.ROOT)
        return when {
            code == language -> 0
            code == "en" -> 1
            else -> 2
        }
    }

    fun videoTypeRank(type: String?): Int {
        val normalized = type?.trim()?.lowercase(Locale.ROOT)
        return when (normalized) {
            "trailer" -> 0
            "teaser" -> 1
            else -> 2
        }
    }

    /**
     * Null, blank or unparsable values give Long.MIN_VALUE, so they sort before every real
     * instant.
     */
    fun parseIsoMillis(value: String?): Long {
        if (value.isNullOrBlank()) return Long.MIN_VALUE
        return runCatching { Instant.parse(value).toEpochMilli() }.getOrDefault(Long.MIN_VALUE)
    }
}
