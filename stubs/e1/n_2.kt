// Stand-in for a shrunk Compose lambda (compiled-form name e1.n_2), written for this project: n_2(state, kind)
// runs the callback the state holds (a rememberUpdatedState of a () -> Unit), as its callers use it.
package e1

class n_2(@JvmField val state: androidx.compose.runtime.State<*>, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        (state.value as Function0<*>).invoke()
    }
}
