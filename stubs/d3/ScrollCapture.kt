// Stand-in for the UI toolkit (Compose's scroll capture candidates, compiled-form names of package d3), written for
// this project: m_2 a ScrollCaptureCandidate (node, depth, bounds, coordinates), k_2 the visitor given each one.
package d3

class m_2(@JvmField val node: e3.t_2, @JvmField val depth: Int, @JvmField val bounds: t3.l, @JvmField val coordinates: Any)

fun interface k_2 {
    fun invoke(candidate: m_2)
}
