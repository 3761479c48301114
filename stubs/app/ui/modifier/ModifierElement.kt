// Stand-in for the UI toolkit (Jetpack Compose ui Modifier.Element under a renamed package), written for this
// project: the element type app.lazylayout.IndexedMeasureWrapper implements, a link of the Modifier chain; no file
// calls a member through it.
package app.ui.modifier

interface ModifierElement : w1.q_2.Element
