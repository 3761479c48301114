/*
 * Adapts a DebugSettingsViewModel into two function objects: one passes an email and password to
 * its signIn, the other calls AuthScreen again with the same view model when Compose restarts that
 * group.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class LoginHandler(
    private val delegate: DebugSettingsViewModel
) : Function2<String, String, Unit> {
    /**
     * Both strings reach signIn unchanged.
     */
    override fun invoke(email: String, password: String) { delegate.signIn(email, password) }
}

/** Recomposes [AuthScreen] for the same [delegate]. */
class AuthScreenRestart(
    private val delegate: DebugSettingsViewModel
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is not used; AuthScreen always receives
        // updateChangedFlags(1).
        AuthScreen(delegate, composer, updateChangedFlags(1))
    }
}
