// Stand-in for the UI toolkit (Compose runtime), written for this project.
package runtime

/** ProvidedValue under the name (runtime.ProvidedLocalValue) some compiled files use; g1.c2_2 is below it. */
open class ProvidedLocalValue<T>(local: androidx.compose.runtime.CompositionLocal<T>, value: T, canOverride: Boolean) :
    app.runtime.LocalValue<T>(local, value, canOverride)
