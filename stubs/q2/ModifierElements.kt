// Stand-in for the UI toolkit (Compose ui input modifier elements under shortened names), written for this project:
// q2.a_2 is the adapter q2.q_2 chains onto a modifier, q2.i0_2 the element that wraps a node (w2.o_2). Nothing is
// drawn, so the elements only hold what they are given.
package q2

interface a_2

data class q_2(@JvmField val a: a_2) : w1.q_2.Element

data class i0_2(@JvmField val a: w2.o_2) : w1.q_2.Element
