package interaction

import androidx.compose.runtime.State
import kotlinx.coroutines.channels.Channel

/** A session redrawn on the next frame after each of its [signals]; [redrawable] is what it redraws. */
class PlayerSession {
    var signals: Channel<Unit>? = Channel(Channel.CONFLATED)
    var redrawable: Any? = null
}

interface RedrawTarget {
    fun redraw()
}

/** A wait of the long-press timeout, then [onTimeout] (ActionSuspendLambda kind 20). */
class PreflightDelayJob(var onTimeout: (() -> Unit)?)

/** A state whose values are handed, latest first, to [onValue]. */
class MetaSource(val state: State<Any?>, val onValue: suspend (Any?) -> Unit)
