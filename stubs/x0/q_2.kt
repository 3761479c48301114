// Stand-in for the UI toolkit (Compose foundation text under shortened names), written for this project: x0.q_2 the
// text toolbar, whose b(menu, text, selection, fallback) builds the menu (the stand-in has no toolbar of its own, so
// fallback builds it); x0.r_2.a the process-text composition local (null: no handler).
package x0

open class q_2 {
    open fun b(menu: o0.a_2, text: String, selection: Long, fallback: (o0.a_2) -> Unit) = fallback(menu)
}

object r_2 {
    @JvmField val a = androidx.compose.runtime.staticCompositionLocalOf<Any?> { null }
}
