// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1

/** DisposableEffectScope (shortened name). */
abstract class c0_2 : androidx.compose.runtime.DisposableEffectScope()
