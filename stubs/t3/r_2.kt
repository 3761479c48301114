// Stand-in for the UI toolkit (Compose ui-unit Velocity, shortened t3.r_2), written for this project: a holds the
// x and y velocities packed as two floats (x in the upper 32 bits), as oa.j1_2.i packs them.
package t3

class r_2(@JvmField val a: Long)
