// Stand-in for the markdown parser's emphasis delimiter (shortened name he.a_2), written for this project: b is
// its position, f its marker character, g the index of its closer; only the fields isStrongEmphasis reads.
package he

class a_2(@JvmField val b: Int, @JvmField val f: Char, @JvmField val g: Int)
