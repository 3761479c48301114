/*
 * Extension functions on MetaRepository fetch TMDB certifications, credits, details and images for
 * one title. Each picks the TV endpoint only when mediaType is exactly "tv"; any other value goes
 * to the movie endpoint. Each returns the response body, or null when there is none. Certification
 * lists are reduced to one string, trying the countries from
 * ContentRatingUtils.countryCodes(language) in their order first.
 */
package app.tmdb

import com.sysalin.tv.data.remote.api.TmdbCreditsResponse
import com.sysalin.tv.data.remote.api.TmdbMovieReleaseDateCountry
import com.sysalin.tv.data.remote.api.TmdbTvContentRatingItem

import java.util.Locale

internal suspend fun MetaRepository.releaseCertification(mediaType: String, tmdbId: Int, language: String): String? =
    if (mediaType == "tv") {
        // A missing body or results list becomes an empty list, so the extraction returns null.
        api.getTvContentRatings(tmdbId, "YOUR_TMDB_API_KEY")
            .body
            ?.results
            .orEmpty()
            .extractTvContentRating(language)
    } else {
        api.getMovieReleaseDates(tmdbId, "YOUR_TMDB_API_KEY")
            .body
            ?.results
            .orEmpty()
            .extractMovieCertification(language)
    }

private fun List<TmdbTvContentRatingItem>.extractTvContentRating(language: String): String? {
    // Country codes are upper-cased so lookups ignore case. Items sharing a code collapse to the
    // last one.
    val ratingsByCountry = associateBy { it.iso31661?.uppercase(Locale.US) }
    // Example: with codes ["DE","US"], a blank DE rating and a US rating of "12", the DE rating is
    // dropped and "12" is returned.
    return ContentRatingUtils.countryCodes(language)
        .asSequence()
        .mapNotNull { countryCode -> ratingsByCountry[countryCode]?.rating?.trim()?.takeIf(String::isNotEmpty) }
        .firstOrNull()
        // No preferred country has a rating: take the first non-blank one from any country.
        ?: firstNotNullOfOrNull { it.rating?.trim()?.takeIf(String::isNotEmpty) }
}

private fun List<TmdbMovieReleaseDateCountry>.extractMovieCertification(language: String): String? {
    // Keyed the same way as TV ratings: upper-cased codes, and the last country wins on duplicate
    // codes.
    val releasesByCountry = associateBy { it.iso31661?.uppercase(Locale.US) }
    return ContentRatingUtils.countryCodes(language)
        .asSequence()
        .mapNotNull { countryCode ->
            val certifications = releasesByCountry[countryCode]?.releaseDates
                .orEmpty()
                .mapNotNull { releaseDate ->
                    releaseDate.certification
                        ?.trim()
                        ?.takeIf(String::isNotEmpty)
                }
            // Takes the first non-blank certification in that country's release order. A country
            // with none gives null, so the next preferred country is tried.
            certifications.firstOrNull()
        }
        .firstOrNull()
        // No preferred country has a certification: take the first non-blank one from any release.
        ?: asSequence()
            .flatMap { it.releaseDates.orEmpty().asSequence() }
            .mapNotNull { it.certification?.trim() }
            .firstOrNull { it.isNotBlank() }
}

internal suspend fun MetaRepository.credits(mediaType: String, tmdbId: Int, language: String): TmdbCreditsResponse? =
    if (mediaType == "tv") {
        // Aggregate TV credits are converted by creditsFrom into the same response type that movie
        // credits use.
        api.getTvAggregateCredits(tmdbId, "YOUR_TMDB_API_KEY", language)
            .body
            ?.let { creditsFrom(it) }
    } else {
        api.getMovieCredits(tmdbId, "YOUR_TMDB_API_KEY", language).body
    }

internal suspend fun MetaRepository.details(mediaType: String, tmdbId: Int, language: String): TmdbMetaResponse? =
    if (mediaType == "tv") {
        api.getTvDetails(tmdbId, "YOUR_TMDB_API_KEY", language).body
    } else {
        api.getMovieDetails(tmdbId, "YOUR_TMDB_API_KEY", language).body
    }

internal suspend fun MetaRepository.images(mediaType: String, tmdbId: Int, language: String): TmdbImagesResponse? =
    if (mediaType == "tv") {
        api.getTvImages(tmdbId, "YOUR_TMDB_API_KEY", language).body
    } else {
        api.getMovieImages(tmdbId, "YOUR_TMDB_API_KEY", language).body
    }
