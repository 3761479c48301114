package app.ui.actions

/** The placeholder poster card's click (kind 11): a placeholder opens nothing. */
class CardClickAction(private val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
