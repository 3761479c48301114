// Stand-in for the markdown renderer's shortened l8.e_2(modifier, kind), written for this project: its default
// loading (kind 0) and error (kind 1) content, given the modifier; the stand-in draws nothing.
package l8

class e_2(@JvmField val modifier: w1.q_2?, @JvmField val kind: Int) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {}
}
