package app.autoplay

import android.content.Context
import com.sysalin.tv.data.local.PlayerChoice
import g1.d3_2
import g1.i1_2

/**
 * Plays a stream the stream screen picked ([playbackInfo], as [AutoNextController.resolveStream]
 * made it; [StreamPlaybackLambda] for the user's pick, the screen's autoplay for the view model's).
 * The first commit's `StreamLaunchCoroutine` calls the same step as `playStreamInPlayer`.
 *
 * A debrid stream is first turned into its direct link, a torrent into the local stream of the
 * torrent service; when neither works the view model shows why and nothing plays. An addon's
 * external link opens outside the player. The player setting ([playerModeState]; read from the
 * settings while the screen has not got it yet) decides where it plays: in the app's player
 * ([selectedStream] is set and [onResult], the route's play action, opens it), in an external
 * player (tracked; from the beginning when [startFromBeginning]; the app's player when none starts),
 * or asked each time ([pendingStream] holds it while [showChoice] shows the choice). [loadingState]
 * is cleared once the stream is handed on or nothing plays. [context] and [externalPlayerState] are
 * the screen's; the view model opens links and external players with its own context.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal suspend fun handleStreamSelection(
    context: Context,
    startFromBeginning: Boolean,
    playerModeState: d3_2<*>,
    externalPlayerState: d3_2<*>,
    pendingStream: i1_2<*>,
    showChoice: i1_2<*>,
    owner: AutoNextController,
    onResult: (Any?) -> Unit,
    scope: kotlinx.coroutines.CoroutineScope,
    selectedStream: i1_2<*>,
    loadingState: i1_2<*>,
    playbackInfo: StreamPlaybackInfo,
) {
    try {
        val resolved = owner.resolveForPlay(playbackInfo) ?: return
        val url = owner.playableUrl(resolved) ?: return
        val info = resolved.copy(url = url)
        if (info.isExternal) {
            owner.openExternalLink(url)
            return
        }
        when (playerModeState.value as PlayerChoice? ?: owner.playerChoice()) {
            PlayerChoice.EXTERNAL -> if (!owner.playExternally(info, startFromBeginning)) play(info, selectedStream, onResult)
            PlayerChoice.ASK_EVERY_TIME -> {
                (pendingStream as i1_2<StreamPlaybackInfo?>).value = info
                (showChoice as i1_2<Boolean>).value = true
            }
            else -> play(info, selectedStream, onResult)
        }
    } finally {
        (loadingState as i1_2<Boolean>).value = false
    }
}

@Suppress("UNCHECKED_CAST")
private fun play(info: StreamPlaybackInfo, selectedStream: i1_2<*>, onResult: (Any?) -> Unit) {
    (selectedStream as i1_2<StreamPlaybackInfo?>).value = info
    onResult(info)
}
