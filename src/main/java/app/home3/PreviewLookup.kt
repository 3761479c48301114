package app.home3

import com.sysalin.tv.domain.model.CatalogRow

/** The home rows by catalog key, as the row collectors reach them. */
object PreviewLookup {
    /** The key of an addon catalog's home row. */
    fun catalogKey(viewModel: HomeViewModel, addonId: String, type: String, catalogId: String): String =
        viewModel.catalogKey(addonId, type, catalogId)

    fun findRow(viewModel: HomeViewModel, key: String): CatalogRow? = viewModel.rowCache[key]

    fun storeRow(viewModel: HomeViewModel, key: String, row: CatalogRow) = viewModel.storeRow(key, row)
}
