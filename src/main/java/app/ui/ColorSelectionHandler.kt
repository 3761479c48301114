/*
 * Handles a choice made in a bottom sheet: `variant` selects which view-model action receives the
 * option, the action runs in `viewModelScope`, and the sheet is closed.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.local.LibrarySource
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.launch
import preferences.LibraryPreference

/**
 * One handler instance serves one kind of option, so the option's type must match its variant, or
 * the cast throws.
 */
class ColorSelectionHandler(
    private val viewModel: IxrivoSyncViewModel,
    private val showSheet: MutableState<Boolean>,
    private val variant: Int
) : (Any?) -> Unit {

    override fun invoke(option: Any?) {
        when (variant) {
            0 -> {
                val mode = option as LibrarySourceMode
                // The coroutine starts and the sheet closes at once, without waiting for the
                // change to finish.
                viewModel.viewModelScope.launch {
                    viewModel.setSourceMode(mode)
                }
                showSheet.value = false
            }
            1 -> {
                val source = option as LibrarySource
                viewModel.viewModelScope.launch {
                    viewModel.selectSource(source)
                }
                showSheet.value = false
            }
            else -> {
                // Every variant other than 0 and 1 is treated as a preference choice.
                val preference = option as LibraryPreference
                viewModel.viewModelScope.launch {
                    viewModel.setPreference(preference)
                }
                showSheet.value = false
            }
        }
    }

}
