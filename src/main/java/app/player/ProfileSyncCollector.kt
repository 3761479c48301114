package app.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Effect body: stores the latest [value] and, while no addon filter is selected, counts changes
// of the value that happen while enabled and not suppressed.
class ProfileSyncCollector(
    val viewModel: PlayerUiState,
    val value: String?,
    val lastValueState: MutableState<String?>,
    val enabledState: MutableState<Boolean>,
    val suppressedState: MutableState<Boolean>,
    val countState: MutableState<Int>,
    val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Mode 0 reads the episode filter; any other mode reads the source filter.
        val sourceFilter = if (mode == 0) viewModel.episodeSelectedAddonFilter else viewModel.sourceSelectedAddonFilter
        sourceFilter?.let {
            // The value is still recorded, so a later change is measured from it.
            lastValueState.value = value
        } ?: run {
            // A change to or from null is never counted. For example, null→"a"→"b" counts one.
            if (value != null && lastValueState.value != null && value != lastValueState.value && enabledState.value && !suppressedState.value) {
                countState.value += 1
            }
            lastValueState.value = value
        }
    }
}
