/*
 * Writes the diagnostics held in updater to the view model's local store inside a coroutine; any
 * Throwable from the save is caught and dropped, so the coroutine completes normally either way.
 */
package app.player

import app.playback.LastPlaybackDiagnostics
import kotlinx.coroutines.CoroutineScope

class SaveDiagnosticsLambda(
    val viewModel: PlayerViewModel2,
    val updater: LastPlaybackDiagnostics,
    val variant: Int
) : suspend (CoroutineScope) -> Unit {

    // Every variant does the same work.
    override suspend fun invoke(p1: CoroutineScope) {
        try {
            viewModel.localStore.saveLastPlaybackDiagnostics(updater)
        } catch (e: Throwable) {
            // failures are ignored
        }
    }
}
