package app.util

/** The UI toolkit's mutable state holder under the name some callers import from app.util. */
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
