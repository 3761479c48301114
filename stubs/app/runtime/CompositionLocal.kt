// Stand-in for the UI toolkit (Compose runtime), written for this project.
package app.runtime

/** A providable composition local under another name (one line of local classes, see g1.b2_2). */
abstract class CompositionLocal<T>(defaultFactory: () -> T) : androidx.compose.runtime.ProvidableCompositionLocal<T>(defaultFactory)
