// Stand-in for the UI toolkit (Jetpack Compose animation-core under the renamed package app.playback3), written
// for this project: AddonWebUiState is Easing; Entry is a duration-based spec as compiled callers declare it
// (create = vectorize); TypeConverter the TwoWayConverter it is given; VectorizedAnimation the vectorized spec.
package app.playback3

import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.TwoWayConverter

typealias AddonWebUiState = Easing

typealias TypeConverter = TwoWayConverter<*, *>

/** A vectorized duration-based spec: how long it runs, after what delay. */
interface VectorizedAnimation {
    val durationMillis: Int
    val delayMillis: Int
}

/** A duration-based animation spec that vectorizes itself through [create]. */
interface Entry : DurationBasedAnimationSpec<Any?> {
    fun create(converter: TypeConverter): VectorizedAnimation
}
