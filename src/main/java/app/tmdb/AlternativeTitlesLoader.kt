/*
 * Loads the alternative titles of a title from the TMDB API and copies the continue-watching rows
 * shown on the home screen into an enrichment cache. fetchAlternativeTitles picks the series or
 * movie endpoint, then flattens whichever title list the response holds. syncCwEnrichment reads
 * the view model's current UI state and stores the rows only when the active profile id matches
 * the given id.
 */
package app.tmdb

import app.home3.HomeViewModel
import app.home3.NextUpItem
import app.ui4.brokenImageUrls
import kotlin.coroutines.cancellation.CancellationException
import com.sysalin.tv.data.local.LibraryItemEntity

/**
 * Any failure, including a thrown request, yields an empty list; only cancellation is passed on
 * to the caller.
 */
suspend fun fetchAlternativeTitles(tmdbId: Int, language: String, source: MetaRepository): List<String> =
    runCatching {
        // The exact value "tv" selects the series endpoint; any other value, including an empty
        // one, selects the movie endpoint.
        val response = if (language == "tv") {
            source.tmdbApi.getTvAlternativeTitles(tmdbId, "YOUR_TMDB_API_KEY")
        } else {
            source.tmdbApi.getMovieAlternativeTitles(tmdbId, "YOUR_TMDB_API_KEY")
        }
        // A null body gives an empty list; otherwise each title is trimmed, and null or blank ones
        // are dropped, so "  Foo " becomes "Foo" and "   " disappears.
        val body = response.body
        // Movie responses carry the titles in one list, series responses in the other
        (body?.movieTitles ?: body?.tvTitles ?: emptyList())
            .mapNotNull { it.title?.trim()?.takeIf { t -> t.isNotBlank() } }
    }.getOrElse { if (it is CancellationException) throw it; emptyList() }

suspend fun syncCwEnrichment(viewModel: HomeViewModel, tmdbId: Int) {
    // The active profile id is compared with tmdbId, and nothing is written when they differ.
    if (viewModel.profileManager.activeProfileId.value != tmdbId) return

    // Only NextUpItem rows with a non-null info are kept, and any thumbnail listed in
    // brokenImageUrls is stored as null.
    val items = viewModel.uiState.value.run { continueWatchingItems }
        .mapNotNull { (it as? NextUpItem)?.info }
        .map { info ->
            LibraryItemEntity(
                id = info.contentId,
                type = info.contentType,
                name = info.name,
                poster = info.poster,
                background = info.backdrop,
                logo = info.logo,
                description = info.description,
                seasonNumber = info.season,
                episodeNumber = info.episode,
                episodeTitle = info.episodeTitle,
                releaseInfo = info.releaseInfo,
                thumbnail = info.thumbnail?.takeIf { t -> t !in brokenImageUrls },
                videoId = info.videoId,
                progressPercent = info.progressPercent,
                ratingText = info.ratingText,
                runtime = info.runtime,
                rating = info.imdbRating,
                genres = info.genres,
                releaseDate = info.released,
                lastWatched = info.lastWatched,
                progressMs = info.progressMs,
                isFavorite = info.isFavorite,
                isSeries = info.isSeries,
                year = info.year,
                totalEpisodes = info.totalEpisodes,
                originalTitle = info.originalTitle
            )
        }
    // Any exception from upsertAll is discarded, so a failed write leaves the cache as it was
    // without informing the caller.
    runCatching { viewModel.cwEnrichmentCache.upsertAll(items) }
}
