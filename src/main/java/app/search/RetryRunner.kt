/*
 * Does nothing unless retryTick is true. When retryIndex is in range, it makes two controller
 * calls with two FlagEvent(4) dispatches between them. Afterwards, an active loading flag is
 * cleared and the preview index is reset, and otherwise the player is exited.
 */
package app.search

import app.compose.FlagEvent
import b2.z_2
import g1.b1
import g1.i1_2
import kotlin.coroutines.coroutineContext

internal suspend fun retryRunner(
    retryTick: Boolean,
    retryIndex: Int,
    retryCount: Int,
    exitPlayer: () -> Unit,
    playerController: z_2,
    isLoading: i1_2<Boolean>,
    currentPreviewIndex: i1_2<Int>
) {
    if (retryTick) {
        // With a retryCount of 0, no index is in range, so the controller steps are skipped.
        if (retryIndex >= 0 && retryIndex < retryCount) {
            try {
                // Exceptions from this call are ignored so that the later steps still run.
                playerController.a()
            } catch (e: Exception) {
            }
            for (attempt in 0..1) {
                b1.a(coroutineContext).k(FlagEvent(4))
            }
            try {
                playerController.a()
            } catch (e: Exception) {
            }
            // While loading, the preview index is reset to -1 and exitPlayer is not called.
            if (isLoading.value) {
                isLoading.value = false
                currentPreviewIndex.value = -1
                return
            } else {
                exitPlayer()
                return
            }
        } else if (isLoading.value) {
            isLoading.value = false
            currentPreviewIndex.value = -1
            return
        } else {
            exitPlayer()
            return
        }
    }
}
