// Stand-in for a shrunk lambda class of the compiled code (a0.h3_2), written for this project: what its caller
// passes (a kind and a state) and what it does with the value it is handed. Kind 1: an image's success callback
// (LoadingScreenContent's logo) that marks the state true.
package a0

class h3_2(private val kind: Int, private val state: Any?) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            1 -> (state as g1.i1_2<Any?>).value = true
        }
    }
}
