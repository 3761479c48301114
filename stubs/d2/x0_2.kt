// Stand-in for the UI toolkit (Compose ui-graphics Shadow in compiled form, d2.x0_2), written for this project:
// a the colour and b the offset (packed Longs), c the blur radius.
package d2

class x0_2(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Float)
