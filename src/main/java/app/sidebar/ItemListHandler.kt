/*
 * Dispatches one incoming event according to mode and feeds results to the callback. Mode 0
 * reports the item count when the event is true. Mode 1 registers the items with a builder,
 * supplying a per-item getter and switchable content. Other modes match a LibraryOption id against
 * the item keys and forward the first match.
 */
package app.sidebar

import app.library2.LibraryListSortOption
import app.library2.LibraryOption
import app.library2.LibraryTypeTab
import app.ui3.SwitchableContentLambda
import app.addons.ui.ListItemGetter

class ItemListHandler(
    val items: List<Any?>,
    val mode: Int,
    val callback: (Any?) -> Unit
) : Function1<Any?, Unit> {

    /**
     * The two-argument form fixes mode at 0, the count-on-true behaviour.
     */
    constructor(callback: (Any?) -> Unit, items: List<Any?>) : this(items, 0, callback) {
    }

    override fun invoke(event: Any?) {
        when (mode) {
            0 -> {
                // A false event is ignored, and a non-Boolean event fails the cast.
                if (event as Boolean) {
                    callback(items.size)
                }
            }
            1 -> {
                val builder = event as g0.h_2
                val count = items.size
                val item = items
                val cb = callback
                builder.q(
                    count,
                    null,
                    ListItemGetter(item, 6),
                    q1.s_2(802480018, SwitchableContentLambda(item, cb, 1), true)
                )
            }
            2 -> {
                val selected = event as LibraryOption
                // Only the first tab whose key equals the option id is passed on. If nothing
                // matches, the callback is never called.
                val item = items.find { (it as LibraryTypeTab).key == selected.id }
                if (item != null) {
                    callback(item)
                }
            }
            else -> {
                // Every mode other than 0, 1 and 2 treats the items as sort options.
                val selected = event as LibraryOption
                val item = items.find { (it as LibraryListSortOption).key == selected.id }
                if (item != null) {
                    callback(item)
                }
            }
        }
    }
}
