/*
 * Builds the playback section of the settings screen. It has two modes of the same class. Mode 0
 * draws a SettingsInfoCard whose content is a new PlaybackSettingsItems in mode 1. Any other mode
 * emits four rows: stream selection, next-episode autoplay, post-play recommendations and P2P
 * streams. Each row's click handler is cached in the composer's slot table and rebuilt only when
 * the values it captures change. Rows that depend on settings stay disabled until those settings
 * are non-null.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.player.ScreenActionHandler
import app.support.AppUtils
import com.sysalin.livetv.R
import com.sysalin.tv.core.torrent.TorrentSettingsData
import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.data.local.StreamAutoPlayMode
import kotlinx.coroutines.CoroutineScope

class PlaybackSettingsItems(
    private val settings: PlaybackSettings?,
    private val focusRequester: FocusRequester?,
    private val scope: CoroutineScope,
    private val navigator: AddonRepositoryState,
    private val torrentSettings: State<TorrentSettingsData?>,
    private val drawerState: MutableState<Boolean>,
    private val mode: Int,
) : (Any, Composer, Int) -> Unit {
    override fun invoke(receiver: Any, composer: Composer, changed: Int) {
        // Mode 0 is the outer card. It passes every constructor value on to a mode-1 instance, so
        // both levels see the same settings, scope and states.
        when (mode) {
            // Compose's skip check: unchanged parameters on a skippable pass skip the body and
            // close the group.
            0 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                SettingsInfoCard(
                    Modifier.fillMaxWidth(1.0f),
                    AppUtils.getStringResource(R.string.essential_playback_basics, composer),
                    null,
                    composableLambda(
                        composer,
                        41995164,
                        true,
                        PlaybackSettingsItems(settings, focusRequester, scope, navigator, torrentSettings, drawerState, 1),
                    ),
                    composer,
                    3078,
                    4,
                )
            } else {
                composer.skipToGroupEnd()
            }
            else -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                val streamTitle = AppUtils.getStringResource(R.string.essential_stream_selection, composer)
                val streamSubtitle = AppUtils.getStringResource(R.string.essential_stream_selection_subtitle, composer)
                val playMode = settings?.streamAutoPlayMode
                // Turns the auto-play mode into the row's value text; for example, MANUAL shows
                // the short manual label. Null settings give an empty string. Each branch opens
                // and closes its own replace group, so switching modes replaces only that branch's
                // slots.
                val playModeSubtitle = when (playMode) {
                    null -> {
                        composer.startReplaceGroup(1243117250)
                        composer.endReplaceGroup()
                        ""
                    }
                    StreamAutoPlayMode.FIRST_STREAM -> {
                        composer.startReplaceGroup(1702658386)
                        val label = AppUtils.getStringResource(R.string.stream_auto_play_first_stream, composer)
                        composer.endReplaceGroup()
                        label
                    }
                    StreamAutoPlayMode.MANUAL -> {
                        composer.startReplaceGroup(1702661970)
                        val label = AppUtils.getStringResource(R.string.stream_auto_play_manual_short, composer)
                        composer.endReplaceGroup()
                        label
                    }
                    StreamAutoPlayMode.SMART_MATCH -> {
                        composer.startReplaceGroup(1702665713)
                        val label = AppUtils.getStringResource(R.string.stream_auto_play_smart_match, composer)
                        composer.endReplaceGroup()
                        label
                    }
                }
                // Only the stream row gets the focus requester, so requesting focus lands on the
                // first row. Without a requester, the plain Modifier is used.
                val primaryFocusRequester = if (focusRequester != null) {
                    Modifier.focusRequester(focusRequester)
                } else {
                    Modifier
                }
                // Cached click handlers are rebuilt only when their captured values change.
                var openStreamSettings = composer.rememberedValue()
                // Using `or` instead of `||` makes all three changed checks run every time, so
                // each one records its current value in the composer. The empty-slot test covers
                // first composition, when nothing is stored yet.
                if (composer.changed(settings) or composer.changedInstance(scope) or composer.changedInstance(navigator) ||
                    openStreamSettings === Composer.Empty
                ) {
                    // LaunchOnSettingsAction kind 1 is stored as the stream row's click handler;
                    // kinds 2 and 3 below serve the two toggles.
                    openStreamSettings = LaunchOnSettingsAction(settings, scope, navigator, 1)
                    composer.updateRememberedValue(openStreamSettings)
                }
                // The row is enabled only once settings is non-null, so a click never runs with no
                // settings.
                SettingsClickableItem(
                    streamTitle,
                    streamSubtitle,
                    playModeSubtitle,
                    openStreamSettings as () -> Unit,
                    primaryFocusRequester,
                    null,
                    settings != null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0.0f,
                    0L,
                    composer,
                    0,
                    0,
                    16288,
                )

                val autoplayTitle = AppUtils.getStringResource(R.string.essential_autoplay_next_episode, composer)
                val autoplaySubtitle = AppUtils.getStringResource(R.string.essential_autoplay_next_episode_subtitle, composer)
                // When settings are missing, the toggle reads as off.
                val nextEpisodeAutoplay = settings?.nextEpisodeAutoplay == true
                var toggleNextEpisodeAutoplay = composer.rememberedValue()
                // This uses the same cache rule as the stream row: it rebuilds when settings,
                // scope or navigator change, or on first use.
                if (composer.changed(settings) or composer.changedInstance(scope) or composer.changedInstance(navigator) ||
                    toggleNextEpisodeAutoplay === Composer.Empty
                ) {
                    toggleNextEpisodeAutoplay = LaunchOnSettingsAction(settings, scope, navigator, 2)
                    composer.updateRememberedValue(toggleNextEpisodeAutoplay)
                }
                SettingsToggleItem(
                    autoplayTitle,
                    autoplaySubtitle,
                    nextEpisodeAutoplay,
                    toggleNextEpisodeAutoplay as () -> Unit,
                    null,
                    null,
                    settings != null,
                    null,
                    0L,
                    false,
                    composer,
                    0,
                    944,
                )

                val recommendationsTitle = AppUtils.getStringResource(R.string.autoplay_post_play_recommendations, composer)
                val recommendationsSubtitle = AppUtils.getStringResource(R.string.autoplay_post_play_recommendations_sub, composer)
                // As with autoplay, missing settings show this toggle as off.
                val postPlayRecommendations = settings?.postPlayRecommendations == true
                var togglePostPlayRecommendations = composer.rememberedValue()
                if (composer.changed(settings) or composer.changedInstance(scope) or composer.changedInstance(navigator) ||
                    togglePostPlayRecommendations === Composer.Empty
                ) {
                    togglePostPlayRecommendations = LaunchOnSettingsAction(settings, scope, navigator, 3)
                    composer.updateRememberedValue(togglePostPlayRecommendations)
                }
                SettingsToggleItem(
                    recommendationsTitle,
                    recommendationsSubtitle,
                    postPlayRecommendations,
                    togglePostPlayRecommendations as () -> Unit,
                    null,
                    null,
                    settings != null,
                    null,
                    0L,
                    false,
                    composer,
                    0,
                    944,
                )

                val p2pStreamsTitle = AppUtils.getStringResource(R.string.essential_p2p_streams, composer)
                val p2pStreamsSubtitle = AppUtils.getStringResource(R.string.essential_p2p_streams_subtitle, composer)
                // This row reads the torrent state instead of playback settings. A null value
                // shows the toggle as off.
                val p2pStreamsEnabled = torrentSettings.value?.p2pEnabled == true
                var toggleP2pStreams = composer.rememberedValue()
                // The handler depends on the torrent state and the navigator, so only those two
                // are checked before reusing the cached handler.
                if (composer.changed(torrentSettings) or composer.changedInstance(navigator) ||
                    toggleP2pStreams === Composer.Empty
                ) {
                    // ScreenActionHandler kind 7 receives the navigator, the torrent state and the
                    // drawer state.
                    toggleP2pStreams = ScreenActionHandler(navigator, torrentSettings, drawerState, 7)
                    composer.updateRememberedValue(toggleP2pStreams)
                }
                // The row is enabled only when torrent settings have loaded, separately from the
                // playback settings that gate the rows above.
                SettingsToggleItem(
                    p2pStreamsTitle,
                    p2pStreamsSubtitle,
                    p2pStreamsEnabled,
                    toggleP2pStreams as () -> Unit,
                    null,
                    null,
                    torrentSettings.value != null,
                    null,
                    0L,
                    false,
                    composer,
                    0,
                    944,
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
