// Stand-in for the markdown renderer's component model (shortened name i8.e_2), written for this project: what a
// component is handed: the markdown source, the element's node, the typography and the reference links.
package i8

class e_2(@JvmField val a: String, @JvmField val b: td.a_2, @JvmField val c: n8.g_2, @JvmField val d: Map<String, String?>)
