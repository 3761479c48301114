package app.home3

import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope

/**
 * Next up for the continue-watching row: for a progress entry of a series, the episode after the
 * one watched, found in the series' addon meta (kept in [HomeViewModel.metaCache]).
 */

/** Season and episode of a resolved next-up episode. */
class EpisodeKey(private val season: Int?, private val episode: Int?) {
    fun season(): Int? = season

    fun episode(): Int? = episode

    /** Negative when this episode comes before [other], 0 when it is the same place, positive after. */
    fun compareEpisodePosition(other: IxrivoEpisodeKey): Int {
        val bySeason = (season ?: 0).compareTo(other.season ?: 0)
        if (bySeason != 0) return bySeason
        return (episode ?: 0).compareTo(other.episode ?: 0)
    }

    /** For example "S2E5". */
    fun label(): String = "S${season ?: "?"}E${episode ?: "?"}"
}

/** Season and episode of a progress entry, as the Ixrivo diagnostics compare them (episode first). */
data class IxrivoEpisodeKey(val episode: Int?, val season: Int?) {
    fun label(): String = "S${season ?: "?"}E${episode ?: "?"}"
}

/** What a resolved next-up does to the watched-through badge of its series. */
enum class BadgeAction {
    KEEP_WITH_BADGE,
    KEEP_AND_CLEAR_BADGE,
}

internal fun isIxrivoProgress(progress: WatchProgress): Boolean {
    return progress.source == "ixrivo_playback" ||
        progress.trackingProviderId.equals("ixrivo", ignoreCase = true)
}

internal fun toSeasonEpisode(progress: WatchProgress?): IxrivoEpisodeKey? {
    // The result is null for a null progress or a missing episode. The season may still be null.
    val episode = progress?.episode ?: return null
    return IxrivoEpisodeKey(episode, progress.season)
}

/**
 * The episode after the one of [progress] (specials, season 0, are skipped). The series' meta comes
 * from the view model's cache or its addons. When [useProgressAndStatus] is false an episode that
 * has not aired yet is no next up; its release time is kept in nextReleaseCache either way. A
 * failed or missing meta gives null; [disableRetryOnce] true skips the meta request for an entry
 * whose resolution already failed once.
 */
suspend fun loadNextUp(
    repository: HomeViewModel,
    progress: WatchProgress,
    useProgressAndStatus: Boolean,
    disableRetryOnce: Boolean?,
): NextUpItem? {
    val key = "${progress.contentId}|${progress.season ?: 1}|${progress.episode ?: 1}"
    synchronized(repository.cwNextUpResolutionCache) {
        if (repository.cwNextUpResolutionCache.containsKey(key)) {
            val cached = repository.cwNextUpResolutionCache[key]
            if (cached != null || disableRetryOnce == true) return cached
        }
    }
    val meta = seriesMeta(repository, progress) ?: run {
        synchronized(repository.cwNextUpResolutionCache) { repository.cwNextUpResolutionCache[key] = null }
        return null
    }
    val episodes = meta.videos
        .filter { it.season != null && it.episode != null && it.season != 0 }
        .sortedWith(compareBy<Video>({ it.season }, { it.episode }))
    val season = progress.season ?: 1
    val episode = progress.episode ?: 0
    val next = episodes.firstOrNull {
        it.season!! > season || (it.season == season && it.episode!! > episode)
    }
    val result = next?.let { video ->
        val releaseMillis = releaseMillis(video.released)
        val aired = releaseMillis == null || releaseMillis <= System.currentTimeMillis()
        if (!aired && releaseMillis != null) repository.nextReleaseCache[progress.contentId] = releaseMillis
        if (!aired && !useProgressAndStatus) {
            null
        } else {
            NextUpItem(
                ContentInfo(
                    contentId = progress.contentId,
                    contentType = progress.contentType,
                    name = meta.name.ifBlank { progress.name },
                    poster = meta.poster ?: progress.poster,
                    backdrop = meta.background ?: progress.backdrop,
                    logo = meta.logo ?: progress.logo,
                    videoId = video.id,
                    season = video.season,
                    episode = video.episode,
                    episodeTitle = video.title.ifBlank { null },
                    episodeDescription = video.overview,
                    thumbnail = video.thumbnail,
                    released = video.released,
                    hasAired = aired,
                    airDate = video.released?.take(10),
                    lastWatched = progress.lastWatched,
                    seedSeason = progress.season,
                    seedEpisode = progress.episode,
                    imdbRating = meta.imdbRating,
                    genres = meta.genres,
                    releaseInfo = meta.releaseInfo,
                    description = meta.description,
                    year = meta.releaseInfo?.take(4),
                    runtime = meta.runtime,
                    addonBaseUrl = null,
                    sortTimestamp = progress.lastWatched,
                )
            )
        }
    }
    val enriched = result?.let { enrichNextUp(repository, it) }
    synchronized(repository.cwNextUpResolutionCache) { repository.cwNextUpResolutionCache[key] = enriched }
    return enriched
}

/**
 * The next-up card with its episode, artwork, dates and rating filled in from the series' meta and,
 * when TMDB is on, from TMDB ([WatchProgressEnricher]). The card stays as it was when that fails.
 */
internal suspend fun enrichNextUp(repository: HomeViewModel, item: NextUpItem): NextUpItem =
    try {
        repository.readTmdbSettings()
        coroutineScope {
            WatchProgressEnricher(item, repository, repository.continueWatchingSources(), repository.tmdbProviders()).enrich(this)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        item
    }

/** The series' meta: the cached one under its own type, "series" or "tv", else fetched from the addons. */
private suspend fun seriesMeta(repository: HomeViewModel, progress: WatchProgress): Meta? {
    val cached = repository.findByTypeAndId(progress.contentId, progress.contentType)
    if (cached != null) return cached
    val metaRepository = repository.metaRepository
    val meta = runCatching { metaRepository.getMeta(progress.contentType, progress.contentId) }
        .onFailure { if (it is CancellationException) throw it }
        .getOrNull() ?: return null
    synchronized(repository.metaCache) { repository.metaCache["${progress.contentType}:${progress.contentId}"] = meta }
    return meta
}

/** The release time of an addon video date ("2024-05-01" or an ISO instant), null when unknown. */
internal fun releaseMillis(released: String?): Long? {
    if (released.isNullOrBlank()) return null
    return runCatching { Instant.parse(released).toEpochMilli() }.getOrNull()
        ?: runCatching { LocalDate.parse(released.take(10)).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() }.getOrNull()
}

/**
 * A released next episode of a series the profile had watched through: the series is no longer
 * watched through, so its badge is cleared.
 */
fun applyBadge(repository: HomeViewModel, contentId: String, episode: Int?, season: Int?) {
    val holder = repository.watchedSeriesStateHolder
    val current = holder.watchedKeysFlow.value
    if (contentId in current) holder.update(current - contentId)
}

/**
 * After a resolve pass: resolutions whose progress entry is gone (removed or replaced by a later
 * episode) leave the cache, so they are not shown again.
 */
fun cacheResults(repository: HomeViewModel, allProgress: List<WatchProgress>) {
    val live = allProgress.mapTo(HashSet()) { "${it.contentId}|${it.season ?: 1}|${it.episode ?: 1}" }
    synchronized(repository.cwNextUpResolutionCache) {
        repository.cwNextUpResolutionCache.keys.retainAll(live)
    }
}
