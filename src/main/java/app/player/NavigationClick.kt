package app.player

/**
 * The post-play card's previous (direction 0) and next (1) buttons: moves the shown title through
 * [onNavigate] and records the direction in [pendingDirection] (-1 or 1), which the focus loop
 * reads to move focus to the button still enabled and then clears.
 */
class NavigationClick(
    private val onNavigate: () -> Unit,
    private val pendingDirection: g1.p1_2,
    private val direction: Int,
) : () -> Unit {
    override fun invoke() {
        onNavigate()
        pendingDirection.i(if (direction == 0) -1 else 1)
    }
}
