// Stand-in for the UI toolkit (a shortened library lambda class, m0.s_2), written for this project: the trailer
// player's default onStart (kind 4) is a callback that does nothing.
package m0

class s_2(private val kind: Int) : Function0<Unit> {
    override fun invoke() {}
}
