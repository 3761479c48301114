// Stand-in for the UI toolkit (Jetpack Compose animation-core under the renamed package animation), written for
// this project: BezierEasing is CubicBezierEasing under its renamed name.
package animation

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing

class BezierEasing(a: Float, b: Float, c: Float, d: Float) : Easing by CubicBezierEasing(a, b, c, d)
