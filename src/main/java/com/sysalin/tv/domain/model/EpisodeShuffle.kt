package com.sysalin.tv.domain.model

import kotlin.random.Random
import kotlinx.serialization.Serializable

/** Where a shuffle pick is made: the details screen or playback (next episode). */
enum class ShuffleSurface {
    DETAIL,
    PLAYBACK,
}

/** Shuffle play for one show: whether it is on and whether watched episodes may be picked. */
@Serializable
data class EpisodeShuffleSettings(
    val enabled: Boolean = false,
    val includeWatched: Boolean = false,
)

/**
 * Picks random episodes for shuffle play. A pick is kept per profile, show and surface, so the
 * same session asks again and gets the same episode until the selection is cleared; a new
 * session (or a pick that is no longer allowed) draws again. Specials (season 0) and episodes
 * that are not out yet are never picked, nor the source episode itself.
 */
class EpisodeShuffle(private val random: Random = Random.Default) {
    private data class Key(val profileId: Int, val contentId: String, val surface: ShuffleSurface)
    private data class Pick(val videoId: String, val session: String?)

    private val picks = HashMap<Key, Pick>()

    @Synchronized
    fun clearSelection(profileId: Int, contentId: String, surface: ShuffleSurface) {
        picks.remove(Key(profileId, contentId, surface))
    }

    /**
     * excluded holds watched (season, episode) pairs, left out unless includeWatched; progress
     * maps video ids to their progress, and episodes watched through there count as watched too.
     */
    @Synchronized
    fun select(
        profileId: Int,
        contentId: String,
        videos: List<Video>,
        includeWatched: Boolean,
        excluded: Set<Pair<Int, Int>> = emptySet(),
        progress: Map<String, Any?> = emptyMap(),
        surface: ShuffleSurface,
        sourceEpisode: Pair<Int, Int>? = null,
        session: String? = null,
    ): Video? {
        val key = Key(profileId, contentId, surface)
        val candidates = videos.filter { video ->
            val season = video.season ?: return@filter false
            val episode = video.episode ?: return@filter false
            if (season == 0 || video.available == false || !isReleased(video.released)) return@filter false
            if (sourceEpisode != null && sourceEpisode == (season to episode)) return@filter false
            if (includeWatched) return@filter true
            val completed = (progress[video.id] as? WatchProgress)?.isCompleted() == true
            (season to episode) !in excluded && !completed
        }
        val kept = picks[key]
        if (kept != null && kept.session == session) {
            candidates.firstOrNull { it.id == kept.videoId }?.let { return it }
        }
        if (candidates.isEmpty()) {
            picks.remove(key)
            return null
        }
        val chosen = candidates[random.nextInt(candidates.size)]
        picks[key] = Pick(chosen.id, session)
        return chosen
    }
}

/**
 * Picks one random episode of a show: a regular (non-special) episode that is out and not
 * watched. watched holds watched episodes as video ids or "season:episode" keys; progress maps
 * video ids to their progress, and episodes watched through there are skipped too. When every
 * episode is watched, any released one may be picked.
 */
class RandomEpisodePicker(
    private val meta: Meta,
    private val watched: Set<*>,
    private val progress: Map<*, *>,
    private val random: Random = Random.Default,
) : () -> Video? {
    override fun invoke(): Video? {
        val released = meta.videos.filter { video ->
            val season = video.season ?: return@filter false
            video.episode != null && season > 0 && video.available != false && isReleased(video.released)
        }
        val unwatched = released.filter { video ->
            video.id !in watched &&
                "${video.season}:${video.episode}" !in watched &&
                (progress[video.id] as? WatchProgress)?.isCompleted() != true
        }
        val pool = unwatched.ifEmpty { released }
        return if (pool.isEmpty()) null else pool[random.nextInt(pool.size)]
    }
}

private fun isReleased(released: String?): Boolean {
    val date = released?.trim()?.take(10)?.takeIf { it.length == 10 } ?: return true
    return runCatching { !java.time.LocalDate.parse(date).isAfter(java.time.LocalDate.now()) }
        .getOrDefault(true)
}
