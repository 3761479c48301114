package app.home3

import kotlin.coroutines.Continuation

/**
 * Reloads the home catalogs. [reason] says why: 1 after the catalog search query changed
 * ([CatalogQueryCollector]), 2 when home returns after a while with catalogs loaded. Either way a new
 * load session starts ([HomeViewModel.refreshHome]); rows already shown stay until their catalog answers.
 */
object CatalogRefresher {
    @Suppress("UNUSED_PARAMETER")
    fun refresh(viewModel: HomeViewModel, reason: Int) {
        viewModel.refreshHome()
    }

    /**
     * The compiled form the first commit's [LoadContinuation] frame calls back into: a resumed
     * frame (sign bit of its label set) hands back its result; a first call refreshes [viewModel]
     * at once (the refresh does not suspend) and completes with Unit.
     */
    @Suppress("UNUSED_PARAMETER")
    fun refresh(viewModel: HomeViewModel?, reason: Int?, force: Boolean, continuation: Continuation<Any?>): Any? {
        if (continuation is LoadContinuation && continuation.label and Int.MIN_VALUE != 0) return continuation.result
        if (viewModel != null) refresh(viewModel, reason ?: 0)
        return Unit
    }

    /** Shows [rows] on the home, each stored under its catalog key in the home's order. */
    fun applyRows(viewModel: HomeViewModel, rows: List<com.sysalin.tv.domain.model.CatalogRow>) {
        for (row in rows) viewModel.storeRow(viewModel.catalogKey(row.addonId, row.apiType, row.catalogId), row)
    }

    /** A preview's sort key in [row]: its position among the row's items (-1 when absent). */
    fun sortKey(row: com.sysalin.tv.domain.model.CatalogRow, item: com.sysalin.tv.domain.model.MetaPreview): Int = row.items.indexOf(item)
}
