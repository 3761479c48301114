// Stand-in for the markdown renderer's shortened sc.c_2, written for this project: l is the reference links a
// component model is built with (none here).
package sc

object c_2 {
    @JvmField val l: Map<String, String?> = emptyMap()
}
