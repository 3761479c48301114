/*
 * Wraps one catalog row so the home list can hold it as a catalog placeholder entry.
 */
package app.home3

import com.sysalin.tv.domain.model.CatalogRow

data class CatalogRowEntry(val row: CatalogRow) : CatalogPlaceholder() {
    override fun toString(): String = "Catalog(row=$row)"
}
