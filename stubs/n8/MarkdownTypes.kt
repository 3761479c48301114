// Stand-ins for the markdown renderer's shortened classes (com.mikepenz:multiplatform-markdown-renderer):
// c_2 colors, g_2 typography, f_2 padding, d_2 dimens, k_2 reference-link handler, b_2 annotator,
// e_2 extended spans, a_2 animations, m_2 image transformer; only passed on, so no members. p_2 is the
// markdown state, holding its source (a) for a.b_2.i.
package n8

class c_2
class g_2
class f_2
class d_2
class k_2
class b_2
class e_2
class a_2
class m_2
class p_2(@JvmField val a: String = "")
