package app.init

import app.home3.HomeCatalogRowItem

/** The modern home's rows in display order, passed around as one value; equal when the rows are. */
data class CatalogRows(val items: List<Any?>) {
    /** The rows as the key handlers read them, each a [HomeCatalogRowItem]. */
    @Suppress("UNCHECKED_CAST")
    val rows: List<HomeCatalogRowItem>
        get() = items as List<HomeCatalogRowItem>

    /** The rows that show: those with at least one entry. */
    val visibleRows: List<HomeCatalogRowItem>
        get() = rows.filter { it.items.size > 0 }
}
