// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1

/** ProvidedValue (shortened name): what `local provides value` makes. */
open class c2_2<T>(local: androidx.compose.runtime.CompositionLocal<T>, value: T, canOverride: Boolean) :
    runtime.ProvidedLocalValue<T>(local, value, canOverride)
