// Stand-in for a compiled-form UI toolkit singleton under the renamed package app.timeline (its instance field,
// `a`), written for this project: the guide's group panel (TimelineSection) only passes it to changed() as a key
// of its Back action, so the instance is all it holds.
package app.timeline

object y1_2 {
    val a: Any get() = this
}
