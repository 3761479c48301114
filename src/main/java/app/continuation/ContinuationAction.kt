package app.continuation

/** The click of TimeLabelContent's box: hands [kind] to [controller]. */
class ContinuationAction(private val controller: ContinuationController, private val kind: Int) : () -> Unit {
    override fun invoke() = controller.onAction(kind)
}
