/*
 * Registers all of items as one keyed interval in a lazy layout scope. Each interval has a key
 * lambda, a content-type lambda and an item body built from the same list. kind picks which
 * selector, key-lambda and content-type helper classes and numeric arguments are used, and which
 * kind ItemsContent gets. The body is wrapped in a ComposableBlock with the same group key
 * 802480018 in all three branches. The item count is read from items.size when invoke runs.
 */
package app.ui.library

import extras.KeyPickers
import extras.TypeMarkers
import focus.FocusHandle
import keying.KeyedLambdas
import lambdas.ComposableBlock
import lazylist.LazyLayoutGrid
import listing.ListKeyLambdas
import listing.ListTypeLambdas
import mapping.KeyMappers
import selection.KeySelectors
import typing.TypeLambdas

/** Adds the list's items to a lazy list scope. */
class ListItemsBuilder(
    val items: List<*>,
    val labels: Map<*, *>,
    val expanded: Boolean,
    val listState: FocusHandle,
    val onItemClick: Function1<*, *>,
    val kind: Int,
) : (LazyLayoutGrid) -> Unit {

    /**
     * The parameter is the lazy layout scope despite its name. Each call adds one interval whose
     * length is items.size, so an empty list adds an interval of zero items.
     */
    override fun invoke(itemId: LazyLayoutGrid) {
        when (kind) {
            0 -> {
                val selector = KeySelectors(3)
                // Reading the property once means the key, content-type and content helpers all
                // capture the same list reference.
                val items = this.items
                val size = items.size
                val key = KeyedLambdas(selector, items, 26)
                val contentType = TypeLambdas(items, 27)
                // The same list fills both list slots of ItemsContent, and the last argument
                // matches this branch's kind.
                val content = ItemsContent(items, labels, expanded, items, listState, onItemClick, 0)
                itemId.addKeyedIntervalItems(size, key, contentType, ComposableBlock(802480018, content, true))
            }
            1 -> {
                val selector = KeyMappers(27)
                val items = this.items
                val size = items.size
                val key = ListKeyLambdas(selector, items, 18)
                val contentType = ListTypeLambdas(items, 29)
                val content = ItemsContent(items, labels, expanded, items, listState, onItemClick, 1)
                itemId.addKeyedIntervalItems(size, key, contentType, ComposableBlock(802480018, content, true))
            }
            else -> {
                val selector = KeyPickers(19)
                val items = this.items
                val size = items.size
                val key = ListKeyLambdas(selector, items, 26)
                val contentType = TypeMarkers(items, 3)
                val content = ItemsContent(items, labels, expanded, items, listState, onItemClick, 2)
                itemId.addKeyedIntervalItems(size, key, contentType, ComposableBlock(802480018, content, true))
            }
        }
    }
}
