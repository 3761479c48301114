package app.player

import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.CatalogRow

/** The key of the item at an index: [keyFunction]'s key for that index and item (MultiStateLambda branch 0). */
class ListKeyFunction(private val keyFunction: Any, private val items: List<*>, private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Any?): Any? = (index as Number).toInt().let { (keyFunction as (Any?, Any?) -> Any?)(it, items[it]) }
}

/** A list's content types are LazyItemTypeFactory's (none for every index). */
internal typealias ListContentTypeFunction = LazyItemTypeFactory

/** A row list's keys are the browse lists' ("kind:index"). */
typealias RowKeyFunction = app.browse.ListKeyFactory

/**
 * A catalog list's item (MultiStateLambda branch 0): a catalog row's name, then one button per title that hands
 * the row and the title to [onItemClick], and a "See all" button that hands the row to [onSeeAll]. Pick: the other
 * callbacks (catalog, filter, refresh, load more) and the pending catalogs have no control here.
 */
@Suppress("UNUSED_PARAMETER")
class LazyColumnItemContent(
    private val items: List<*>, pending: Map<*, *>, onCatalogClick: Function0<*>, onFilterClick: Function0<*>,
    onRefresh: Function1<*, *>, onLoadMore: Function2<*, *, *>, private val onItemClick: Function2<*, *, *>,
    private val onSeeAll: Function1<*, *>,
) : Function4<g0.b_2, Int, g1.n_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: g0.b_2, index: Int, composer: g1.n_2, changed: Int) {
        val row = items[index] as? CatalogRow
        invokeComposable({
            Text(row?.catalogName ?: items[index].toString())
            row?.items?.forEach { item -> Button(onClick = { (onItemClick as (Any?, Any?) -> Any?)(row, item) }) { Text(item.name) } }
            if (row != null) Button(onClick = { (onSeeAll as (Any?) -> Any?)(row) }) { Text(androidx.compose.ui.res.stringResource(com.sysalin.livetv.R.string.action_see_all)) }
        }, composer, changed)
    }
}
