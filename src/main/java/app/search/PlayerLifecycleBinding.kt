package app.search

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.playback.TrailerPlayerPool

/**
 * The trailer player's listener and lifecycle: the first frame sets its flag and runs onStart; the end runs onEnded;
 * an error on the primary URL loads the fallback, else runs onEnded; the player pauses on pause and plays again on
 * resume while shown. On leaving, both are removed and the shared player stopped (the pool keeps it).
 */
class PlayerLifecycleBinding(
    private val player: ExoPlayer?,
    private val owner: LifecycleOwner?,
    private val visible: androidx.compose.runtime.State<Any?>,
    private val onEnded: androidx.compose.runtime.State<Any?>,
    private val firstFrameRendered: g1.i1_2<*>,
    private val onStart: androidx.compose.runtime.State<Any?>,
    private val primaryUrl: androidx.compose.runtime.State<Any?>,
    private val fallbackUrl: androidx.compose.runtime.State<Any?>,
    private val pool: TrailerPlayerPool?,
) : Function1<g1.c0_2, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: g1.c0_2): Any {
        val p = player ?: return object : DisposableEffectResult { override fun dispose() {} }
        val listener = object : Player.Listener {
            override fun onRenderedFirstFrame() {
                (firstFrameRendered as g1.i1_2<Any?>).value = true
                (onStart.value as? Function0<*>)?.invoke()
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) (onEnded.value as? Function0<*>)?.invoke()
            }

            override fun onPlayerError(error: PlaybackException) {
                val fallback = fallbackUrl.value as String?
                val current = p.currentMediaItem?.localConfiguration?.uri?.toString()
                if (fallback != null && current == primaryUrl.value && fallback != current) {
                    p.setMediaItem(MediaItem.fromUri(fallback))
                    p.prepare()
                } else (onEnded.value as? Function0<*>)?.invoke()
            }
        }
        p.addListener(listener)
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) p.pause()
            if (event == Lifecycle.Event.ON_RESUME && visible.value == true) p.play()
        }
        owner?.lifecycle?.addObserver(observer)
        return object : DisposableEffectResult {
            override fun dispose() {
                owner?.lifecycle?.removeObserver(observer)
                p.removeListener(listener)
                if (pool?.c === p) p.stop()
            }
        }
    }
}
