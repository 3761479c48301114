// Stand-in for the markdown renderer's composition locals (shortened name h8.b_2), written for this project:
// d colours, e typography, f padding, g dimens, h reference-link handler, k components; as in the renderer, each
// has a value only where the renderer provides one.
package h8

import g1.e3_2

object b_2 {
    @JvmField val d: e3_2<n8.c_2> = e3_2 { error("No markdown colors") }
    @JvmField val e: e3_2<n8.g_2> = e3_2 { error("No markdown typography") }
    @JvmField val f: e3_2<n8.f_2> = e3_2 { error("No markdown padding") }
    @JvmField val g: e3_2<n8.d_2> = e3_2 { error("No markdown dimens") }
    @JvmField val h: e3_2<n8.k_2> = e3_2 { error("No markdown reference link handler") }
    @JvmField val k: e3_2<i8.d_2> = e3_2 { error("No markdown components") }
}
