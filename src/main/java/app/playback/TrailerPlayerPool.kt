package app.playback

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The activity's one shared trailer player: trailer surfaces take [c] (built on first use from
 * context [a]) instead of each building its own. [d] asks for the current player to be dropped
 * before the next use, [e] marks the pool closed (no player is handed out), [f] makes new players
 * allocate their buffers natively.
 */
class TrailerPlayerPool(@JvmField val a: Context, @JvmField val f: Boolean = false) {
    @JvmField
    var c: ExoPlayer? = null

    @JvmField
    val d = AtomicBoolean(false)

    @JvmField
    val e = AtomicBoolean(false)

    /** Releases the shared player (if any) and clears the drop request; the next use builds a new one. */
    fun a() {
        d.set(false)
        c?.release()
        c = null
    }
}
