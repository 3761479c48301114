package app.ui4

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.compose.runtime.mutableStateOf
import androidx.media3.ui.PlayerView
import app.trailer.TrailerSurfaces
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Kind 0: the player's volume, 0 while muted; kind 1: plays while the trailer is shown and playing (`first` and `second`). */
class PlayerSettingEffect(
    private val player: ExoPlayer?,
    private val first: Boolean,
    private val second: Boolean,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val p = player ?: return
        if (kind == 0) p.volume = if (first) 0f else 1f else p.playWhenReady = first && second
    }
}

/** While shown, loads the primary URL (else the fallback) into the player, muted or not, and clears the first-frame flag. */
class TrailerLoadEffect(
    private val player: ExoPlayer?,
    private val muted: Boolean,
    private val shown: Boolean,
    private val primaryUrl: String?,
    private val fallbackUrl: String?,
    private val firstFrameRendered: g1.i1_2<*>,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val p = player ?: return
        val url = primaryUrl ?: fallbackUrl
        if (!shown || url == null) return
        (firstFrameRendered as g1.i1_2<Any?>).value = false
        p.volume = if (muted) 0f else 1f
        p.setMediaItem(MediaItem.fromUri(url))
        p.prepare()
    }
}

/** Once the first frame is shown with letterbox zoom on: the video size kept, and the zoom that fills a 16:9 screen with a wider video (1 otherwise). */
class LetterboxZoomEffect(
    private val letterboxZoom: Boolean,
    private val player: ExoPlayer?,
    private val videoSizeState: g1.i1_2<*>,
    private val zoomState: g1.o1_2,
    private val firstFrameRendered: g1.i1_2<*>,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val p = player ?: return
        if (!letterboxZoom || firstFrameRendered.value != true) return
        val size = p.videoSize
        (videoSizeState as g1.i1_2<Any?>).value = size
        if (size.width <= 0 || size.height <= 0) return
        val aspect = size.width * size.pixelWidthHeightRatio / size.height
        zoomState.floatValue = (aspect / (16f / 9f)).coerceAtLeast(1f)
    }
}

/** A new seek key or start position seeks the player there (nothing at 0). */
class StartPositionEffect(
    private val player: ExoPlayer?,
    private val seekKey: Int,
    private val startPositionMs: Long,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (startPositionMs > 0) player?.seekTo(startPositionMs)
    }
}

/** The default overlay over the trailer: nothing. */
class DefaultSlotLambda(private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = Unit
}

/**
 * The trailer's surface (AnimatedVisibility content): the player's view, cropped to fill when [cropToFill], at the
 * fade-in alpha and the scale times the letterbox zoom, with the overlay over it; counted in [TrailerSurfaces] while shown.
 */
class TrailerSurfaceContent(
    private val modifier: w1.q_2?,
    private val alpha: androidx.compose.runtime.State<Float>,
    private val scale: Float,
    private val zoom: androidx.compose.runtime.State<Float>,
    private val player: ExoPlayer,
    private val overlay: androidx.compose.runtime.State<Any?>,
    private val cropToFill: Boolean,
    private val videoSize: g1.i1_2<*>,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        invokeComposable({
            DisposableEffect(player) {
                TrailerSurfaces.activeCount++
                onDispose { TrailerSurfaces.activeCount-- }
            }
            Box((modifier ?: Modifier).alpha(alpha.value).scale(scale * zoom.value)) {
                // The first commit's trailer view factory (SwitchLambda2 branch 4): inflated, not focusable, keeps the
                // screen on, zoomed to fill when cropToFill, else fit.
                AndroidView(factory = { context ->
                    (app.player.SwitchLambda2(mutableStateOf<Any?>(null), player, cropToFill, mutableStateOf<Any?>(false)).invoke(context) as PlayerView)
                        .apply { useController = false }
                })
                invokeComposable(overlay.value, currentComposer, 0, this)
            }
        }, p2 as androidx.compose.runtime.internal.SlotComposer, (p3 as? Int) ?: 0)
        return Unit
    }
}
