/*
 * Chooses the episode that playback starts on, based on each title's shuffle settings.
 * observeState merges the profile's shuffle preferences, the title's episode progress and the
 * watched-items store into a PlaybackShuffleState, and resolveSelection acts on one snapshot of
 * that state. With shuffle off, it clears the stored playback pick and returns the requested
 * episode if it exists, is available and is released. With shuffle on, selectVideo builds the set
 * of episodes to skip and EpisodeShuffle picks one.
 */
package app.playback

import app.flow.WatchProgressRepository
import app.player.ShuffleVideoPicker
import app.progress.ProfileManager
import com.sysalin.tv.data.local.DispatchingFlow
import com.sysalin.tv.data.local.ShuffleStore
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.domain.model.EpisodeShuffle
import com.sysalin.tv.domain.model.ShuffleSurface
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class PlaybackShuffler(
    private val store: ShuffleStore,
    private val shuffle: EpisodeShuffle,
    private val progressRepository: WatchProgressRepository,
    private val watchedPreferences: WatchedItemsPreferences,
    private val profileManager: ProfileManager,
) {
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeState(profileId: Int, contentId: String, contentType: String): Flow<Any?> {
        val preferences = store.preferencesFlow(profileId)
        val episodeProgress = progressRepository.watchState.map { episodeProgress(it, contentId) }
        val watchedData = watchedPreferences.dataStoreFor(profileId).data
        val watchedEntries = watchedData.flowOn(Dispatchers.Default)
        return combine(
            preferences,
            episodeProgress,
            DispatchingFlow(watchedEntries, contentId, 14),
        ) { prefs, progress, watched ->
            @Suppress("UNCHECKED_CAST")
            PlaybackShuffleState(prefs.settingsFor(contentId, contentType), watched as Set<Pair<Int, Int>>, progress)
        }
    }

    suspend fun resolveSelection(
        key: EpisodeKey,
        videos: List<Video>,
        session: String,
    ): EpisodeMeta {
        // first() takes a single snapshot, so later preference or progress changes do not affect
        // this selection.
        val state = observeState(key.profileId, key.contentId, key.contentType).first() as PlaybackShuffleState
        if (!state.settings.enabled) {
            shuffle.clearSelection(key.profileId, key.contentId, ShuffleSurface.PLAYBACK)
            val sourceSeason = key.season
            val sourceEpisode = key.episode ?: return EpisodeMeta.NONE
            // No matching video gives NONE; UNAVAILABLE comes only from a matched episode that
            // findEpisode cannot return. With a null season, episode 3 matches episode 3 of any
            // season.
            if (matchingVideo(videos, sourceSeason, sourceEpisode) == null) return EpisodeMeta.NONE
            val selected = ShuffleVideoPicker.findEpisode(sourceEpisode, sourceSeason, videos)
                ?: return EpisodeMeta.UNAVAILABLE
            return selectedEpisode(selected)
        }
        // With shuffle on, the season falls back to the preferred video's season when the key has
        // none.
        val episode = key.episode ?: return EpisodeMeta.NONE
        val selectedVideo = selectVideo(
            profileId = key.profileId,
            contentId = key.contentId,
            videos = videos,
            season = key.season ?: videos.firstOrNull { it.id == key.preferredVideoId }?.season,
            episode = episode,
            state = state,
            session = session,
        )
        // matched and shuffled are set even when selectVideo returns null, which leaves videoId,
        // season and episode null.
        return EpisodeMeta(
            matched = true,
            videoId = selectedVideo?.id,
            season = selectedVideo?.season,
            episode = selectedVideo?.episode,
            shuffled = true,
        )
    }

    /**
     * Reads only the preferences flow, skipping the progress and watched sources that observeState
     * combines.
     */
    suspend fun isEnabled(key: EpisodeKey): Boolean {
        val preferences = store.preferencesFlow(key.profileId).first()
        return preferences.settingsFor(key.contentId, key.contentType).enabled
    }

    fun selectVideo(
        profileId: Int,
        contentId: String,
        videos: List<Video>,
        season: Int?,
        episode: Int,
        state: PlaybackShuffleState,
        session: String? = null,
    ): Video? {
        val settings = state.settings
        if (!settings.enabled) {
            shuffle.clearSelection(profileId, contentId, ShuffleSurface.PLAYBACK)
            return ShuffleVideoPicker.findEpisode(episode, season, videos)
        }
        // Locally watched episodes are only known for the active profile.
        val snapshotReflectsProfile = profileManager.activeProfileId.value == profileId
        // Completed episodes are collected only when watched ones are excluded; for example, a
        // video S1E4 whose progress entry isCompleted adds (1, 4).
        val localWatched = if (!settings.includeWatched && snapshotReflectsProfile) {
            videos.filter { video ->
                val videoEpisode = video.episode
                if (videoEpisode != null) {
                    // Progress is looked up by video id; a missing entry or a non-WatchProgress
                    // value counts as unwatched.
                    val watched = (state.progress[video.id] as? WatchProgress)?.isCompleted()
                    watched == true
                } else {
                    false
                }
            }.mapNotNull { video ->
                video.season?.let { it to checkNotNull(video.episode) }
            }.toSet()
        } else {
            emptySet()
        }
        // sourceEpisode is null when the season is unknown, even though an episode number is
        // given.
        return shuffle.select(
            profileId = profileId,
            contentId = contentId,
            videos = videos,
            includeWatched = settings.includeWatched,
            excluded = state.watched + localWatched,
            progress = state.progress,
            surface = ShuffleSurface.PLAYBACK,
            sourceEpisode = season?.let { it to episode },
            session = session,
        )
    }

    private fun matchingVideo(
        videos: List<Video>,
        season: Int?,
        episode: Int,
    ): Video? {
        // Returns the first video in list order with that episode number, from any season when
        // season is null.
        return videos.firstOrNull { video ->
            video.episode == episode && (season == null || video.season == season)
        }
    }

    private fun selectedEpisode(selected: Video): EpisodeMeta {
        val selectedEpisode = selected.episode
            ?: return EpisodeMeta.NONE
        val available = selected.available
        val released = ShuffleVideoPicker.isReleased(selected.released)
        // A null available flag counts as available; only an explicit false or isReleased
        // returning false gives UNAVAILABLE.
        if (available == false || !released) return EpisodeMeta.UNAVAILABLE
        return EpisodeMeta(
            matched = true,
            videoId = selected.id,
            season = selected.season,
            episode = selectedEpisode,
        )
    }
}
