package app.player

import androidx.compose.runtime.State

/**
 * The loading screen's logo layer ([kind] 0): the logo fades in with [alpha]. Without progress it pulses with [scale];
 * with progress it stays still and dimmed, so the filled copy drawn over it (LogoFillDrawBlock) shows how far loading is.
 */
class LogoGraphicsLayerBlock(
    private val kind: Int,
    private val alpha: State<Float>,
    private val scale: State<Float>,
    private val hasProgress: Boolean,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val layer = p1 as d2.v0_2
        if (hasProgress) {
            layer.b(alpha.value * UNFILLED_ALPHA)
            layer.r(1f)
            layer.t(1f)
        } else {
            layer.b(alpha.value)
            layer.r(scale.value)
            layer.t(scale.value)
        }
    }

    private companion object {
        /** How much of the logo shows where the progress fill has not reached yet. */
        const val UNFILLED_ALPHA = 0.35f
    }
}
