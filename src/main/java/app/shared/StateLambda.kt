package app.shared

/** A click on a state holder; kinds 9 and 19 flip the Boolean it holds (the plugin test's diagnostics toggle, the copy-settings dialog's include-accounts toggle). */
class StateLambda(private val kind: Int, private val state: g1.i1_2<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 9 || kind == 19) (state as g1.i1_2<Any?>).value = !(state.value as Boolean)
    }
}
