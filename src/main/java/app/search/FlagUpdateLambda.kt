/*
 * Suspend callback with three behaviors chosen by variant. Variant 0 refreshes catalogs with a
 * page reset, but only if enabled was true. Variant 1 copies the Boolean argument into
 * posterLabelsEnabled of the view model state. Any other variant sets useReleaseDates from the
 * argument and then schedules a row update.
 */
package app.search

import kotlinx.coroutines.flow.update

class FlagUpdateLambda private constructor(
    private val variant: Int,
    private val viewModel: SearchViewModel,
    private var enabled: Boolean,
) : suspend (Any?) -> Any? {

    constructor(viewModel: SearchViewModel, variant: Int) : this(variant, viewModel, false)

    constructor(viewModel: SearchViewModel, enabled: Boolean) : this(0, viewModel, enabled)

    override suspend fun invoke(p0: Any?): Any? {
        when (variant) {
            0 -> {
                if (enabled) {
                    viewModel.refreshCatalogs(resetPage = true)
                }
                return Unit
            }
            1 -> {
                val value = p0 as Boolean
                viewModel.mutableState.update { it.copy(posterLabelsEnabled = value) }
                return Unit
            }
            else -> {
                viewModel.useReleaseDates = p0 as Boolean
                viewModel.scheduleRowUpdate()
                return Unit
            }
        }
    }
}
