// Stand-in for the UI toolkit (a shortened library lambda class, h3.c0_2), written for this project: the trailer
// player's default onProgress (kind 16) is a two-argument callback that does nothing.
package h3

class c0_2(private val kind: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {}
}
