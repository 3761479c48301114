// Stand-in for the UI toolkit (Jetpack Compose ui-unit IntSize under the renamed package unit), written for
// this project.
package unit

typealias IntSize = androidx.compose.ui.unit.IntSize
