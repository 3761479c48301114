/*
 * Derives UI state from three inputs in one of two modes. Mode 0 merges player UI state, loading
 * progress and playback settings into a HomeSelectionState snapshot whose identity comes from the
 * normalised content type, the session profile and the current video, season and episode. Any
 * other mode merges detail UI state, content preferences and continue-watching progress into a
 * DetailUiState whose next-to-watch entry is either a resume target or a shuffle pick. Arguments
 * arrive untyped, so their order and the owner's type must match the mode.
 */
package app.player

import android.content.Context
import app.collections.MetaUpdate
import app.sync.util.withAppLocale
import app.ui.detail.DetailUiState
import app.ui.detail.DetailViewModel
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.ContentPreferences
import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.domain.model.NextToWatch
import com.sysalin.tv.domain.model.ShuffleSurface
import com.sysalin.tv.domain.model.WatchProgress

/**
 * owner is cast to PlayerRuntimeState in mode 0 and to DetailViewModel in every other mode, so a
 * mismatched owner throws ClassCastException on the first call.
 */
class ShuffleStateLambda(
    val mode: Int,
    val owner: Any,
) : suspend (Any?, Any?, Any?) -> Any? {

    override suspend fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (mode) {
            0 -> {
                val state = first as PlayerUiState
                val loading = second as LoadingState
                val settings = third as PlaybackSettings
                val nextEpisode = state.nextEpisode
                // The content type is trimmed and lowercased, so " Series " becomes "series"; a
                // null type stays null.
                val identity = PlaybackIdentity(
                    state.contentType?.trim()?.lowercase(),
                    (owner as PlayerRuntimeState).session.profileId,
                    state.currentVideoId,
                    state.currentSeason,
                    state.currentEpisode,
                )
                // Null, empty and whitespace-only errors all count as no error.
                val hasError = !state.error.isNullOrBlank()
                // True while any overlay, panel or dialog is on screen.
                val overlayOpen = state.pendingPreviewSeekPosition != null
                        || state.showPauseOverlay
                        || state.showStreamInfoOverlay
                        || state.showEpisodesPanel
                        || state.showSourcesPanel
                        || state.showAudioOverlay
                        || state.showSubtitleOverlay
                        || state.showSubtitleStylePanel
                        || state.showSubtitleDelayOverlay
                        || state.showSubtitleTimingDialog
                        || state.showSpeedDialog
                        || state.showMoreDialog
                // Counts as advancing only in auto-play mode with a known next episode that has
                // aired.
                val autoAdvancing = state.postPlayMode is AutoPlayState && nextEpisode != null && nextEpisode.hasAired
                // Arguments are positional; the next-episode fields are null when there is no next
                // episode.
                return HomeSelectionState(
                    identity,
                    state.contentType,
                    settings.autoPlayNextEpisode,
                    settings.autoPlayCountdownSeconds,
                    state.isNextEpisodeMetadataResolved,
                    nextEpisode?.hasAired,
                    nextEpisode?.available,
                    nextEpisode?.released,
                    hasError,
                    overlayOpen,
                    state.playbackEnded,
                    loading.positionMs,
                    loading.durationMs,
                    autoAdvancing,
                )
            }
            else -> {
                var state = first as DetailUiState
                val profile = second as ContentPreferences
                val continueWatching = third as List<WatchProgress>
                val viewModel = owner as DetailViewModel
                val shuffle = viewModel.shuffle
                val shuffleEpoch = viewModel.shuffleEpoch
                val context: Context = viewModel.application.withAppLocale()
                val meta = state.meta
                // Without meta the incoming state is returned unchanged, with no shuffle fields
                // set.
                if (meta != null) {
                    val shuffleSettings = profile.settingsFor(meta.id, meta.apiType)
                    // shuffleUnavailable is reset here so a flag from an earlier pass does not
                    // survive into the disabled or resume cases.
                    val baseState = state.copy(
                        shuffleDefaults = profile.shuffleDefaults,
                        shuffleSettings = shuffleSettings,
                        shuffleUnavailable = false,
                    )
                    // With shuffle off, the stored selection for this profile, title and detail
                    // surface is cleared, and nextToWatch keeps its incoming value.
                    if (!shuffleSettings.enabled) {
                        shuffle.clearSelection(profile.profileId, meta.id, ShuffleSurface.DETAIL)
                        state = baseState
                    } else {
                        // Most recently watched continue-watching entry for this title, if any.
                        val progress = continueWatching
                            .asSequence()
                            .filter(MetaUpdate(meta, 4))
                            .maxByOrNull { it.lastWatched }
                        // Resume wins over shuffle: when progress exists, shuffle.select is never
                        // called. For season 2, episode 5, the label is the resume string
                        // formatted with 2 and 5.
                        if (progress != null) {
                            val label = context.getString(
                                R.string.detail_btn_resume_episode,
                                progress.season,
                                progress.episode
                            )
                            state = baseState.copy(
                                nextToWatch = NextToWatch(
                                    progress,
                                    true,
                                    progress.videoId,
                                    progress.season,
                                    progress.episode,
                                    label
                                )
                            )
                        } else {
                            // The pick draws on the title's videos and is passed the state's
                            // selected target, the shuffle pointer and the view model's shuffle
                            // epoch as session.
                            val video = shuffle.select(
                                profile.profileId,
                                meta.id,
                                meta.videos,
                                shuffleSettings.includeWatched,
                                state.selectedTarget,
                                state.shufflePointer,
                                ShuffleSurface.DETAIL,
                                session = shuffleEpoch,
                            )
                            // When no video is chosen, the ids stay null, the button offers to
                            // change the selection and shuffleUnavailable becomes true.
                            val noSelection = video == null
                            val videoId = video?.id
                            val season = video?.season
                            val episode = video?.episode
                            val buttonText = if (video == null) {
                                context.getString(R.string.shuffle_change_selection)
                            } else {
                                context.getString(
                                    R.string.detail_btn_play_episode,
                                    video.season,
                                    video.episode
                                )
                            }
                            state = baseState.copy(
                                nextToWatch = NextToWatch(null, false, videoId, season, episode, buttonText),
                                shuffleUnavailable = noSelection,
                            )
                        }
                    }
                }
                return state
            }
        }
    }
}
