// Stand-in for the UI toolkit (Jetpack Compose semantics nodes, compiled-form names of package e3), written for this
// project: t_2 a SemanticsNode (d its configuration, d() its coordinates, null when not placed; i(..) its children),
// w_2 its helpers (g isHidden, f the configuration's value for a key or null), j_2 a ScrollAxisRange (b maxValue).
// Nothing is laid out, so whoever builds a node gives its coordinates (its bounds, see u2.d0_2.e) and children.
package e3

class t_2(@JvmField val d: Config, private val coordinates: Any?, private val children: List<t_2>, internal val hidden: Boolean) {
    fun d(): Any? = coordinates
    fun i(@Suppress("UNUSED_PARAMETER") includeReplaced: Boolean, @Suppress("UNUSED_PARAMETER") includeFake: Boolean): List<t_2> = children

    /** SemanticsConfiguration: c its properties (b tells whether it holds a key). */
    class Config { @JvmField val c = Props() }
    class Props : HashMap<Any?, Any?>() { fun b(key: Any?): Boolean = containsKey(key) }
}

object w_2 {
    @JvmStatic fun g(node: t_2): Boolean = node.hidden
    @JvmStatic fun f(config: t_2.Config, key: Any?): Any? = config.c[key]
}

class j_2(@JvmField val b: Function0<*>)
