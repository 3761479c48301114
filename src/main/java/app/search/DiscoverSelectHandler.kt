/*
 * In all three branches the page index is set to 0 before handleEvent runs, so it is already 0
 * when the event is handled. For example, type 7 resets the page and sends
 * SelectDiscoverGenre(value), as would any number other than 0 or 1.
 */
package app.search

import kotlin.jvm.functions.Function1
import kotlin.Unit

/**
 * Resets the page index and dispatches the [DiscoverSelection] matching the
 * [type] row (0 = type, 1 = catalog, else = genre).
 */
class DiscoverSelectHandler(
    val discoverState: SearchViewModel,
    val pageIndexState: g1.i1_2<Int>,
    val type: Int,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        when (type) {
            0 -> {
                pageIndexState.value = 0
                discoverState.handleEvent(SelectDiscoverType(value))
            }
            1 -> {
                pageIndexState.value = 0
                discoverState.handleEvent(SelectDiscoverCatalog(value))
            }
            else -> {
                pageIndexState.value = 0
                discoverState.handleEvent(SelectDiscoverGenre(value))
            }
        }
    }
}
