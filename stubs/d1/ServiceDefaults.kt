// Stand-in for the UI toolkit (material3 compiled-form names d1.w_2, d1.s1_2, d1.x_2.a, d1.x_2.d, d1.j0_2.a), written for this project: w_2 is the colour scheme built from 48 colour longs, kept in order.
package d1

class w_2(vararg val colors: Long) {
    /** surface, the 16th colour. */
    val p: Long get() = colors[15]
}
class s1_2
object x_2 {
    /** LocalColorScheme (pick: its default holds only the stand-in scheme's surface). */
    @JvmField val a = androidx.compose.runtime.staticCompositionLocalOf { w_2(*LongArray(48).also { it[15] = androidx.compose.material3.ColorScheme().surface.value }) }
    /** The colour of a role token in the current stand-in scheme. */
    @JvmStatic fun d(token: y5.c_2, composer: g1.k0_2): Long =
        composer.j(androidx.compose.material3.LocalColorScheme).roleOf(token.ordinal)
}
object j0_2 { @JvmField val a: Any? = null }
