// Stand-in for the UI toolkit (Compose runtime), written for this project.
package app.runtime

/** ProvidedValue under the name (app.runtime.LocalValue) some compiled files cast to; g1.c2_2 is below it. */
open class LocalValue<T>(local: androidx.compose.runtime.CompositionLocal<T>, value: T, canOverride: Boolean) :
    androidx.compose.runtime.ProvidedValue<T>(local, value, canOverride)
