/*
 * Starts one of two endless collections into the view model: kind 0 copies the layout int
 * preference into selectedIndex, and any other kind copies the watch-progress set into
 * selectedSet, both through StateCollector.
 */
package app.person

import app.playback2.ProgressRepositoryImpl

class CollectLambda(
    val viewModel: PersonViewModel,
    val kind: Int
) : suspend () -> Unit {
    override suspend fun invoke() {
        when (kind) {
            0 -> viewModel.layoutPreferenceDataStore.intPreferenceFlow.collect(StateCollector(viewModel, 0))
            else -> (viewModel.watchProgressRepository as ProgressRepositoryImpl).observeSet().collect(StateCollector(viewModel, 1))
        }
    }
}
