/*
 * Runs the playback binding composable inside a restart group with a fixed key, so that the
 * runtime can run it again later.
 */
package controls

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import app.domain.playback.ExoPlaybackController

/** app.ui3's BindPlayback in compiled form; LambdaDispatcher3 kind 17 restarts it. */
@Suppress("UNCHECKED_CAST")
fun BindPlayback(playback: ExoPlaybackController, composer: SlotComposer, changed: Int) {
    composer.startRestartGroup(0x5b1d2e71)
    invokeComposable({ app.ui3.BindPlayback(playback) }, composer, changed)
    // When a scope comes back, recomposition calls a dispatcher built from the same controller
    // with kind 17.
    composer.endRestartGroup()?.updateScope(
        app.player.LambdaDispatcher3(playback, 17) as Function2<CompositionComposer, Int, Unit>
    )
}
