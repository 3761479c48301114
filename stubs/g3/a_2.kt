// Stand-in for the UI toolkit (Jetpack Compose ui ToggleableState, compiled-form name g3.a_2), written for this
// project: a marker type that androidx.compose.ui.state.ToggleableState implements, so Java callers can cast to it.
package g3

interface a_2
