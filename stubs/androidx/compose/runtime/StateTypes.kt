// Stand-in for the UI toolkit (Compose runtime), written for this project.
// State and MutableState are the same types as their shortened names g1.d3_2 and g1.i1_2 (the
// compiled files use both names for one object), so Kotlin code passes one where the other is asked.
package androidx.compose.runtime

/** A value that can be read; reads during composition are observed. */
typealias State<T> = g1.d3_2<T>

/** A State that can be written; writes recompose the compositions that read it. */
typealias MutableState<T> = g1.i1_2<T>

operator fun <T> g1.i1_2<T>.component1(): T = value

operator fun <T> g1.i1_2<T>.component2(): (T) -> Unit = { value = it }
