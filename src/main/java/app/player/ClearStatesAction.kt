package app.player

/**
 * Clears two states at once; [kind] 9 ends the group panel's selection mode: no entries, nothing selected; kind 3 is the
 * preset panel's Clear (app.ui.ScreenContentLambda3): the input empty, no error.
 */
class ClearStatesAction(
    private val entriesState: runtime.MutableState<*>,
    private val selectedState: runtime.MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() = when (kind) {
        9 -> {
            (entriesState as g1.i1_2<Any?>).value = null
            (selectedState as g1.i1_2<Any?>).value = emptySet<Any?>()
        }
        3 -> {
            (entriesState as runtime.MutableState<Any?>).setValue("")
            (selectedState as runtime.MutableState<Any?>).setValue(null)
        }
        else -> throw IllegalArgumentException("ClearStatesAction kind $kind")
    }
}
