// Stand-in for the UI toolkit (Jetpack Compose animation-core / Material motion easings under the renamed package
// animation), written for this project: standard is FastOutSlowIn, emphasized the Material emphasized curve.
package animation

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing

object Easings {
    @JvmField val standard: Easing = FastOutSlowInEasing
    @JvmField val emphasized: Easing = CubicBezierEasing(0.2f, 0.0f, 0.0f, 1.0f)
}
