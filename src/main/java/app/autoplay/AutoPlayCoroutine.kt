/*
 * Takes the pending auto-play playback info from the UI state and sends it to the internal player,
 * an external player or the ask-every-time flow, depending on the chosen player mode. When the
 * controller says to skip, it clears the auto-play start time and pending flag and marks auto-play
 * consumed. A torrent meant for in-app playback while the external player is disabled is parked in
 * pendingExternalStream, and the external picker is shown instead.
 */
package app.autoplay

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.data.local.PlayerChoice

suspend fun AutoPlayCoroutine(
    autoNextController: AutoNextController,
    onDismissExternalPlayer: () -> Unit,
    onPlayStream: (StreamPlaybackInfo) -> Unit,
    uiState: State<StreamScreenUiState>,
    pendingExternalStream: MutableState<StreamPlaybackInfo?>,
    showExternalPickerFromLaunch: MutableState<Boolean>,
    externalPlayerEnabledState: State<Boolean>,
    playerModeState: State<PlayerChoice?>,
    externalPlayerEnabled: Boolean,
    context: Context,
    selectedStream: MutableState<StreamPlaybackInfo?>,
    showPlayer: MutableState<Boolean>
) {
    val playbackInfo = uiState.value.autoPlayPlaybackInfo ?: return
    val autoPlayTorrentInfoHash = playbackInfo.infoHash
    val autoPlayExternalUrl = playbackInfo.url
    val autoPlayOpensTorrentInApp = playbackInfo.isTorrent
    
    if (autoNextController.shouldSkipAutoPlay()) {
        autoNextController.autoPlayState.startedAtMs = 0
        autoNextController.autoPlayState.pending = false
        autoNextController.handle(OnAutoPlayConsumed.INSTANCE); return
    }
    // With neither a direct URL nor an in-app torrent that has an info hash, it returns without
    // consuming, so the info stays pending in the UI state.
    if (autoPlayExternalUrl == null && (!autoPlayOpensTorrentInApp || autoPlayTorrentInfoHash == null)) return
    
    if (autoPlayOpensTorrentInApp && !externalPlayerEnabledState.value) {
        pendingExternalStream.value = playbackInfo
        showExternalPickerFromLaunch.value = true
        return
    }
    
    // An unset player mode also returns without consuming.
    when (playerModeState.value ?: return) {
        PlayerChoice.INTERNAL -> {
            selectedStream.value = playbackInfo
            setFlagValue(showPlayer, true)
            autoNextController.handle(OnAutoPlayConsumed.INSTANCE)
        }
        PlayerChoice.EXTERNAL -> {
            val externalTorrentUrl = autoPlayExternalUrl ?: if (autoPlayOpensTorrentInApp) "torrent://${autoPlayTorrentInfoHash}" else null
            if (externalTorrentUrl != null) {
                Log.d("StreamScreen", "autoPlayPlaybackInfo EXTERNAL: launching player, will pop after 800ms")
                autoNextController.playTorrent(playbackInfo, externalTorrentUrl, externalPlayerEnabled, context)
            }
            // The one-second wait runs even when no URL was launched; only after it is auto-play
            // consumed and the caller told to dismiss.
            kotlinx.coroutines.delay(1000)
            Log.d("StreamScreen", "autoPlayPlaybackInfo EXTERNAL: popping now")
            autoNextController.handle(OnAutoPlayConsumed.INSTANCE)
            onDismissExternalPlayer()
        }
        PlayerChoice.ASK_EVERY_TIME -> {
            autoNextController.prepareForPlayback()
            onPlayStream(playbackInfo)
            autoNextController.handle(OnAutoPlayConsumed.INSTANCE)
        }
    }
}
