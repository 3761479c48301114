/*
 * Acts as a no-argument callback that, on each call, starts a new coroutine on the given scope and
 * runs a ToggleSettingAction built from the same repository and state plus a kind of 0, 1 or 2.
 */
package app.ui

import app.progress.ProfileManager
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches the [ToggleSettingAction] selected by [kind] on [scope].
 */
internal class ScopeLaunchAction(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val repository: app.progress.ProfileManager,
    private val state: MutableState<Boolean>,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        // The call to launch returns at once, so invoke does not wait for the action to finish.
        when (kind) {
            0 -> {
                scope.launch { ToggleSettingAction(repository, state, 0).run() }
            }
            1 -> {
                scope.launch { ToggleSettingAction(repository, state, 1).run() }
            }
            else -> {
                // Any kind other than 0 or 1, negative values included, runs kind 2; for example,
                // kind 7 launches ToggleSettingAction with 2.
                scope.launch { ToggleSettingAction(repository, state, 2).run() }
            }
        }
    }
}
