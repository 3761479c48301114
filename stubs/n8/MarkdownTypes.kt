// Stand-ins for the markdown renderer's shortened classes (com.mikepenz:multiplatform-markdown-renderer):
// c_2 colors (a: the text colour as a packed long), g_2 typography, f_2 padding (a block spacing, f code block, g
// block quote, h block-quote text, i block-quote bar), d_2 dimens (c: the block-quote bar thickness), k_2
// reference-link handler, b_2 annotator, e_2 extended spans, a_2 animations, m_2 image transformer; only the
// members read. p_2 is the markdown state, holding its source (a) for a.b_2.i.
package n8

class c_2(@JvmField val a: Long = 16L)
class g_2
class f_2(
    @JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float, @JvmField val e: Float,
    @JvmField val f: e0.n1_2, @JvmField val g: e0.n1_2, @JvmField val h: e0.n1_2, @JvmField val i: e0.n1_2,
)
class d_2(
    @JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float, @JvmField val e: Float,
    @JvmField val f: Float,
)
class k_2
class b_2(@JvmField val config: Any? = null)
class e_2
class a_2(@JvmField val animateTextSize: Function1<*, *>? = null)
class m_2
class p_2(@JvmField val a: String = "")
