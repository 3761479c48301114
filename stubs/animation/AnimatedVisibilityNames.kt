// Stand-in for the UI toolkit (Compose animation's AnimatedVisibilityScope under the renamed package animation), written
// for this project.
package animation

typealias AnimatedVisibilityScope = androidx.compose.animation.AnimatedVisibilityScope
