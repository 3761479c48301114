package app.player

/** Clears two states at once; [kind] 9 ends the group panel's selection mode: no entries, nothing selected. */
class ClearStatesAction(
    private val entriesState: g1.i1_2<*>,
    private val selectedState: g1.i1_2<*>,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() = when (kind) {
        9 -> {
            (entriesState as g1.i1_2<Any?>).value = null
            (selectedState as g1.i1_2<Any?>).value = emptySet<Any?>()
        }
        else -> throw IllegalArgumentException("ClearStatesAction kind $kind")
    }
}
