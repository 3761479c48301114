// Stand-in for a shrunk Compose lambda (compiled-form name e1.n_2), written for this project: n_2(state, kind)
// reads the state it holds (kinds 7 and 8: the home's backdrop-visible and scrolling flags, handed on as readers).
package e1

class n_2(@JvmField val state: androidx.compose.runtime.State<*>, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = state.value
}
