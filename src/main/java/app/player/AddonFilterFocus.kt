package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// The addon filter row's focus helpers that the first commit's key handlers call (KeyNavigationHandler,
// KeyEventHandler); the left-out SourcesContent holds the same two, and they go from here when it comes in.

/**
 * Marks the selection as in progress before notifying the caller, so focus is not pulled to the
 * stream list while the new streams arrive. Any pending focus job is cancelled so only the latest
 * selection moves focus.
 */
fun selectAddonFilter(
    onAddonFilterSelected: (String?) -> Unit,
    addonSelectionScope: CoroutineScope,
    isAddonSelectionInProgress: MutableState<Boolean>,
    targetScrollJob: MutableState<Job?>,
    addonFocusRequesters: List<FocusRequester>,
    addonFocusRequesterMap: Map<String, FocusRequester>,
    addonName: String?
) {
    isAddonSelectionInProgress.value = true
    onAddonFilterSelected(addonName)
    targetScrollJob.value?.cancel()
    targetScrollJob.value = addonSelectionScope.launch {
        // Keep focus on the chip of the newly selected addon.
        val requester = addonName?.let { addonFocusRequesterMap[it] } ?: addonFocusRequesters.getOrNull(1)
        runCatching { requester?.requestFocus() }
    }
}

/**
 * An index outside the requester list does nothing at all, and the in-progress flag is left
 * unchanged.
 */
fun focusAddonRequester(
    addonFocusRequesters: List<FocusRequester>,
    addonSelectionScope: CoroutineScope,
    isAddonSelectionInProgress: MutableState<Boolean>,
    targetScrollJob: MutableState<Job?>,
    index: Int
) {
    if (index >= 0 && index < addonFocusRequesters.size) {
        isAddonSelectionInProgress.value = true
        targetScrollJob.value?.cancel()
        targetScrollJob.value = addonSelectionScope.launch {
            runCatching { addonFocusRequesters[index].requestFocus() }
        }
    }
}
