package app.playback

import com.sysalin.tv.domain.model.EpisodeShuffleSettings

/**
 * Watched holds (season, episode) pairs that shuffle excludes from selection.
 */
data class PlaybackShuffleState(
    val settings: EpisodeShuffleSettings,
    val watched: Set<Pair<Int, Int>>,
    val progress: Map<String, Any?>,
    // The (season, episode) pairs in the order shuffle plays them; PlaybackShuffler draws one at a time and keeps none.
    val order: List<Pair<Int, Int>> = emptyList(),
) {
    /** Whether shuffle is on for the title. */
    val enabled: Boolean get() = settings.enabled
}
