/*
 * Adds one keyed interval of list entries to a lazy layout builder, with each entry drawn by a
 * `ScheduleItemComposable` built from the stored time, column, header, footer, layout and title
 * values.
 */
package app.ui3

import app.compose.ComposableBlock as ComposableLambda
import app.lazylayout.LazyLayoutBuilder
import app.livetv2.RelatedCacheEntryHolder
import app.ondemand.ListItemGetter

class LazyColumnContent2(
    val items: List<*>,
    val anchorTime: Long,
    val columns: Int,
    val showHeader: Boolean,
    val showFooter: Boolean,
    val layout: RelatedCacheEntryHolder,
    val sectionTitle: String,
) : (LazyLayoutBuilder) -> Unit {
    override fun invoke(builder: LazyLayoutBuilder) {
        val items = this.items
        // The count is `items.size`, so an empty list adds an interval of zero entries; the same
        // list goes to both the getter and the item composable.
        builder.addKeyedIntervalItems(items.size, null, ListItemGetter(items, 18), ComposableLambda(2039820996, ScheduleItemComposable(this.items, anchorTime, this.columns, this.showHeader, this.showFooter, this.layout, this.sectionTitle), true))
    }
}
