/*
 * Rebuilds one next-up item's info from fresh metadata, optional enrichment and episode ratings,
 * and returns a copy of the item. A WatchProgress made from the stored info is the lookup key for
 * every ContentLoader call. When enrichment is enabled, an IMDb id fetch starts on the IO
 * dispatcher before metadata loads and is awaited only after the episode is chosen. Each field
 * then takes the first available value, in a fixed order, from enrichment, metadata, the selected
 * video and the stored info.
 */
package app.home3

import app.playback.StringBuilderHelper
import app.text.RegexUtils
import app.util.StringUtils
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.countryToLanguageCode
import com.sysalin.tv.domain.model.normalizeLanguageCode
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class WatchProgressEnricher(
    private val context: NextUpItem,
    private val repository: HomeViewModel,
    private val sourceMap: Map<String, SourceItem>,
    private val providers: ProviderSet
) {
    suspend fun enrich(scope: CoroutineScope): NextUpItem {
        val uprTime = context.info
        // videoId falls back to contentId, so the key always carries a video id.
        val hbVal = WatchProgress(
            contentId = uprTime.contentId,
            name = uprTime.name,
            contentType = uprTime.contentType,
            poster = uprTime.poster,
            backdrop = uprTime.backdrop,
            logo = uprTime.logo,
            videoId = uprTime.videoId ?: uprTime.contentId,
            season = uprTime.season,
            episode = uprTime.episode,
            episodeTitle = uprTime.episodeTitle,
            position = 1L,
            duration = 1L,
            lastWatched = uprTime.lastWatched
        )
        val ipSettings = repository.tmdbSettings
        // Both flags must be on. Otherwise no IMDb fetch starts, enriched stays null, and every
        // enrichment-first field below falls through to metadata or stored values.
        val useEpisodeEnrichment = ipSettings.enabled && ipSettings.enrichContinueWatching
        val jobOrNull = if (useEpisodeEnrichment) {
            scope.async(Dispatchers.IO) {
                ContentLoader.fetchImdbId(repository, hbVal)
            }
        } else null
        
        // Without metadata the item is left unchanged
        val meta = ContentLoader.loadCwMeta(repository, hbVal, sourceMap, providers) ?: return context
        // When no video is selected, the stored season and episode are kept.
        val selectedVideo = ContentLoader.findCwVideo(hbVal, meta, isInWatchedPreference = true)
        val targetSeason = selectedVideo?.season ?: uprTime.season
        val targetEpisode = selectedVideo?.episode ?: uprTime.episode
        
        val enriched = if (useEpisodeEnrichment) {
            val imdbId = jobOrNull?.await()
            if (imdbId != null) {
                // The key is built from contentType, ":" and contentId. The synchronized block
                // serializes writes to the repository's shared cache across enrichers.
                val cacheKey = StringBuilderHelper.joinKey(hbVal.contentType, ":", hbVal.contentId)
                synchronized(repository.episodeImdbCache) { repository.episodeImdbCache.put(cacheKey, imdbId) }
            }
            ContentLoader.loadEnrichment(repository, hbVal, meta, targetSeason, targetEpisode, providers)
        } else null
        
        // The selected video's release beats the stored one, and formatResolvedKey also receives
        // the enrichment air date when there is one.
        val raw = selectedVideo?.released ?: uprTime.released
        val formatted = StringUtils.formatResolvedKey(raw, enriched?.airDate)
        val nextUpParsedDate = StringUtils.parseDate(formatted)
        val todayKey = LocalDate.now(ZoneId.systemDefault())
        val isUnknown = ContentLoader.isUnknownYear(formatted, uprTime.year)
        val start = ContentLoader.buildStamp(hbVal, targetSeason, formatted, isUnknown)
        var basicRating = selectedVideo?.rating?.toFloat()
        
        // Episode rating lookup by IMDb id and/or resolved TMDB id; failures are ignored
        val imdbIdFormat = RegexUtils.find("tt\\d+", uprTime.contentId)?.value
        val tmdbIdFormatFilter = runCatching { ContentLoader.tmdbIdOf(repository, hbVal, null) }.getOrNull()
        val finaleRatingId = if (imdbIdFormat != null || tmdbIdFormatFilter != null) {
            runCatching { repository.imdbEpisodeRatingsRepository.loadEpisodeRatings(imdbIdFormat, tmdbIdFormatFilter) }.getOrNull()
        } else null
        
        // Ratings are keyed by the (season, episode) pair, e.g. (2, 5). A found value replaces the
        // video's own rating, and a missing one keeps it.
        val ratingItemSafe = finaleRatingId?.get(targetSeason to targetEpisode)?.toFloat()
        basicRating = ratingItemSafe ?: basicRating
        
        val basicSettings = repository.tmdbSettings
        // Enrichment values count only when their settings flag is on.
        val name = if (basicSettings.useBasicInfo) enriched?.name ?: meta.name else meta.name
        // The poster order differs from the fields below it: stored poster, then metadata, then
        // enrichment.
        val posterUrl = uprTime.poster ?: ContentLoader.nonBlank(meta.poster) ?: if (basicSettings.useArtwork) enriched?.poster else null
        val poster = (if (basicSettings.useArtwork) enriched?.backdrop else null) ?: ContentLoader.nonBlank(meta.background) ?: uprTime.backdrop
        val logo = (if (basicSettings.useArtwork) enriched?.logo else null) ?: ContentLoader.nonBlank(meta.logo) ?: uprTime.logo
        val videoId = selectedVideo?.id?.takeIf { it.isNotBlank() } ?: uprTime.videoId
        val episodeTitle = (if (basicSettings.useEpisodes) enriched?.episodeTitle else null) ?: selectedVideo?.title?.takeIf { it.isNotBlank() } ?: uprTime.episodeTitle
        val overview = (if (basicSettings.useEpisodes) enriched?.overview else null) ?: selectedVideo?.overview?.takeIf { it.isNotBlank() } ?: uprTime.episodeDescription
        val thumbnail = (if (basicSettings.useEpisodes) enriched?.thumbnail else null) ?: ContentLoader.nonBlank(selectedVideo?.thumbnail) ?: uprTime.thumbnail
        
        // A short date is produced only when the year is not unknown and the formatted date
        // parsed.
        val finalName = if (isUnknown || nextUpParsedDate == null) null else ContentLoader.formatDate(nextUpParsedDate)
        // Keeps at most the first three metadata videos. With none, the stored fallback list
        // stays.
        val filteredList = meta.videos.take(3)
        val videosList = if (filteredList.isEmpty()) uprTime.fallbackVideos else filteredList
        val releaseInfo = meta.releaseInfo?.takeIf { it.isNotBlank() } ?: uprTime.releaseInfo
        // Language order is enrichment, normalized metadata language, a language derived from the
        // metadata country, then the stored value.
        val langResolved = enriched?.contentLanguage ?: normalizeLanguageCode(meta.language) ?: countryToLanguageCode(meta.country) ?: uprTime.language
        
        // Fields not listed keep their stored values. trailerUrl is always cleared.
        val finalItem = uprTime.copy(
            name = name,
            poster = posterUrl,
            backdrop = poster,
            logo = logo,
            videoId = videoId,
            season = targetSeason,
            episode = targetEpisode,
            episodeTitle = episodeTitle,
            episodeDescription = overview,
            thumbnail = thumbnail,
            released = formatted,
            isReleaseYearExpired = isUnknown,
            releaseDateShort = finalName,
            imdbRating = basicRating,
            fallbackVideos = videosList,
            releaseInfo = releaseInfo,
            movieYearRange = start.movieYearRange,
            year = start.releaseYear,
            hasAired = start.isCurrentlyReleased,
            runtime = start.durationMinutes ?: uprTime.runtime,
            language = langResolved,
            trailerUrl = null
        )
        
        // Only info is replaced. Every other field of the original item is carried over.
        return context.copy(info = finalItem)
    }
}
