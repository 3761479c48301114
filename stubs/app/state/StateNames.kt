// Stand-in for the UI toolkit (Compose runtime state types under the renamed package app.state),
// written for this project: the names the callers declare snapshot states with, as typealiases of the
// runtime's State types (one type under several names).
package app.state

typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
typealias MutableValue<T> = androidx.compose.runtime.MutableState<T>
typealias MutableValueState<T> = androidx.compose.runtime.MutableState<T>
typealias ValueState<T> = androidx.compose.runtime.MutableState<T>
typealias StateHolder = androidx.compose.runtime.MutableState<Any?>
typealias StateHolder2 = androidx.compose.runtime.MutableState<Any?>
typealias MutableValueHolder = androidx.compose.runtime.MutableState<Any?>
typealias WritableState = androidx.compose.runtime.MutableState<Any?>
typealias ObservableValue = androidx.compose.runtime.MutableState<Any?>
typealias FlagState = androidx.compose.runtime.MutableState<Any?>
typealias MutableIntState = androidx.compose.runtime.MutableIntState
typealias MutableIntValueState = androidx.compose.runtime.MutableIntState
typealias IntValueHolder = androidx.compose.runtime.MutableIntState
typealias StateProducerScope = androidx.compose.runtime.ProduceStateScope<Any?>
