package app.continuation

/** What a box's click asks for: [onAction] gets the kind its action was made with (0 in an offset row, 1 without). */
fun interface ContinuationController {
    fun onAction(kind: Int)
}
