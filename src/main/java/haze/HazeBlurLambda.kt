/*
 * Runs one of two suspend actions chosen by the constructor: for a BlurParams it runs the blur
 * script at the given radius over the params' output and copies that output into their bitmap,
 * otherwise it passes the radius to a BlurTarget receiver through applyDelta.
 */
package haze

import app.coroutines.BlurTarget

class HazeBlurLambda private constructor(
    private val kind: Int,
    private val radius: Float,
    private val target: Any?,
) : suspend (Any?) -> Unit {
    constructor(state: BlurParams, radius: Float) : this(0, radius, state)

    constructor(radius: Float) : this(1, radius, null)

    override suspend operator fun invoke(receiver: Any?) {
        when (kind) {
            0 -> {
                val state = target as BlurParams
                val tmpIn = state.output
                val stream = state.blurScript
                if (state.isReleased) {
                    return
                }
                // the blur script accepts radii up to 25
                stream.setRadius(radius.coerceAtMost(25.0f))
                stream.forEach(tmpIn)
                // Checked again so the copy into the bitmap is skipped if the params were released
                // during forEach.
                if (!state.isReleased) {
                    tmpIn.copyTo(state.bitmap)
                }
            }
            else -> {
                val paramAsAny = receiver as BlurTarget
                paramAsAny.applyDelta(radius)
            }
        }
    }
}
