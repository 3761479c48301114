// Stand-in for the UI toolkit's merged compiled-form classes wa.* (shortened names), written for this project:
// wa.k1_2.l an icon button (onClick, modifier, enabled, content, composer, changed, default) handing on to the
// stand-in's Button (x5.g1_2.a); its contents s, t, K, L, M, N each draw the stand-in's plain icon under their
// compiled name. wa.c_2(a, b, c, kind) a merged callback whose work no file tells: it keeps what it is given.
package wa

import androidx.compose.material.icons.namedIcon
import androidx.compose.runtime.internal.SlotComposer

/** A button content drawing one plain icon. */
class IconContent(private val name: String) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        x5.l0_2.a(namedIcon(name), null, null, 0L, composer as SlotComposer, 0, 0)
    }
}

object k1_2 {
    /** Bit 1 of default: no modifier; bit 2: enabled not given (true). */
    @JvmStatic fun l(onClick: Function0<*>, modifier: w1.q_2?, enabled: Boolean, content: Any?, composer: g1.n_2, changed: Int, default: Int) =
        x5.g1_2.a(onClick, if (default and 2 != 0) null else modifier, enabled, null, null, null, null, null, content, composer, 0, 0,
            if (default and 4 != 0) 4 else 0)

    @JvmField val s = IconContent("wa.k1_2.s")
    @JvmField val t = IconContent("wa.k1_2.t")
    @JvmField val K = IconContent("wa.k1_2.K")
    @JvmField val L = IconContent("wa.k1_2.L")
    @JvmField val M = IconContent("wa.k1_2.M")
    @JvmField val N = IconContent("wa.k1_2.N")
}

class c_2(val a: Any?, val b: Any?, val c: Any?, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {}
}
