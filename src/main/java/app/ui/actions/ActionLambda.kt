package app.ui.actions

/** The discover footer's click (kind 1): runs the load-more action; the state, items and colours are passed and unused. */
class ActionLambda(val state: Any?, val items: List<*>, val action: () -> Unit, val colors: g1.i1_2<*>, val kind: Int) : () -> Unit {
    override fun invoke() = action()
}
