/*
 * Watches a snapshot-derived value from scrollState and passes each settled change to a
 * CacheWarmupCollector built from the other constructor arguments.
 */
package app.home3

import android.content.Context
import androidx.compose.runtime.snapshotFlow
import coil3.ImageLoader
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

class DebounceCollectLambda(
    private val scrollState: g0.f0_2,
    private val listState: g1.i1_2<*>,
    private val isVisible: Boolean,
    private val cardWidth: Float,
    private val cardHeight: Float,
    private val cardSpacing: Float,
    private val cardPadding: Float,
    private val isFocused: Boolean,
    private val imageLoader: t3.c_2,
    private val viewModel: ImageLoader,
    private val context: Context
) {
    suspend operator fun invoke() {
        // snapshotFlow never ends by itself, so invoke suspends until its coroutine is cancelled.
        snapshotFlow(g0.c_2(scrollState, 7))
            .distinctUntilChanged()
            .debounce(240L)
            .collect(
                CacheWarmupCollector(
                    listState,
                    isVisible,
                    cardWidth,
                    cardHeight,
                    cardSpacing,
                    cardPadding,
                    isFocused,
                    imageLoader,
                    viewModel,
                    context
                )
            )
    }
}
