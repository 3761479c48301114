package app.tmdb

import com.sysalin.tv.data.remote.api.TmdbCollectionPart

/** A loaded TMDB collection: its name and its parts as cards. */
data class CollectionResult(val title: String?, val items: List<Any?>)

/** The name checks of a TMDB collection's English fallback. */
object TmdbMetadataUtils {
    private val cjk = Regex("[\\p{IsHan}\\p{IsHiragana}\\p{IsKatakana}\\p{IsHangul}]")

    /** A blank name, or one in CJK script (pick: TMDB's untranslated original title), needs the English one. */
    @JvmStatic
    fun needsEnglishFallback(name: String): Boolean = name.isBlank() || cjk.containsMatchIn(name)

    /** The parts by TMDB id. */
    @JvmStatic
    fun indexParts(parts: List<TmdbCollectionPart>): Map<Int, TmdbCollectionPart> = parts.associateBy { it.id }

    /** The localized name unless it needs the fallback, then [original], then the English one, then the localized one. */
    @JvmStatic
    fun pickCollectionName(localized: String?, original: String?, english: String?, @Suppress("UNUSED_PARAMETER") language: String): String? =
        localized?.takeIf { !needsEnglishFallback(it) } ?: original?.takeIf { !needsEnglishFallback(it) }
            ?: english?.takeIf(String::isNotBlank) ?: localized?.takeIf(String::isNotBlank)
}
