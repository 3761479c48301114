package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

/**
 * How far an item (or one episode of it) has been watched. position and duration are in
 * milliseconds; progressPercent, when set, is 0..100 and wins over position/duration for items
 * whose progress came from a tracking service. source names where the entry came from ("local",
 * "trakt_playback", "ixrivo_playback", "remote_history" ...).
 */
@Serializable
data class WatchProgress(
    val contentId: String,
    val contentType: String,
    val name: String,
    val poster: String? = null,
    val backdrop: String? = null,
    val logo: String? = null,
    val videoId: String,
    val season: Int? = null,
    val episode: Int? = null,
    val episodeTitle: String? = null,
    val position: Long = 0L,
    val duration: Long = 0L,
    val lastWatched: Long = 0L,
    val progressPercent: Float? = null,
    val source: String = SOURCE_LOCAL,
    val trackingProviderId: String? = null,
    val remoteSource: String? = null,
    val remotePrivaviaId: String? = null,
    val watchedThreshold: Float = DEFAULT_WATCHED_THRESHOLD,
    val availableSeasons: Set<Int> = emptySet(),
    val playbackSpeed: Float? = null,
    /** The Trakt id of the show an episode entry belongs to, where a sync names it. */
    val traktShowId: Long? = null,
) {
    /** The watched part as a fraction 0..1. */
    val progressPercentage: Float
        get() {
            val percent = progressPercent
            val fraction = when {
                percent != null -> percent / 100f
                duration > 0L -> position.toFloat() / duration.toFloat()
                else -> 0f
            }
            return fraction.coerceIn(0f, 1f)
        }

    /** Watched far enough to count as watched. */
    fun isCompleted(): Boolean = progressPercentage >= watchedThreshold

    /** Started and not yet watched through. */
    fun isInProgress(): Boolean =
        !isCompleted() && (position > 0L || (progressPercent ?: 0f) > 0f)

    companion object {
        const val SOURCE_LOCAL = "local"
        const val DEFAULT_WATCHED_THRESHOLD = 0.9f
    }
}

/** An item or episode marked watched, with the time (epoch ms) it was watched. */
@Serializable
data class WatchedItem(
    val contentId: String,
    val contentType: String,
    val title: String,
    val season: Int? = null,
    val episode: Int? = null,
    val watchedAt: Long = 0L,
    val poster: String? = null,
    val year: String? = null,
    val source: String = WatchProgress.SOURCE_LOCAL,
    val privaviaId: String? = null,
    val trackingProviderId: String? = null,
)

/** What one watched/unwatched change is about: an item, or one episode of it. */
data class WatchedMutationKey(
    val contentId: String,
    val season: Int?,
    val episode: Int?,
)

/**
 * The episode the details screen offers to play next: a resume of progress, or the next episode
 * (nextVideoId null when there is none), with the button text.
 */
data class NextToWatch(
    val progress: WatchProgress?,
    val isResume: Boolean,
    val nextVideoId: String?,
    val nextSeason: Int?,
    val nextEpisode: Int?,
    val displayText: String,
)
