/*
 * Draws a list row for the addon manager: for kind 20 it reads the AddonManagerUiState in state
 * and shows a loading item, then any error and transient message as text; other kinds draw
 * nothing.
 */
package app.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text
import app.addons.ui.AddonManagerUiState
import app.addons.ui.loadingItem

/** List rows keyed by [kind]. Kind 20: the addon manager's state row (loading indicator, error, last message). */
class StateRowContent(@JvmField val kind: Int, @JvmField val state: MutableState<*>) : Function3<Any?, g1.n_2, Int, Unit> {
    override fun invoke(scope: Any?, composer: g1.n_2, changed: Int) {
        // Any other kind returns before state is read, so the AddonManagerUiState cast below is
        // reached only for kind 20.
        if (kind != 20) return
        val ui = state.value as AddonManagerUiState
        invokeComposable({
            if (ui.isLoading) loadingItem(scope as LazyItemScope)
            ui.error?.let { Text(it) }
            ui.transientMessage?.let { Text(it) }
        }, composer, changed)
    }
}
