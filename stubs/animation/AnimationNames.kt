// Stand-in for the UI toolkit (Compose animation under renamed names), written for this project: AnimatedValue is a
// float Animatable, AnimationConfig its AnimationSpec.
package animation

typealias AnimatedValue = androidx.compose.animation.core.Animatable<Float, androidx.compose.animation.core.AnimationVector1D>
typealias AnimationConfig = androidx.compose.animation.core.AnimationSpec<Float>
