/*
 * Writes each collected value into one DetailViewModel UI-state field, chosen by variant: 0 sets
 * detailImdbRatingsVisibility, 1 sets episodeOptionsOverlayStyle, and any other value sets
 * homeImdbRatingsVisibility. Each branch casts value to that field's type.
 */
package app.ui.detail

import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility
import kotlinx.coroutines.flow.update

internal class EpisodeSelectionCollector(
    private val variant: Int,
    private val viewModel: DetailViewModel
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                val visibility = value as DetailImdbRatingsVisibility
                // When the field already equals the value, the lambda returns the same state
                // object, so no copy is made.
                viewModel.mutableUiState.update { state ->
                    if (state.detailImdbRatingsVisibility == visibility) state else state.copy(detailImdbRatingsVisibility = visibility)
                }
            }
            1 -> {
                val style = value as EpisodeOptionsOverlayStyle
                viewModel.mutableUiState.update { state ->
                    if (state.episodeOptionsOverlayStyle == style) state else state.copy(episodeOptionsOverlayStyle = style)
                }
            }
            else -> {
                val visibility = value as HomeImdbRatingsVisibility
                viewModel.mutableUiState.update { state ->
                    if (state.homeImdbRatingsVisibility == visibility) state else state.copy(homeImdbRatingsVisibility = visibility)
                }
            }
        }
    }
}
