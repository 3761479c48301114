/*
 * Wraps DebugScreen in a restart group so Compose can recompose it on its own.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable

/** [DebugScreen] in the compiled form its restart lambda ([AuthScreenRestart]) calls. */
@Suppress("UNCHECKED_CAST")
fun AuthScreen(delegate: DebugSettingsViewModel, composer: Composer, changed: Int) {
    composer.startRestartGroup(0x1d3b7a05)
    invokeComposable({ DebugScreen(delegate) }, composer, changed)
    // endRestartGroup gives null when nothing in the group read state, so no restart lambda is
    // registered; otherwise AuthScreenRestart reruns the screen with the same delegate.
    composer.endRestartGroup()?.updateScope(AuthScreenRestart(delegate) as Function2<CompositionComposer, Int, Unit>)
}
