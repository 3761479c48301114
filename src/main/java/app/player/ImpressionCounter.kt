/*
 * Counts a one-time event: countState rises once, guarded by reportedState, when url is non-null
 * and nothing is loaded or already reported. Variant 0 skips ended playback; any other variant
 * skips while source streams are loading.
 */
package app.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class ImpressionCounter(
    private val settings: PlayerUiState,
    private val url: String?,
    private val loadedState: MutableState<Boolean>,
    private val reportedState: MutableState<Boolean>,
    private val countState: MutableState<Int>,
    private val variant: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (variant == 0) {
            if (settings.isEnded) {
                return
            }
            if (url == null) {
                return
            }
            if (loadedState.value || reportedState.value) {
                return
            }
            // The flag is set before the increment, so later runs stop at the check above.
            reportedState.value = true
            countState.value = countState.value + 1
            return
        }
        if (settings.isLoadingSourceStreams) {
            return
        }
        if (url == null) {
            return
        }
        if (loadedState.value || reportedState.value) {
            return
        }
        reportedState.value = true
        countState.value = countState.value + 1
    }
}
