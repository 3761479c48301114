// Stand-in for the app's merged compiled-form classes ya.* (shortened names), written for this project: f0_2 the
// options dialog's model (d0_2 one kind of it), s2 a catalog row's state (n the row, m its settings, c0 a flag,
// d0 its items), l(kind, callback) a merged item callback whose work no file tells (it keeps the callback).
package ya

open class f0_2
class d0_2 : f0_2()

/** The settings read by the row. */
class RowSettings(@JvmField val showRatings: Boolean)

class s2(@JvmField val n: Any?, @JvmField val m: RowSettings, @JvmField val c0: Boolean, @JvmField val d0: Any?)

class l(val kind: Int, val callback: Function3<*, *, *, *>) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {}
}
