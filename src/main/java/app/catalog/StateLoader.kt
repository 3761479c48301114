/*
 * Each loader collects one source flow into a view-model state flow through StateCollector, and
 * stays suspended for as long as that collection runs.
 */
package app.catalog

import app.playback2.ProgressRepositoryImpl

suspend fun loadHiddenIds(viewModel: EntityViewModel) {
    (viewModel.watchProgressRepository as ProgressRepositoryImpl).observeSet().collect(
        StateCollector(viewModel, 0),
    )
}

suspend fun loadColumnCount(viewModel: EntityViewModel) {
    viewModel.layoutPreferenceStore.intPreferenceFlow.collect(
        StateCollector(viewModel, 1),
    )
}
