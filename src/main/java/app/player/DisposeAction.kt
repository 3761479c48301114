package app.player

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.ui.PlayerView

/**
 * What ActionCallback3's effects undo on leaving the composition, by [kind]: 0 clears the view model's player view
 * (while it is still [second]), 2 removes the layout listener, 3 the lifecycle observer; 4 (an activity and a state)
 * changes nothing, as no file tells what it undoes.
 */
class DisposeAction(private val first: Any?, private val second: Any?, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            0 -> (first as PlayerViewModel2).let { if (it.playerView === second) it.playerView = null }
            2 -> (first as View).removeOnLayoutChangeListener(second as View.OnLayoutChangeListener)
            3 -> (first as LifecycleOwner).lifecycle.removeObserver(second as LifecycleEventObserver)
        }
    }
}

/** Detaches the MPV view from the player host ([kind] 0) on leaving the composition. */
class HostDisposeAction(private val host: PlayerHost, private val kind: Int) : DisposableEffectResult {
    override fun dispose() = host.attachPlayerView(null)
}

/** Sets [laidOut] once the MPV view has a size. */
class LayoutChangeListener(private val player: View, private val laidOut: MutableState<Boolean>) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View?, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        laidOut.value = r > l && b > t
    }
}

/** The player's current list as its listener gets it: the list as given (no file tells a mapping). */
object PlayerListMapper {
    fun mapCurrentList(viewModel: PlayerViewModel2, list: List<*>): List<*> = list
}
