package app.search

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview

/**
 * A catalog row's long press: the row's last item goes to [onItemAction] with the row's addon and
 * item count. [kind] tells the callers apart and is not read.
 */
class CatalogRowAction(
    private val onItemAction: (MetaPreview, String?, Int?) -> Unit,
    private val catalogRow: CatalogRow,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val item = catalogRow.items.lastOrNull() ?: return
        onItemAction(item, catalogRow.addonBaseUrl, catalogRow.items.size)
    }
}

/** The search row's name for [CatalogRowAction]. */
typealias RowLoadAction = CatalogRowAction
