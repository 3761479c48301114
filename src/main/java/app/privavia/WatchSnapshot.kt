/*
 * Indexes one PrivaVia sync snapshot into maps and lists that answer three questions: whether an
 * episode or movie is watched, which shows or seasons are dropped, and which in-progress and
 * history entries to show. Every view is computed once in property initializers, and these run top
 * to bottom. Later views such as latestProgress, historyItems and progressByContentId read maps
 * declared above them, so moving a declaration below its user would leave it unset when read. Most
 * maps are keyed by every id key of an item (toKeys), so a lookup succeeds through any of that
 * item's ids.
 */
package app.privavia

import app.wrap.DelegateHolder
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem

internal class WatchSnapshot(snapshot: PrivaViaSyncSnapshot) {
    /**
     * Used here only to look up the show media for each dropped entry.
     */
    val store = DelegateHolder(snapshot)

    /**
     * Each episode event is listed under every key of its media ids, so one event with two id keys
     * appears in both lists.
     */
    val episodesById: Map<String, List<PrivaViaWatchedRecord>> = snapshot.watched
        .filter { it.type == MediaType.EPISODE }
        .flatMap { event ->
            event.media.ids.toKeys().map { key -> key to event }
        }
        .groupBy(keySelector = { it.first }, valueTransform = { it.second })

    /**
     * Maps every key of the dropped show to the dropped season. A null season is kept, and
     * hasEpisode reads it as the whole show.
     */
    val showSeasons: Map<String, List<Int?>> = snapshot.dropped
        .flatMap { event ->
            val showContentId = store.findMedia(MediaType.SHOW, event.ids)
            showContentId.ids.toKeys().map { key -> key to event.season }
        }
        .groupBy(keySelector = { it.first }, valueTransform = { it.second })
    /**
     * When two records share a key, associateBy keeps the last one.
     */
    val eventsByKey = snapshot.watched.associateBy(PrivaViaWatchedRecord::key)
    /**
     * Holds every id key of every movie event; isWatched reads it when a season or episode is
     * missing.
     */
    val movieIds = snapshot.watched
        .filter { it.type == MediaType.MOVIE }
        .flatMapTo(mutableSetOf()) { it.media.ids.toKeys() }
    /**
     * Covers only movies and episodes, newest first, with the primary id used as the title when
     * the media has none.
     */
    val sortedItems = snapshot.watched
        .filter { it.type == MediaType.MOVIE || it.type == MediaType.EPISODE }
        .map { event ->
            WatchedItem(
                contentId = event.media.ids.primaryId(),
                contentType = if (event.type == MediaType.MOVIE) "movie" else "series",
                title = event.media.title ?: event.media.ids.primaryId(),
                season = event.season,
                episode = event.episode,
                watchedAt = parseTimestamp(event.watchedAt),
                poster = event.media.poster,
                year = event.media.year?.toString(),
                source = "privavia",
                privaviaId = event.media.ids.privavia?.let { "privavia:$it" }
            )
        }
        .sortedByDescending(WatchedItem::watchedAt)
    /**
     * Per key, holds the watched season and episode pairs. Events missing either number are left
     * out.
     */
    val watchedPairs = episodesById.mapValues { (_, events) ->
        events.mapNotNullTo(mutableSetOf()) { event ->
            event.season?.let { season -> event.episode?.let { episode -> season to episode } }
        }
    }
    /**
     * Links each id key of a non-movie item to the full list of that item's keys, taken from
     * watched and playback entries. On a repeated key, toMap keeps the group seen last, so
     * playback groups win over watched ones.
     */
    val idsByContentId = snapshot.watched
        .filterNot { it.type == MediaType.MOVIE }
        .map { it.media.ids.toKeys() }
        .plus(snapshot.playback.filter { it.type != MediaType.MOVIE }.map { it.media.ids.toKeys() })
        .flatMap { group -> group.map { id -> id to group } }
        .toMap()

    /**
     * A playback entry is kept unless a watched event with the same key is at least as recent.
     * This key string must match PrivaViaWatchedRecord.key. Entries at 80% or more, or in a dropped
     * season or show, are excluded. The same content, season and episode keep only the latest
     * entry; groups are never empty, so the !! cannot fail.
     */
    val latestProgress = snapshot.playback
        .filter { playback -> eventsByKey["${playback.type}:${playback.media.ids.resolveKey()}:${playback.season ?: -1}:${playback.episode ?: -1}"]?.let { parseTimestamp(playback.watchedAt) <= parseTimestamp(it.watchedAt) } != true }
        .filter { playback -> playback.progress < 80f && !hasEpisode(playback.season, playback.media.ids.primaryId()) }
        .map { playback ->
            buildProgress(
                type = playback.type,
                media = playback.media,
                season = playback.season,
                episode = playback.episode,
                episodeTitle = playback.episodeTitle,
                progress = playback.progress,
                watchedAt = playback.watchedAt,
                runtimeOverride = playback.runtimeMinutes,
                source = "remote_playback"
            )
        }
        .groupBy { it.contentId to (it.season to it.episode) }
        .map { (_, values) -> values.maxByOrNull { value -> value.lastWatched}!! }
        .sortedByDescending { it.lastWatched }

    /**
     * Keeps only progress that has both a season and an episode. Each entry is filed under every
     * key linked to its content id, or under the content id alone when none is linked.
     */
    val progressByContentId: Map<String, List<WatchProgress>> = latestProgress
        .filter { it.season != null && it.episode != null }
        .flatMap { progress ->
            val group = idsByContentId[progress.contentId] ?: setOf(progress.contentId)
            group.map { id -> id to progress }
        }
        .groupBy(keySelector = { it.first }, valueTransform = { it.second })

    /**
     * With both numbers it checks watchedPairs; with either missing it treats contentId as a movie
     * key. For example, season 2 with a null episode looks only in movieIds.
     */
    fun isWatched(
        season: Int?,
        episode: Int?,
        contentId: String
    ): Boolean = if (season != null && episode != null) {
        (watchedPairs[contentId] ?: emptySet()).contains(season to episode)
    } else {
        movieIds.contains(contentId)
    }

    /**
     * Skips episodes whose season is null or 0, and shows dropped as a whole, since hasEpisode
     * with a null season only matches dropped entries without a season. Each kept event is marked
     * 100% and gets the non-null dropped seasons recorded for its primary id.
     */
    val historyItems = snapshot.watched
        .filter { it.type == MediaType.EPISODE && (it.season ?: 0) > 0 }
        .filterNot { hasEpisode(season = null, contentId = it.media.ids.primaryId()) }
        .map { event ->
            buildProgress(
                type = event.type,
                media = event.media,
                season = event.season,
                episode = event.episode,
                episodeTitle = event.episodeTitle,
                progress = 100f,
                watchedAt = event.watchedAt,
                runtimeOverride = null,
                source = "remote_history"
            ).copy(
                availableSeasons = showSeasons[event.media.ids.primaryId()].orEmpty().filterNotNull().toSet()
            )
        }
        .toMutableList()

    // A dropped entry without a season covers the whole show.
    fun hasEpisode(
        season: Int?,
        contentId: String
    ) = showSeasons[contentId].orEmpty().any { droppedSeason -> droppedSeason == null || droppedSeason == season }

    /**
     * Shared by latestProgress and historyItems; being private, it is reachable only inside
     * WatchSnapshot.
     */
    private companion object {
        fun buildProgress(
            type: MediaType,
            media: PrivaViaMedia,
            season: Int?,
            episode: Int?,
            episodeTitle: String?,
            progress: Float,
            watchedAt: String,
            runtimeOverride: Int?,
            source: String
        ): WatchProgress {
            val ids = media.ids
            // Duration converts minutes to milliseconds: a 45-minute runtime gives 2,700,000. The
            // playback runtime wins over the media's, no runtime gives 0, and position is always
            // 0.
            return WatchProgress(
                contentId = ids.primaryId(),
                contentType = if (type == MediaType.MOVIE) "movie" else "series",
                name = media.title ?: ids.primaryId(),
                poster = media.poster,
                backdrop = media.backdrop,
                logo = null,
                videoId = if (type == MediaType.MOVIE) {
                    // Movies use the bare primary id; episodes append season and episode, e.g.
                    // id:2:5.
                    ids.primaryId()
                } else {
                    "${ids.primaryId()}:$season:$episode"
                },
                season = season,
                episode = episode,
                episodeTitle = episodeTitle,
                position = 0L,
                duration = (runtimeOverride ?: media.runtime ?: 0) * 60_000L,
                lastWatched = parseTimestamp(watchedAt),
                progressPercent = progress,
                source = source,
                remoteSource = "privavia",
                remotePrivaviaId = ids.privavia?.let { "privavia:$it" },
                watchedThreshold = 0.8f
            )
        }
        /**
         * A single shared instance built from a snapshot given only 0L.
         */
        val EMPTY = WatchSnapshot(snapshot = PrivaViaSyncSnapshot(0L))
    }
}
