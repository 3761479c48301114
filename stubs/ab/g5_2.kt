// Stand-in for a shrunk lambda class of the compiled code (ab.g5_2), written for this project: what its caller
// passes (two values and a kind). Kind 2: the back handler (first) takes the latest onBack (second).
package ab

class g5_2(private val arg0: Any?, private val arg1: Any?, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 2) (arg0 as d.g_2).b = arg1 as () -> Unit
    }
}
