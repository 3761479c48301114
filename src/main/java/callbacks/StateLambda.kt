package callbacks

/** Kind 26: hides what [state] shows (sets it false). */
class StateLambda(private val kind: Int, private val state: g1.i1_2<*>) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) { (state as g1.i1_2<Any?>).value = false }
}
