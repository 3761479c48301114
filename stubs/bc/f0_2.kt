// Stand-in for the haze library's area state (bc.f0_2), written for this project: g is what its draw
// step (a.a_2.n) draws; the toolkit here draws no blur, so it only keeps it.
package bc

class f0_2(@JvmField val g: Any?)
