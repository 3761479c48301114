// Stand-in for the UI toolkit (Jetpack Compose ui state), written for this project.
package androidx.compose.ui.state

enum class ToggleableState : g3.a_2 { On, Off, Indeterminate }

fun ToggleableState(value: Boolean): ToggleableState = if (value) ToggleableState.On else ToggleableState.Off
