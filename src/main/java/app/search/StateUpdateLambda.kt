package app.search

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.update

/**
 * Writes incoming values into the view model's state: mode 0 takes [LayoutPrefs],
 * any other mode takes a suggestion list and keeps its first eight entries.
 */
class StateUpdateLambda(
    val holder: SearchViewModel,
    val mode: Int,
) : Function2<Any?, Continuation<Unit>, Any?> {
    override operator fun invoke(value: Any?, continuation: Continuation<Unit>): Any? {
        when (mode) {
            0 -> {
                // Throws if mode is 0 but value is not a LayoutPrefs.
                val layout = value as LayoutPrefs
                // update retries the lambda if another writer changes the state first, so the copy
                // must stay free of side effects.
                holder.mutableState.update { current ->
                    current.copy(
                        posterLabelsEnabled = layout.labelsEnabled,
                        catalogAddonNameEnabled = layout.addonNameEnabled,
                        posterCardWidthDp = layout.widthDp,
                        posterCardHeightDp = layout.heightDp,
                        posterCardCornerRadiusDp = layout.cornerRadiusDp,
                    )
                }
            }
            else -> {
                val list = value as List<String>
                // take(8) keeps at most eight entries. A shorter or empty list is kept whole.
                holder.mutableState.update { it.copy(suggestions = list.take(8)) }
            }
        }
        // Returns Unit directly, so this call never suspends.
        return Unit
    }
}
