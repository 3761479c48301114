/*
 * Merges two streams into the UI state's stream lists via resolveStreams. Branch 0 works on the
 * episode lists and other branches work on the source lists. When the resolved list equals the
 * current one, the state is returned as is. Otherwise both the full list and its addon-filtered
 * view are replaced. The source branch also stores the filtered list on the view model and limits
 * how many entries are shown.
 */
package app.player

import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.flow.update

class StreamSelectionLambda(
    val viewModel: PlayerViewModel,
    val branch: Int,
) : (Stream, Stream) -> Unit {
    override fun invoke(first: Stream, second: Stream) {
        when (branch) {
            0 -> viewModel.uiState.update { state ->
                val streams = resolveStreams(viewModel, state.episodeAllStreams, first, second)
                // Returning the same state skips the refilter and the copy when nothing changed.
                if (streams == state.episodeAllStreams) {
                    state
                } else {
                    state.copy(
                        episodeAllStreams = streams,
                        episodeStreams = filterByAddon(state.episodeSelectedAddonFilter, streams),
                    )
                }
            }

            else -> viewModel.uiState.update { state ->
                val streams = resolveStreams(viewModel, state.sourceAllStreams, first, second)
                if (streams == state.sourceAllStreams) {
                    state
                } else {
                    val filtered = filterByAddon(state.sourceSelectedAddonFilter, streams)
                    // This runs inside the update block, which may re-run if the state changes
                    // concurrently, so the value from the final run is the one kept.
                    viewModel.filteredStreams = filtered
                    // Keep the current number of shown entries, but at least 100 when available.
                    val visibleCount =
                        state.sourceStreams.size
                            .coerceAtMost(filtered.size)
                            .coerceAtLeast(100.coerceAtMost(filtered.size))
                    state.copy(
                        sourceAllStreams = streams,
                        sourceStreams = if (visibleCount < filtered.size) filtered.subList(0, visibleCount) else filtered,
                    )
                }
            }
        }
    }
}
