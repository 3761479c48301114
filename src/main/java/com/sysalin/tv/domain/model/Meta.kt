package com.sysalin.tv.domain.model

import java.util.Locale
import kotlinx.serialization.Serializable

/**
 * One catalog item as a card shows it. typeName keeps the addon's raw type string beside the
 * typed value; landscapePoster and portraitPoster are the artwork chosen per card shape, and
 * rawPosterUrl the addon's own poster when a custom one replaces it.
 */
@Serializable
data class MetaPreview(
    val id: String,
    val type: ContentType,
    val typeName: String? = null,
    val name: String,
    val poster: String? = null,
    val posterShape: PosterShape = PosterShape.POSTER,
    val background: String? = null,
    val logo: String? = null,
    val description: String? = null,
    val releaseInfo: String? = null,
    val imdbRating: Float? = null,
    val genres: List<String> = emptyList(),
    val runtime: String? = null,
    val status: String? = null,
    val ageRating: String? = null,
    val language: String? = null,
    val released: String? = null,
    val country: String? = null,
    val imdbId: String? = null,
    val slug: String? = null,
    val landscapePoster: String? = null,
    val portraitPoster: String? = null,
    val addonBaseUrl: String? = null,
    val rawPosterUrl: String? = null,
    val director: List<String>? = null,
    val links: List<String>? = null,
    val videos: List<Video> = emptyList(),
    val privaViaRatings: PrivaViaRatings? = null,
    val ratingOrder: List<String> = PrivaViaSettings.DEFAULT_RATING_ORDER,
    val imdbIdResolved: List<String> = emptyList(),
    /** YouTube ids of the title's trailers, where its source lists them (TrailerResolver falls back to the first). */
    val trailerYtIds: List<String> = emptyList(),
) {
    /** The type string for addon requests: the raw type when there is one, else the typed one. */
    val apiType: String
        get() = typeName?.takeIf { it.isNotBlank() } ?: type.toApiString()

    /** The raw type string the addon sent, or the typed one when none was kept. */
    val rawType: String
        get() = typeName ?: type.toApiString()

    /** The addon the item was listed by; detail requests go to it first. */
    val sourceAddonBaseUrl: String?
        get() = addonBaseUrl

    /** The wide artwork: the background, else the landscape poster. */
    val backdropUrl: String?
        get() = background ?: landscapePoster
}

/** The full details of one item, as the details screen shows them. */
@Serializable
data class Meta(
    val id: String,
    val type: ContentType,
    val name: String,
    val poster: String? = null,
    val posterShape: PosterShape = PosterShape.POSTER,
    val background: String? = null,
    val logo: String? = null,
    val description: String? = null,
    val releaseInfo: String? = null,
    val imdbRating: Float? = null,
    val genres: List<String> = emptyList(),
    val runtime: String? = null,
    val director: List<String>? = null,
    val cast: List<MetaCastMember> = emptyList(),
    val videos: List<Video> = emptyList(),
    val country: String? = null,
    val language: String? = null,
    val links: List<String>? = null,
    val typeName: String? = null,
    val imdbId: String? = null,
    val slug: String? = null,
    val released: String? = null,
    val ageRating: String? = null,
    val status: String? = null,
    val landscapePoster: String? = null,
    val trailers: List<MetaTrailer> = emptyList(),
    val networks: List<MetaCompany> = emptyList(),
    val productionCompanies: List<MetaCompany> = emptyList(),
    val privaViaRatings: PrivaViaRatings? = null,
) {
    /** The type string for addon requests: the raw type when there is one, else the typed one. */
    val apiType: String
        get() = typeName?.takeIf { it.isNotBlank() } ?: type.toApiString()

    /** The raw type string the addon sent, or null when none was kept. */
    val rawType: String?
        get() = typeName

    /** The wide artwork: the background, else the landscape poster. */
    val backdropUrl: String?
        get() = background ?: landscapePoster
}

/** One episode (or part) of an item. An available of null counts as available. */
@Serializable
data class Video(
    val id: String,
    val title: String = "",
    val released: String? = null,
    val thumbnail: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val overview: String? = null,
    val available: Boolean? = null,
    val runtime: Int? = null,
    val streams: List<Stream> = emptyList(),
    /** The episode's rating (0-10) when the addon sends one. */
    val rating: Double? = null,
)

/** A trailer; ytId is the YouTube id when the trailer is on YouTube. */
@Serializable
data class MetaTrailer(
    val source: String? = null,
    val type: String? = null,
    val name: String? = null,
    val ytId: String? = null,
    val lang: String? = null,
)

@Serializable
data class MetaCastMember(
    val name: String,
    val character: String? = null,
    val photo: String? = null,
    val tmdbId: Int? = null,
)

/** A production company or network. */
@Serializable
data class MetaCompany(
    val name: String,
    val logo: String? = null,
    val tmdbId: Int? = null,
)

/** A person page: the biography and the two credit lists. */
data class PersonDetail(
    val tmdbId: Int,
    val name: String,
    val biography: String?,
    val birthday: String?,
    val deathday: String?,
    val placeOfBirth: String?,
    val profilePhoto: String?,
    val knownFor: String?,
    val movieCredits: List<MetaPreview>,
    val tvCredits: List<MetaPreview>,
    val castCredits: List<MetaPreview> = emptyList(),
)

/** Ids of placeholder cards (loading rows) start with "__placeholder_". */
fun String?.isPlaceholder(): Boolean = this?.startsWith("__placeholder_") == true

/** The key that tells previews apart: type and id, e.g. "movie:tt1". */
fun previewKey(preview: MetaPreview): String = "${preview.apiType}:${preview.id}"

/**
 * A two-letter language code from a language value: "en", "EN-us" and "eng" give "en";
 * blank or unreadable text gives null.
 */
fun normalizeLanguageCode(language: String?): String? {
    val raw = language?.trim()?.takeIf { it.isNotBlank() } ?: return null
    val first = raw.split(',', '/', ';').first().trim()
    val code = first.substringBefore('-').substringBefore('_').lowercase(Locale.ROOT)
    return when {
        code.length == 2 && code.all { it in 'a'..'z' } -> code
        code.length == 3 -> Locale.getAvailableLocales()
            .firstOrNull { runCatching { it.isO3Language }.getOrNull() == code }
            ?.language?.takeIf { it.length == 2 }
        else -> Locale.getAvailableLocales()
            .firstOrNull { it.getDisplayLanguage(Locale.ENGLISH).equals(first, ignoreCase = true) }
            ?.language?.takeIf { it.length == 2 }
    }
}

/**
 * The main language of a country: "US" gives "en", "France" gives "fr". Only the first of
 * several countries ("US, GB") is used; unknown text gives null.
 */
fun countryToLanguageCode(country: String?): String? {
    val first = country?.split(',', '/')?.firstOrNull()?.trim()?.takeIf { it.isNotBlank() }
        ?: return null
    val locales = Locale.getAvailableLocales().filter { it.country.isNotEmpty() && it.variant.isEmpty() }
    val countryCode = (locales.firstOrNull { it.country.equals(first, ignoreCase = true) }
        ?: locales.firstOrNull { it.getDisplayCountry(Locale.ENGLISH).equals(first, ignoreCase = true) })
        ?.country
        ?: return null
    // Where the language code is not the country code (fr_FR, de_DE ...), the main language.
    val mainLanguage = mapOf(
        "US" to "en", "GB" to "en", "CA" to "en", "AU" to "en", "NZ" to "en", "IE" to "en", "ZA" to "en",
        "IN" to "hi", "JP" to "ja", "KR" to "ko", "CN" to "zh", "TW" to "zh", "HK" to "zh", "BR" to "pt",
        "MX" to "es", "AR" to "es", "CO" to "es", "CL" to "es", "AT" to "de", "CH" to "de", "BE" to "nl",
        "SE" to "sv", "DK" to "da", "NO" to "nb", "GR" to "el", "UA" to "uk", "IL" to "he", "IR" to "fa",
        "CZ" to "cs", "VN" to "vi", "EG" to "ar", "SA" to "ar", "AE" to "ar",
    )
    return mainLanguage[countryCode]
        ?: locales.firstOrNull { it.country == countryCode && it.language == countryCode.lowercase(Locale.ROOT) }?.language
        ?: locales.first { it.country == countryCode }.language
}

/** The language the content is in: its language field, else the language of its country. */
fun resolveContentLanguage(meta: Meta): String? =
    normalizeLanguageCode(meta.language) ?: countryToLanguageCode(meta.country)
