// Stand-in for the UI toolkit (Compose animation-core's AnimationVector1D under the renamed name animation.FloatVector).
package animation

typealias FloatVector = androidx.compose.animation.core.AnimationVector1D
