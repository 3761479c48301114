/*
 * Handles a one-argument callback whose argument is cast according to kind. For kind 0 an Int is
 * passed to a Trakt refresh task; otherwise a sync source is handed to ForecastSheetContent. Both
 * run as launches in the view model's scope.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.player.CoroutineTask
import com.sysalin.tv.data.local.LibrarySyncSource as SyncSource
import kotlinx.coroutines.launch

/** Launches the work picked by [kind] on the view model, then clears [loading]. */
class LaunchCallback(
    val viewModel: TraktViewModel,
    val loading: MutableState<Boolean>,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A value of the wrong type throws ClassCastException before anything is launched
                // or loading changes.
                val intValue = value as Int
                viewModel.viewModelScope.launch { CoroutineTask.TraktRefresh(viewModel, intValue).run() }
                // loading is cleared right after the launch returns, not when the refresh ends.
                loading.value = false
            }
            else -> {
                val source = value as SyncSource
                viewModel.viewModelScope.launch(block = ForecastSheetContent(0, viewModel, source, null))
                loading.value = false
            }
        }
    }
}
