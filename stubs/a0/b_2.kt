// Stand-in for a shrunk lambda class of the compiled code (a0.b_2), written for this project: what its caller
// passes (two values and a kind) and what it does with the scope it is handed. Kind 3: a graphics layer block
// (LoadingScreenContent's fallback text) taking its alpha from the first state and its scale from the second.
// Kind 7: a back handler's DisposableEffect, adding the handler (second) to the dispatcher pair's (first)
// OnBackPressedDispatcher until it leaves.
package a0

class b_2(private val arg0: Any?, private val arg1: Any?, private val kind: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            3 -> {
                val layer = p1 as d2.v0_2
                val scale = (arg1 as androidx.compose.runtime.State<Float>).value
                layer.b((arg0 as androidx.compose.runtime.State<Float>).value)
                layer.r(scale)
                layer.t(scale)
            }
            7 -> {
                val handler = arg1 as d.g_2
                (arg0 as e.c_2).b?.addCallback(handler)
                return androidx.compose.runtime.internal.DisposableResult { handler.remove() }
            }
        }
        return Unit
    }
}
