// Stand-in for the markdown renderer's composition locals (shortened name h8.b_2), written for this project:
// d colours, e typography, f padding, g dimens, h reference-link handler, k components; each default is the
// app's app.ui.CompositionLocalDefaults of that kind (the components' builds the default components; the
// others fail where the renderer provides no value).
package h8

import app.ui.CompositionLocalDefaults
import g1.e3_2

@Suppress("UNCHECKED_CAST")
private fun <T> local(kind: Int): e3_2<T> = e3_2 { CompositionLocalDefaults(kind).invoke() as T }

object b_2 {
    @JvmField val d: e3_2<n8.c_2> = local(22)
    @JvmField val e: e3_2<n8.g_2> = local(23)
    @JvmField val f: e3_2<n8.f_2> = local(24)
    @JvmField val g: e3_2<n8.d_2> = local(25)
    @JvmField val h: e3_2<n8.k_2> = local(21)
    @JvmField val k: e3_2<i8.d_2> = local(18)
}
