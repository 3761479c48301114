// Stand-in for the UI toolkit (Compose ui-text TextAlign boxed, under the renamed name app.text.style.TextAlignment that
// compiled callers construct), written for this project: it holds the alignment value.
package app.text.style

class TextAlignment(@JvmField val value: Int)
