package app.player

/**
 * The home catalog grid's focus-restore fallback: with [restore] on, the requester kept for the focused index, else
 * the first item's; with it off, the default. The header, row and focused-row values are kept and unused.
 */
class FocusRestorer(
    val focusedIndex: g1.i1_2<*>, val header: b2.z_2, val row: b2.z_2, val focusedRow: g1.i1_2<*>, val restore: Boolean,
    val firstItem: b2.z_2, val requesters: Map<*, *>,
) : () -> Any? {
    override fun invoke(): Any? = if (restore) requesters[focusedIndex.value] ?: firstItem else b2.z_2.b
}
