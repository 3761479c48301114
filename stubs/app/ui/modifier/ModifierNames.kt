// Stand-in for the UI toolkit (Jetpack Compose ui Modifier under a renamed package), written for this
// project. The interfaces here are links of the Modifier chain (w1.q_2 on top, w1.ModifierChain, which
// every modifier is, at the bottom); the objects are the empty Modifier (Modifier.Companion) and the
// materialize helper (w1.i_2.c) under the names the callers use.
package app.ui.modifier

/** Modifier under the name the callers use (a link of the Modifier chain). */
interface Modifier2 : w1.q_2
