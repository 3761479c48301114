// Stand-in for the haze library (dev.chrisbanes.haze, a Compose blur effect), written for this project:
// the UI toolkit here draws nothing, so hazeSource/hazeEffect only record themselves on the modifier
// chain; the effect block runs once on a scope that keeps its settings.
package dev.chrisbanes.haze

import androidx.compose.ui.Modifier
import androidx.compose.ui.record

typealias HazeState = bc.r_2

interface HazeEffectScope : haze.i_2 {
    var blurEnabled: Boolean
    var alpha: Float
}

private class HazeEffectSettings : HazeEffectScope {
    override var blurEnabled: Boolean = true
    override var alpha: Float = 1f
    override var blurRadius: Float = Float.NaN
    override var noiseFactor: Float = -1f
    override var style: haze.m_2 = haze.m_2()
}

fun Modifier.hazeSource(state: HazeState, zIndex: Float = 0f, key: Any? = null): Modifier = record("hazeSource", state, zIndex, key)

fun Modifier.hazeEffect(state: HazeState? = null, block: (HazeEffectScope.() -> Unit)? = null): Modifier =
    record("hazeEffect", state, HazeEffectSettings().also { s -> block?.invoke(s) })
