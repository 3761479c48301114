/*
 * Fills a lazy row with continue-watching items. Invoked with a LazyListScope, it registers one
 * item per entry in items. Each item's key and content type come from adapters built over that
 * same list. The content is a ContinueWatchingItemLambda that carries the row's styling, focus
 * neighbours, extras and callbacks, wrapped by q1.s_2.
 */
package app.ui4

import androidx.compose.foundation.lazy.LazyListScope
import app.adapters.ItemContentTypeAdapter
import app.lambdas.ItemKeyAdapter
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle

class LazyCatalogRowContent(
    val items: List<Any?>,
    val itemExtras: Map<String, Any?>,
    val scope: g1.p1_2,
    val onSelect: (Any?) -> Unit,
    val cardStyle: ContinueWatchingCardStyle,
    val nextFocus: t3.f_2,
    val previousFocus: t3.f_2,
    val showTitle: Boolean,
    val showProgressBar: Boolean,
    val cardWidthDp: Float,
    val onLongClick: (Any?) -> Unit,
    val header: g1.i1_2<*>
) : (LazyListScope) -> Unit {
    override fun invoke(rowScope: LazyListScope) {
        // A new key producer is made on every invoke and is handed only to the key adapter.
        val keyProducer = kotlinx.coroutines.debug.internal.b_2(11)

        // count is items.size, so an empty list registers nothing. Keys, content types and content
        // all read the same items list by index.
        rowScope.items(
            count = items.size,
            key = ItemKeyAdapter(keyProducer, items, 25),
            contentType = ItemContentTypeAdapter(items, 26),
            itemContent = q1.s_2(
                2039820996,
                ContinueWatchingItemLambda(
                    items,
                    itemExtras,
                    scope,
                    onSelect,
                    cardStyle,
                    nextFocus,
                    previousFocus,
                    showTitle,
                    showProgressBar,
                    cardWidthDp,
                    onLongClick,
                    header
                ),
                true
            )
        )
    }
}
