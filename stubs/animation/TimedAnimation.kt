// Stand-in for the UI toolkit (Jetpack Compose animation-core VectorizedTweenSpec under the renamed package
// animation), written for this project: a tween of [durationMillis] after [delayMillis], eased by [easing].
package animation

import androidx.compose.animation.core.Easing

class TimedAnimation(
    override val durationMillis: Int,
    override val delayMillis: Int,
    val easing: Easing,
) : app.playback3.VectorizedAnimation
