package app.autoplay

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState

/** When the stream screen's autoplay pick was offered ([startedAtMs]) and whether it still waits to be played. */
class AutoPlayState {
    var startedAtMs: Long = 0
    var pending: Boolean = false
}

/** Sets a shown flag of the stream screen (as [AutoNextController.setFlag] does). */
@Suppress("UNCHECKED_CAST")
fun setFlagValue(state: MutableState<Boolean>, value: Boolean) {
    AutoNextController.setFlag(state as MutableState<Any?>, value)
}

/**
 * Opens an addon's external link (a page or another app) with whatever handles it; false when
 * [info] is no external link or nothing handles it, and the screen plays it as a stream.
 */
@Suppress("UNUSED_PARAMETER")
fun openExternalStream(context: Context, externalPlayerEnabled: Boolean, info: StreamPlaybackInfo): Boolean {
    val url = info.url
    if (!info.isExternal || url == null) return false
    return try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}

/**
 * The autoplay pick in the external player: hands it over at [url], then after 1 s consumes the
 * pick and leaves the stream route ([onDismissExternalPlayer]).
 */
suspend fun startTorrentPlayback(
    autoNextController: AutoNextController,
    playbackInfo: StreamPlaybackInfo,
    url: String,
    externalPlayerEnabled: Boolean,
    context: Context,
    onDismissExternalPlayer: () -> Unit,
) {
    Log.d("StreamScreen", "autoPlayStream EXTERNAL: launching player, will pop after 1000ms")
    autoNextController.playTorrent(playbackInfo, url, externalPlayerEnabled, context)
    kotlinx.coroutines.delay(1000)
    autoNextController.handle(OnAutoPlayConsumed.INSTANCE)
    onDismissExternalPlayer()
}
