package app.shared

/** A click on a state holder; kind 19 flips the Boolean it holds (the copy-settings dialog's include-accounts toggle). */
class StateLambda(private val kind: Int, private val state: g1.i1_2<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 19) (state as g1.i1_2<Any?>).value = !(state.value as Boolean)
    }
}
