package app.home2

import app.home3.HomeCatalogRowItem

/**
 * Whether a home row is the focused one, as ContinueWatchingItemContent asks it (kind 6): true while [state]
 * holds the key of [row]. It is remembered per row key.
 */
class RowFocusAction(private val row: HomeCatalogRowItem, private val state: g1.d3_2<*>, private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = state.value == row.key
}
