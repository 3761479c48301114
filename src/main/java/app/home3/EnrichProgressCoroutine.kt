/*
 * Enriches one continue-watching entry. When TMDB enrichment is on, it starts an artwork lookup on
 * the IO dispatcher, loads the item's meta through ContentLoader, then awaits the artwork, caches
 * it and fetches next-up TMDB data. Each display field is then taken from an ordered fallback
 * chain: next-up data when its setting allows it, then meta or the matched video, then the
 * original progress. The result is written into a copy of the input.
 */
package app.home3

import com.sysalin.tv.domain.model.normalizeLanguageCode
import com.sysalin.tv.domain.model.countryToLanguageCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.enrichProgressCoroutine(
    repository: HomeViewModel,
    input: InProgressItem,
    cache: MutableMap<String, String>,
    options: ContentSource
): InProgressItem {
    // Set only when enrichment is enabled, and awaited only inside the same enabled branch below.
    var pendingArtwork: Deferred<String?>? = null
    val progress = input.progress
    val enrichEnabled = repository.tmdbSettings.enabled && repository.tmdbSettings.enrichContinueWatching

    if (enrichEnabled) {
        // Started before the meta load so that the artwork lookup and the meta fetch run
        // concurrently.
        pendingArtwork = this.async(Dispatchers.IO) { repository.resolveCwArtwork(input) }
    }

    // Without meta the entry comes back unchanged, with no rating, artwork or language added.
    val meta = ContentLoader.loadCwMeta(repository, progress, cache, options)
        ?: return input

    val video = ContentLoader.findCwVideo(progress, meta)
    val releaseInfo = meta.releaseInfo.nonBlank()
    var nextUp: NextUpTmdbData? = null
    if (enrichEnabled) {
        val artwork = pendingArtwork?.await()
        if (artwork != null) {
            // The cache key joins content type and id with a colon.
            val key = "${progress.contentType}:${progress.contentId}"
            // Locks on the map itself so that writes from concurrently enriched entries do not
            // interleave.
            synchronized(repository.artworkCache) {
                repository.artworkCache[key] = artwork
            }
        }
        // A missing season or episode falls back to 1 for the next-up lookup.
        val content = progress.season ?: 1
        nextUp = ContentLoader.fetchNextUpTmdb(repository, progress, meta, content, progress.episode ?: 1, options)
    }

    val tmdbRating = nextUp?.rating?.toFloat() ?: meta.imdbRating
    // Non-series items use the TMDB rating only with useBasicInfo; otherwise they use the meta
    // IMDb rating.
    val rating = if (!ContentLoader.isSeriesType(progress.contentType)) {
        if (repository.tmdbSettings.useBasicInfo) tmdbRating else meta.imdbRating
    } else {
        var episodeRating: Float? = null
        // The matched video's rating is used only when both season and episode are known.
        val imdbRating = if (progress.season != null && progress.episode != null) {
            ContentLoader.findCwVideo(progress, meta)?.rating?.toFloat()
        } else {
            null
        }
        if (progress.season != null && progress.episode != null) {
            // Takes the first tt-plus-digits run, e.g. "tt0944947:1:2" gives "tt0944947".
            val imdbId = "tt\\d+".toRegex().find(progress.contentId)?.value
            var episodeTitle: String? = null
            // A failure here is swallowed, so the ratings lookup below can still run on imdbId
            // alone.
            try {
                episodeTitle = repository.tmdbService.fetchEpisodeTitle(progress.contentId, progress.contentType, null)
            } catch (e: Throwable) {
                episodeTitle = null
            }
            // The returned text becomes a numeric id only if it is non-blank and parses as an Int;
            // otherwise it is null.
            val imdbSeriesId = episodeTitle.nonBlank()?.toIntOrNull()
            // Episode ratings need at least one of the two ids.
            if (imdbId != null || imdbSeriesId != null) {
                val ratings: Map<Pair<Int, Int>, Double>? = try {
                    repository.imdbEpisodeRatingsRepository.loadEpisodeRatings(imdbId, imdbSeriesId)
                } catch (e: Throwable) {
                    null
                }
                if (ratings != null) {
                    // Ratings are keyed by (season, episode), e.g. (1, 2) for S1E2.
                    episodeRating = ratings[Pair(progress.season!!, progress.episode!!)]?.toFloat()
                }
            }
        }

        // A per-episode rating wins over the video rating; for series the meta rating is never
        // used.
        episodeRating ?: imdbRating
    }

    val settings = repository.tmdbSettings

    // Local entries keep their own video id; others prefer the matched video's id when it is
    // non-blank.
    val videoId = if (progress.source == "local") {
        progress.videoId
    } else {
        val candidateVideoId = video?.id.nonBlank() ?: progress.videoId
        candidateVideoId
    }

    val name = (if (settings.useBasicInfo) nextUp?.name else null) ?: meta.name
    // The progress poster comes first; the next-up value is consulted last and only with
    // useArtwork.
    val poster = progress.poster
        ?: ContentLoader.imageUrlOrNull(meta.poster)
        ?: (if (settings.useArtwork) ContentLoader.imageUrlOrNull(nextUp?.overview) else null)
    // With useArtwork, next-up images take priority over meta and progress images; the same order
    // applies to the logo.
    val backdrop = if (settings.useArtwork) {
        val candidateBackdrop = ContentLoader.imageUrlOrNull(nextUp?.backdrop)
        candidateBackdrop ?: (ContentLoader.imageUrlOrNull(meta.backdropUrl) ?: progress.backdrop)
    } else {
        ContentLoader.imageUrlOrNull(meta.backdropUrl) ?: progress.backdrop
    }

    val logo = if (settings.useArtwork) {
        val candidateLogo = ContentLoader.imageUrlOrNull(nextUp?.logo)
        candidateLogo ?: (ContentLoader.imageUrlOrNull(meta.logo) ?: progress.logo)
    } else {
        ContentLoader.imageUrlOrNull(meta.logo) ?: progress.logo
    }

    val episodeTitle = if (settings.useEpisodes) {
        val episodeTitle2 = nextUp?.episodeTitle
        if (episodeTitle2 != null) {
            episodeTitle2
        } else {
            video?.title.nonBlank() ?: progress.episodeTitle
        }
    } else {
        video?.title.nonBlank() ?: progress.episodeTitle
    }

    val updatedProgress = progress.copy(
        name = name,
        poster = poster,
        backdrop = backdrop,
        logo = logo,
        videoId = videoId,
        episodeTitle = episodeTitle,
    )
    // Next-up text is used only with useEpisodes, then the video overview, meta description and
    // the old description.
    val description = (if (settings.useEpisodes) nextUp?.airDate else null)
        ?: video?.overview.nonBlank()
        ?: meta.description.nonBlank()
        ?: input.episodeDescription

    val episodeThumbnail = (if (settings.useEpisodes) nextUp?.thumbnail else null)
        ?: ContentLoader.imageUrlOrNull(video?.thumbnail)
        ?: input.episodeThumbnail

    // This chain is not gated by any setting, so next-up language applies whenever it is present.
    val contentLanguage = nextUp?.contentLanguage
        ?: normalizeLanguageCode(meta.language)
        ?: countryToLanguageCode(meta.country)
        ?: input.contentLanguage

    return input.copy(
        progress = updatedProgress,
        episodeDescription = description,
        episodeThumbnail = episodeThumbnail,
        episodeImdbRating = rating,
        genres = meta.genres.take(3),
        releaseInfo = releaseInfo,
        contentLanguage = contentLanguage
    )
}

/**
 * Blank or whitespace-only strings count as null, so each elvis chain falls through to the next
 * source.
 */
private fun String?.nonBlank(): String? = if (this.isNullOrBlank()) null else this!!
