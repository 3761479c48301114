package app.player

/**
 * Kind 8: the choice dialog's select action over its two states: the dialog closes (the choice
 * list becomes null) and the chosen value goes to the handler the handler state holds.
 */
class TwoStateLambda(val choices: g1.i1_2<*>, val handler: g1.i1_2<*>, val kind: Int) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(choice: Any?) {
        (choices as g1.i1_2<Any?>).value = null
        (handler.value as Function1<Any?, Any?>).invoke(choice)
    }
}
