// Stand-in for the UI toolkit (Compose runtime), written for this project.
package app.runtime

/** DisposableEffectScope under another name. */
abstract class DisposableEffectScope : g1.c0_2()
