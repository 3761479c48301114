package app.flow

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Watch progress of items and episodes, per profile. The flows without a profile id follow the
 * active profile. These are the inputs of continue watching: [watchState] holds the latest entry
 * of each content id. Implemented by app.playback2.ProgressRepositoryImpl.
 */
interface WatchProgressRepository {
    /** The latest progress of each content id of the active profile, by content id. */
    val watchState: Flow<Map<String, WatchProgress>>

    /** The latest progress of [contentId] (of any of its episodes) for [profileId]; null when none. */
    fun getProgress(profileId: Int, contentId: String): Flow<WatchProgress?>

    /** The progress of one episode of [contentId] for [profileId]; null when none. */
    fun getEpisodeProgress(contentId: String, season: Int, episode: Int, profileId: Int): Flow<WatchProgress?>

    /** The latest progress of each content id of [type] (compared without case) of the active profile. */
    fun observeProgress(type: String): Flow<Map<String, WatchProgress>>

    /** Whether the active profile has watched [contentId] (or the same title under [imdbId]) through. */
    fun observeWatched(contentId: String, imdbId: String?): Flow<Boolean>

    /** The watch history of the active profile: [watchState], the latest progress of each content id. */
    fun observeHistory(): Flow<Map<String, WatchProgress>> = watchState

    /** A snapshot of [watchState]. */
    suspend fun getProgressMap(): Map<String, WatchProgress>

    /**
     * Stores [progress] for [profileId] (the active profile when null), replacing the earlier
     * entry of the same item or episode. [syncRemote] asks for the change to be pushed to the
     * sync service.
     */
    suspend fun upsert(progress: WatchProgress, profileId: Int? = null, syncRemote: Boolean = false)

    /** Removes the progress of [contentId] and all its episodes for [profileId]. */
    suspend fun removeProgress(contentId: String, profileId: Int)

    companion object {
        @JvmStatic
        fun observeWatched(repository: WatchProgressRepository, contentId: String, imdbId: String?): Flow<Boolean> =
            repository.observeWatched(contentId, imdbId)

        /** The latest progress of [contentId] in the active profile while it is of [season] (its number as text); else null. */
        @JvmStatic
        fun observe(repository: WatchProgressRepository, contentId: String, season: String): Flow<WatchProgress?> =
            repository.watchState.map { map -> map[contentId]?.takeIf { it.season?.toString() == season } }.distinctUntilChanged()
    }
}
