/*
 * Resolves the UI state's auto-play Stream into playback info through the controller, then
 * launches it. After waiting for the controller's resolve job, it first offers the stream to
 * openExternalStream, and consumes auto-play if that handles it. Otherwise a torrent is sent to
 * the external picker when the external player is disabled. If auto-play is already decided, the
 * player mode picks internal, external (launched in scope) or ask-every-time playback. If not,
 * loading is shown and handleStreamSelection chooses before auto-play is consumed.
 */
package app.autoplay

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.data.local.PlayerChoice
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun StreamLaunchCoroutine(
    autoNextController: AutoNextController,
    uiState: State<StreamScreenUiState>,
    onPlayStream: (StreamPlaybackInfo) -> Unit,
    context: Context,
    externalPlayerEnabled: Boolean,
    externalPlayerEnabledState: State<Boolean>,
    pendingExternalStream: MutableState<StreamPlaybackInfo?>,
    showExternalPickerFromLaunch: MutableState<Boolean>,
    playerModeState: State<PlayerChoice?>,
    scope: CoroutineScope,
    onDismissExternalPlayer: () -> Unit,
    selectedStream: MutableState<StreamPlaybackInfo?>,
    showPlayer: MutableState<Boolean>,
    playbackLoading: MutableState<Boolean>,
    onAutoPlayStream: (Any?) -> Unit
) {
    val stream = uiState.value.autoPlayStream ?: return
    
    if (autoNextController.shouldSkipAutoPlay()) {
        autoNextController.autoPlayState.startedAtMs = 0
        autoNextController.autoPlayState.pending = false
        autoNextController.handle(OnAutoPlayConsumed.INSTANCE)
        return
    }

    // A stream that resolves to null is consumed, so it is not picked up again.
    val playbackInfo = autoNextController.resolveStream(stream) ?: run {
        autoNextController.handle(OnAutoPlayConsumed.INSTANCE)
        return
    }
    // Unplayable info, with no URL and no torrent info hash, returns without consuming.
    if (playbackInfo.url == null && (!playbackInfo.isTorrent || playbackInfo.infoHash == null)) return

    // Launching waits for any in-flight resolve job; a null job means no wait.
    autoNextController.resolveJob?.join()
    
    if (openExternalStream(context, externalPlayerEnabled, playbackInfo)) {
        autoNextController.handle(OnAutoPlayConsumed.INSTANCE); return
    }
    
    if (playbackInfo.isTorrent && !externalPlayerEnabledState.value) {
        pendingExternalStream.value = playbackInfo
        showExternalPickerFromLaunch.value = true
        return
    }
    
    // A null mode returns with auto-play still unconsumed.
    val mode = playerModeState.value ?: return
    if (uiState.value.autoPlayDecided) {
        when (mode) {
            PlayerChoice.INTERNAL -> {
                selectedStream.value = playbackInfo
                setFlagValue(showPlayer, true)
                autoNextController.handle(OnAutoPlayConsumed.INSTANCE)
            }
            // Unlike INTERNAL, this branch and ASK_EVERY_TIME do not mark auto-play consumed here.
            PlayerChoice.EXTERNAL -> {
                val torrentUrl = playbackInfo.url ?: if (playbackInfo.isTorrent) "torrent://${playbackInfo.infoHash}" else null
                if (torrentUrl != null) {
                    // Playback runs in its own coroutine in scope, so this function returns
                    // without waiting for it.
                    scope.launch {
                        startTorrentPlayback(
                            autoNextController,
                            playbackInfo,
                            torrentUrl,
                            externalPlayerEnabled,
                            context,
                            onDismissExternalPlayer
                        )
                    }
                }
            }
            PlayerChoice.ASK_EVERY_TIME -> {
                autoNextController.prepareForPlayback()
                onPlayStream(playbackInfo)
            }
        }
    } else {
        // The loading flag is raised before the selection is handed to handleStreamSelection.
        playbackLoading.value = true
        handleStreamSelection(
            context,
            externalPlayerEnabled,
            playerModeState,
            externalPlayerEnabledState,
            pendingExternalStream,
            showExternalPickerFromLaunch,
            autoNextController,
            onAutoPlayStream,
            scope,
            selectedStream,
            showPlayer,
            playbackInfo
        )
        autoNextController.handle(OnAutoPlayConsumed.INSTANCE)
    }
}
