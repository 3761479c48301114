// Stand-in for the haze library's effect node (bc.j0_2), written for this project: a is the mask brush its
// tint scrim is drawn with (b6.a_2.v); the toolkit here draws no blur, so it only keeps it.
package bc

class j0_2(@JvmField val a: Any?)
