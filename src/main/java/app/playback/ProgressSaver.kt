/*
 * Saves a content item's watch position to the progress store with remote sync. It then reports
 * that position as a scrobble, but only when it is past zero and the item's ids resolve
 * completely. Data flows from the ContentItem into a WatchProgress record, then into ids resolved
 * by StreamSelector, then into a start dispatch followed by a stop dispatch.
 */
package app.playback

import android.util.Log
import app.library.ActionDto
import app.library.DispatchRequest
import app.library.MediaType
import app.library.StreamSelector
import com.sysalin.tv.domain.model.WatchProgress
import kotlin.ranges.coerceIn

internal suspend fun ExternalPlaybackTracker.saveProgress(
    key: ContentItem,
    positionMs: Long,
    durationMs: Long,
    playbackSpeed: Float?,
) {
    val progress = WatchProgress(
        contentId = key.contentId,
        contentType = key.contentType,
        name = key.title,
        poster = key.poster,
        backdrop = key.background,
        logo = key.logo,
        videoId = key.videoId,
        season = key.season,
        episode = key.episode,
        episodeTitle = key.subtitle,
        position = positionMs,
        duration = durationMs,
        lastWatched = System.currentTimeMillis(),
        playbackSpeed = playbackSpeed,
    )
    Log.d(
        "ExtPlaybackTracker",
        "Saving progress: pos=${positionMs}${durationMs}ms, content=${key.contentId}, video=${key.videoId}, " +
            "progressPct=${progress.progressPercentage}, isInProgress=${progress.isInProgress()}",
    )
    // The upsert runs before any scrobble check, so progress is stored even when nothing is
    // scrobbled, such as with a zero duration.
    progressRepository.upsert(progress, key.sourceIndex, syncRemote = true)

    // Scrobble only when some progress was made.
    val progressPct = if (durationMs > 0L) {
        (positionMs.toFloat() / durationMs.toFloat() * 100f).coerceIn(0f, 100f)
    } else 0f
    // For example, 30000 of 120000 ms gives 25. A zero or negative duration gives 0 and returns
    // here, before any scrobble.
    if (progressPct <= 0f) return

    val ids = StreamSelector.resolve(
        key.contentType,
        key.contentId,
        key.videoId,
        key.title,
        key.season,
        key.episode,
        key.providerId,
        key.subtitle,
    )
    // Incomplete ids, or a series entry without an episode number, are not scrobbled.
    if (!ids.isComplete() ||
        (ids.mediaType != MediaType.MOVIE &&
            ids.mediaType != MediaType.ANIME &&
            ids.episodeNumber == null)
    ) return

    // A scrobble "start" is sent before the "stop".
    dispatchHandler.dispatch(
        action = ActionDto.START,
        request = DispatchRequest(ids = ids, progress = 0.0),
    )
    // Only the stop carries the clamped percentage, such as 25.0, while the start always reports
    // 0.
    dispatchHandler.dispatch(
        action = ActionDto.STOP,
        request = DispatchRequest(ids = ids, progress = progressPct.toDouble()),
    )
}
