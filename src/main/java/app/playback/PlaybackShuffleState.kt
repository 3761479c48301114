package app.playback

import com.sysalin.tv.domain.model.EpisodeShuffleSettings

/**
 * Watched holds (season, episode) pairs that shuffle excludes from selection.
 */
data class PlaybackShuffleState(
    val settings: EpisodeShuffleSettings,
    val watched: Set<Pair<Int, Int>>,
    val progress: Map<String, Any?>,
)
