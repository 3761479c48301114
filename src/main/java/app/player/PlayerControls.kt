/*
 * Builds the player's bottom control bar: a start-side group of buttons chosen from PlayerUiState,
 * with the host label pushed to the far end. The play/pause, sources, switch-engine and more
 * buttons are always present. Next-episode, subtitles, audio and episodes appear only when the
 * state holds matching data. Every button gets the same onSeek requester and rewind/fast-forward
 * callbacks. The showControls flag drives both the slide-in actions row and the more button's icon
 * and label, so those two always change together.
 */
package app.player

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import app.design.tokens.LayoutTokens
import coil3.compose.AsyncImagePainter
import com.sysalin.livetv.R

/**
 * Row of playback control buttons, built from the current player state,
 * followed by the player host label on the far side.
 */
@Composable
internal fun PlayerControls(
    moreMenu: PlayerHost,
    playerState: PlayerUiState,
    pauseIcon: AsyncImagePainter,
    playIcon: AsyncImagePainter,
    onPlayPause: () -> Unit,
    onTimeChange: FocusRequester,
    onSeek: FocusRequester,
    onRewind: () -> Unit,
    onFastForward: () -> Unit,
    onNextEpisode: () -> Unit,
    subtitlesIcon: AsyncImagePainter,
    onSubtitles: () -> Unit,
    audioIcon: AsyncImagePainter,
    onAudioTracks: () -> Unit,
    sourcesIcon: AsyncImagePainter,
    onSources: () -> Unit,
    onSwitchEngine: () -> Unit,
    episodesIcon: AsyncImagePainter,
    onEpisodes: () -> Unit,
    onMoreActions: () -> Unit,
    onPlaybackSettings: () -> Unit,
    posterPainter: AsyncImagePainter,
    onDismiss: () -> Unit,
    onShare: () -> Unit,
    onReport: () -> Unit,
    hostState: FocusRequester,
    isLive: Boolean,
    onClose: () -> Unit
) {
    // The audio button below is left out entirely when the player reports zero audio tracks.
    val hasAudio = playerState.audioTracks.isNotEmpty()
    // Embedded tracks and addon subtitles both count, so one addon subtitle with zero embedded
    // tracks still shows the subtitles button.
    val hasSubScts = playerState.subtitleTracks.isNotEmpty() ||
        playerState.addonSubtitles.isNotEmpty()

    // SpaceBetween with exactly two children puts the button group at the start edge and the host
    // label at the end edge.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the buttons inside this group are spaced by the shared control-spacing token; the
        // label outside it is not.
        Row(
            horizontalArrangement = Arrangement.spacedBy(LayoutTokens.controlSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon, painter and description all switch on isPlaying, so while playing this
            // shows pause and while paused it shows play. This is the only button that also
            // receives onTimeChange as its own focus requester.
            SettingsSwitchItem(
                icon = if (playerState.isPlaying) y0.a_2.b() else ya.c0_2.m(),
                painter = if (playerState.isPlaying) pauseIcon else playIcon,
                contentDescription = if (playerState.isPlaying)
                    stringResource(R.string.cd_pause)
                else
                    stringResource(R.string.cd_play),
                onClick = onPlayPause,
                focusRequester = onTimeChange,
                seekFocusRequester = onSeek,
                onRewind = onRewind,
                onFastForward = onFastForward
            )

            // Next episode button — visible when the next episode has aired and its
            // check is neither running nor rejected.
            val nextEpisode = playerState.nextEpisode
            // The safe cast yields null both when nextEpisodeState is null and when it holds some
            // other type, and null is treated as "no check blocking".
            val nextEpisodeResult = playerState.nextEpisodeState as? NextEpisodeResult
            // Traced cases: an aired episode with no result is shown; a result with isLoading true
            // is hidden; a result with a non-null error is hidden; a result that is neither
            // loading nor failed is shown. An unaired or missing episode is always hidden.
            if (nextEpisode != null && nextEpisode.hasAired &&
                (nextEpisodeResult == null ||
                    (!nextEpisodeResult.isLoading && nextEpisodeResult.error == null))
            ) {
                SettingsSwitchItem(
                    icon = ya.g0_2.e(),
                    contentDescription = stringResource(R.string.next_episode_label),
                    onClick = onNextEpisode,
                    seekFocusRequester = onSeek,
                    onRewind = onRewind,
                    onFastForward = onFastForward
                )
            }

            // Subtitles button
            if (hasSubScts) {
                // Shown whenever the combined check on both subtitle sources above is true.
                SettingsSwitchItem(
                    icon = y0.a_2.a(),
                    painter = subtitlesIcon,
                    contentDescription = stringResource(R.string.cd_subtitles),
                    onClick = onSubtitles,
                    seekFocusRequester = onSeek,
                    onRewind = onRewind,
                    onFastForward = onFastForward
                )
            }

            // Audio tracks button (only if there are audio tracks)
            if (hasAudio) {
                // Shown only when hasAudio is true, meaning the track list is non-empty.
                SettingsSwitchItem(
                    icon = y0.a_2.d(),
                    painter = audioIcon,
                    contentDescription = stringResource(R.string.cd_audio_tracks),
                    onClick = onAudioTracks,
                    seekFocusRequester = onSeek,
                    onRewind = onRewind,
                    onFastForward = onFastForward
                )
            }

            // Stream/Sources button — available for both movies and series
            SettingsSwitchItem(
                icon = y0.a_2.c(),
                painter = sourcesIcon,
                contentDescription = stringResource(R.string.cd_sources),
                onClick = onSources,
                seekFocusRequester = onSeek,
                onRewind = onRewind,
                onFastForward = onFastForward
            )

            // Switch player engine button
            SettingsSwitchItem(
                icon = y0.a_2.c(),
                contentDescription = stringResource(R.string.cd_switch_player_engine),
                onClick = onSwitchEngine,
                seekFocusRequester = onSeek,
                onRewind = onRewind,
                onFastForward = onFastForward
            )

            // Episodes button (series only: shown when the current season and episode are known)
            if (playerState.currentSeason != null && playerState.currentEpisode != null) {
                // Both season and episode must be non-null; a known season with a null episode
                // hides this button.
                SettingsSwitchItem(
                    icon = Icons.AutoMirrored.Filled.List,
                    painter = episodesIcon,
                    contentDescription = stringResource(R.string.cd_episodes),
                    onClick = onEpisodes,
                    seekFocusRequester = onSeek,
                    onRewind = onRewind,
                    onFastForward = onFastForward
                )
            }

            // Extra actions slide in next to the more button
            AnimatedVisibility(
                visible = playerState.showControls,
                enter = slideInHorizontally(tween(180)) { it / 2 } + fadeIn(tween(180)),
                exit = slideOutHorizontally(tween(160)) { it / 2 } + fadeOut(tween(160))
            ) {
                // The arguments are positional and several share the type () -> Unit, so
                // reordering them against MoreActionsRow's parameter list would still compile but
                // wire the wrong actions. The row enters over 180 ms and exits over 160 ms,
                // sliding from half its own width.
                MoreActionsRow(
                    onPlaybackSettings,
                    onSeek,
                    onRewind,
                    onFastForward,
                    posterPainter,
                    onDismiss,
                    onShare,
                    onReport,
                    hostState,
                    playerState,
                    isLive,
                    onClose
                )
            }

            // More / More Actions button
            SettingsSwitchItem(
                icon = if (playerState.showControls) m7.j_2.o() else oa.j1_2.y(),
                contentDescription = if (playerState.showControls)
                    stringResource(R.string.cd_close_more_actions)
                else
                    stringResource(R.string.cd_more_actions),
                onClick = onMoreActions,
                seekFocusRequester = onSeek,
                onRewind = onRewind,
                onFastForward = onFastForward
            )
        }

        // Placed outside the spaced group, so SpaceBetween keeps this label at the far edge no
        // matter how many buttons are visible.
        PlayerHostLabel(moreMenu)
    }
}
