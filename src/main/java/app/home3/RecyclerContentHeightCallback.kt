package app.home3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.platform.LocalDensity

/** Home trailer pieces in compiled form, under the names their restart lambdas call. */
object RecyclerContentHeightCallback {

    /**
     * The hero trailer's place: a box of [widthPx] by [heightPx] pixels in [modifier] (the left-out
     * `ContinueWatchingSectionKt`'s source form hosts the trailer player there, over a `TrailerPlayerSurface`
     * found nowhere). The trailer and hero suppliers and the end and first-frame callbacks keep the form of
     * the call. Its restart lambda is [RowContentLambda].
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun ContinueWatchingLoadingRow(
        onExplore: Function0<*>, onPlay: Function0<*>, widthPx: Int, heightPx: Int, modifier: w1.q_2,
        onTrailerEnded: Function0<*>, onFirstFrame: Function0<*>, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x6f2a4c19)
        invokeComposable({
            val density = LocalDensity.current
            Box(modifier.size(with(density) { widthPx.toDp() }, with(density) { heightPx.toDp() }))
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            RowContentLambda(onExplore, onPlay, widthPx, heightPx, modifier, onTrailerEnded, onFirstFrame, changed)
                as Function2<CompositionComposer, Int, Unit>
        )
    }
}
