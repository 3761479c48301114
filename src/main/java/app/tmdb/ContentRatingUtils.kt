package app.tmdb

import java.util.Locale

/** Helpers for age ratings (certifications) by country. */
object ContentRatingUtils {
    /** The usual country of a language, for languages whose tag names no region. */
    private val languageCountries = mapOf(
        "en" to "US", "de" to "DE", "fr" to "FR", "es" to "ES", "it" to "IT", "pt" to "BR",
        "nl" to "NL", "sv" to "SE", "da" to "DK", "nb" to "NO", "no" to "NO", "fi" to "FI",
        "pl" to "PL", "cs" to "CZ", "hu" to "HU", "tr" to "TR", "ru" to "RU", "ja" to "JP",
        "ko" to "KR", "zh" to "CN", "el" to "GR", "he" to "IL", "ar" to "SA", "hi" to "IN",
    )

    /**
     * The countries whose rating is preferred for [language] ("de-AT", "de", "pt-BR" ...), most
     * wanted first: the tag's region, the language's usual country, then the US. Upper case, no
     * repeats.
     */
    @JvmStatic
    fun countryCodes(language: String): List<String> {
        val tag = language.trim().replace('_', '-')
        val lang = tag.substringBefore('-').lowercase(Locale.US)
        val region = tag.substringAfter('-', "").uppercase(Locale.US).takeIf { it.length == 2 }
        return listOfNotNull(region, languageCountries[lang], "US").distinct()
    }

    /** An episode of a season's details as the player's episode metadata. */
    fun toEpisodeMetadata(episode: com.sysalin.tv.data.remote.api.TmdbEpisodeResponse): TmdbEpisodeEnrichment =
        TmdbEpisodeEnrichment(episode.name, episode.overview, MetaRepository.imageUrl(episode.stillPath, "w300"), episode.airDate, episode.runtime)

    /** True when every letter of [text] is Latin script (a name TMDB kept untranslated). */
    fun isLatinScript(text: String): Boolean =
        text.filter(Char::isLetter).all { Character.UnicodeScript.of(it.code) == Character.UnicodeScript.LATIN }

    /** True when some localized credit has no title, so the English credits are needed for it. */
    fun needsCreditFallback(credits: com.sysalin.tv.data.remote.api.TmdbPersonCreditsResponse?): Boolean =
        credits != null && (credits.cast.orEmpty() + credits.crew.orEmpty()).any { (it.title ?: it.name).isNullOrBlank() }

    /** The titles of [credits] by TMDB id (empty without credits), for credits that lack a localized one. */
    fun buildTitleMap(credits: com.sysalin.tv.data.remote.api.TmdbPersonCreditsResponse?): Map<Int, String> =
        (credits?.cast.orEmpty() + credits?.crew.orEmpty()).mapNotNull { c -> (c.title ?: c.name)?.takeIf(String::isNotBlank)?.let { c.id to it } }.toMap()

    /** The person's name to show: the localized one, else the fallback (English) one, else the original; null when all are blank. */
    @Suppress("UNUSED_PARAMETER")
    fun pickDisplayName(name: String?, originalName: String?, fallbackName: String?, language: String): String? =
        name?.takeIf(String::isNotBlank) ?: fallbackName?.takeIf(String::isNotBlank) ?: originalName?.takeIf(String::isNotBlank)
}
