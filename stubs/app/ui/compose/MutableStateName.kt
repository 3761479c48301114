// Stand-in for the UI toolkit (Compose runtime MutableState under the renamed package app.ui.compose),
// written for this project: the snapshot state type under the name these callers import.
package app.ui.compose

typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
