// Stand-in for the UI toolkit (Compose runtime MutableState under the renamed package ui.state), written for
// this project.
package ui.state

typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
