package app.player

import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Kind 2 (the trailer's crop): the player's video scaling, cropped to fill while [flag], fitted otherwise. */
class PlayerFlagEffect(
    private val player: ExoPlayer?,
    private val flag: Boolean,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        player?.videoScalingMode =
            if (flag) C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING else C.VIDEO_SCALING_MODE_SCALE_TO_FIT
    }
}

/** While the trailer is shown, hands the player's position and duration (ms) to the held progress callback once a second. */
class ProgressReportEffect(
    private val player: ExoPlayer?,
    private val shown: Boolean,
    private val onProgress: androidx.compose.runtime.State<Any?>,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val p = player ?: return
        while (shown) {
            (onProgress.value as? Function2<Any?, Any?, Any?>)?.invoke(p.currentPosition, p.duration.coerceAtLeast(0L))
            delay(1000)
        }
    }
}
