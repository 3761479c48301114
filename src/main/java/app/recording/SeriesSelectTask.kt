/*
 * Clears a selection, then launches a SeriesFetchJob for the series id on the repository's scope,
 * passing the captured index through.
 */
package app.recording

import androidx.compose.runtime.MutableState
import app.series.SeriesFetchJob
import kotlinx.coroutines.launch

class SeriesSelectTask(
    val holder: RecordingsViewModel,
    val series: LibraryViewModel,
    val index: Int,
    val selection: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        // The selection is cleared before the launch, so it is null before the job runs.
        selection.value = null
        val repository = holder.repository
        val seriesId = series.id
        repository.scope.launch { SeriesFetchJob(index, repository, seriesId).run() }
    }
}
