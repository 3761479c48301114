package app.update.ui

/** Opens one of the live TV channel panel's dialogs in [state] (app.player.ScreenLambda2 kind 6): 25 add to group, 26 rename, 27 change number. */
class StateSetterLambda(private val kind: Int, private val state: g1.i1_2<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as g1.i1_2<Any?>).value = when (kind) { 25 -> "add_to_group"; 26 -> "rename"; else -> "change_number" }
    }
}
