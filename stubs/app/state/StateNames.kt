// Stand-in for the UI toolkit (Compose runtime state types under the renamed package app.state),
// written for this project: the names the callers declare snapshot states with, as typealiases of the
// runtime's State types (one type under several names).
package app.state

typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
typealias MutableIntState = androidx.compose.runtime.MutableIntState
