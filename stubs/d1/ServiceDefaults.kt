// Stand-in for the UI toolkit (material3 compiled-form names d1.w_2, d1.s1_2, d1.x_2.a, d1.j0_2.a), written for this project: w_2 is the colour scheme built from 48 colour longs, kept in order.
package d1

class w_2(vararg val colors: Long)
class s1_2
object x_2 { @JvmField val a: Any? = null }
object j0_2 { @JvmField val a: Any? = null }
