// Stand-in for the UI toolkit (Compose runtime), written for this project.
package runtime

/** A providable composition local under another name (one line of local classes, see g1.b2_2). */
abstract class CompositionLocalKey<T>(defaultFactory: () -> T) : runtime.ProvidableLocal<T>(defaultFactory)
