package app.update.ui

/** An action on one state; [kind] 4 empties a selection (the group panel's selected ids). */
class StateAction(private val kind: Int, private val state: g1.i1_2<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() = when (kind) {
        4 -> (state as g1.i1_2<Any?>).value = emptySet<Any?>()
        else -> throw IllegalArgumentException("StateAction kind $kind")
    }
}
