// Stand-in for the UI toolkit (Compose runtime), written for this project.
package runtime

/** A providable composition local under another name (one line of local classes, see g1.b2_2). */
abstract class CompositionLocal2<T>(defaultFactory: () -> T) : app.runtime.CompositionLocal<T>(defaultFactory)
